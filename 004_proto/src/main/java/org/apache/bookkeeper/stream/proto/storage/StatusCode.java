package org.apache.bookkeeper.stream.proto.storage;

/**
 * Status codes carried on the wire by their integer value, not their ordinal. Codes are grouped
 * into numeric ranges (general, concurrency, namespace, stream, snapshot, group, key/value), and a
 * new code must get a distinct number because valueOf switches on it.
 */
public enum StatusCode {
    /**
     *
     * <pre>
     * General status codes -->
     * </pre>
     *
     * <code>SUCCESS = 0;</code>
     */
    SUCCESS(0),
    /**
     * <code>FAILURE = 1;</code>
     */
    FAILURE(1),
    /**
     * <code>BAD_REQUEST = 400;</code>
     */
    BAD_REQUEST(400),
    /**
     * <code>ILLEGAL_OP = 403;</code>
     */
    ILLEGAL_OP(403),
    /**
     * <code>INTERNAL_SERVER_ERROR = 500;</code>
     */
    INTERNAL_SERVER_ERROR(500),
    /**
     * <code>NOT_IMPLEMENTED = 501;</code>
     */
    NOT_IMPLEMENTED(501),
    /**
     * <code>UNEXPECTED = 600;</code>
     */
    UNEXPECTED(600),
    /**
     *
     * <pre>
     * Concurrency related errors -->
     * </pre>
     *
     * <code>BAD_VERSION = 900;</code>
     */
    BAD_VERSION(900),
    /**
     * <code>BAD_REVISION = 901;</code>
     */
    BAD_REVISION(901),
    /**
     *
     * <pre>
     * Namespace related errors -->
     * </pre>
     *
     * <code>INVALID_NAMESPACE_NAME = 2000;</code>
     */
    INVALID_NAMESPACE_NAME(2000),
    /**
     * <code>NAMESPACE_EXISTS = 2001;</code>
     */
    NAMESPACE_EXISTS(2001),
    /**
     * <code>NAMESPACE_NOT_FOUND = 2002;</code>
     */
    NAMESPACE_NOT_FOUND(2002),
    /**
     *
     * <pre>
     * Stream related errors -->
     * </pre>
     *
     * <code>INVALID_STREAM_NAME = 2100;</code>
     */
    INVALID_STREAM_NAME(2100),
    /**
     * <code>STREAM_EXISTS = 2101;</code>
     */
    STREAM_EXISTS(2101),
    /**
     * <code>STREAM_NOT_FOUND = 2102;</code>
     */
    STREAM_NOT_FOUND(2102),
    /**
     *
     * <pre>
     * StreamSnapshot related errors -->
     * </pre>
     *
     * <code>INVALID_STREAMSNAPSHOT_NAME = 2103;</code>
     */
    INVALID_STREAMSNAPSHOT_NAME(2103),
    /**
     * <code>STREAMSNAPSHOT_EXISTS = 2104;</code>
     */
    STREAMSNAPSHOT_EXISTS(2104),
    /**
     * <code>STREAMSNAPSHOT_NOT_FOUND = 2105;</code>
     */
    STREAMSNAPSHOT_NOT_FOUND(2105),
    /**
     *
     * <pre>
     * Group related errors.
     * -->
     * </pre>
     *
     * <code>WRONG_GROUP_LOCATION = 3000;</code>
     */
    WRONG_GROUP_LOCATION(3000),
    /**
     * <code>INVALID_GROUP_ID = 3001;</code>
     */
    INVALID_GROUP_ID(3001),
    /**
     * <code>GROUP_EXISTS = 3002;</code>
     */
    GROUP_EXISTS(3002),
    /**
     * <code>GROUP_NOT_FOUND = 3003;</code>
     */
    GROUP_NOT_FOUND(3003),
    /**
     * <code>STALE_GROUP_INFO = 3004;</code>
     */
    STALE_GROUP_INFO(3004),
    /**
     *
     * <pre>
     * Key/Value related errors
     * -->
     * </pre>
     *
     * <code>INVALID_KEY = 6000;</code>
     */
    INVALID_KEY(6000),
    /**
     * <code>KEY_EXISTS = 6001;</code>
     */
    KEY_EXISTS(6001),
    /**
     * <code>KEY_NOT_FOUND = 6002;</code>
     */
    KEY_NOT_FOUND(6002);
    /**
     * The wire number for this constant. It is independent of declaration order, so reordering
     * constants does not change encoding.
     */
    private final int value;
    private StatusCode(int value) {
        this.value = value;
    }
    /**
     * Returns the stable wire number, for example 2102 for STREAM_NOT_FOUND.
     */
    public int getValue() {
        return value;
    }
    /**
     *
     * <pre>
     * General status codes -->
     * </pre>
     *
     * <code>SUCCESS = 0;</code>
     */
    public static final int SUCCESS_VALUE = 0;
    /**
     * <code>FAILURE = 1;</code>
     */
    public static final int FAILURE_VALUE = 1;
    /**
     * <code>BAD_REQUEST = 400;</code>
     */
    public static final int BAD_REQUEST_VALUE = 400;
    /**
     * <code>ILLEGAL_OP = 403;</code>
     */
    public static final int ILLEGAL_OP_VALUE = 403;
    /**
     * <code>INTERNAL_SERVER_ERROR = 500;</code>
     */
    public static final int INTERNAL_SERVER_ERROR_VALUE = 500;
    /**
     * <code>NOT_IMPLEMENTED = 501;</code>
     */
    public static final int NOT_IMPLEMENTED_VALUE = 501;
    /**
     * <code>UNEXPECTED = 600;</code>
     */
    public static final int UNEXPECTED_VALUE = 600;
    /**
     *
     * <pre>
     * Concurrency related errors -->
     * </pre>
     *
     * <code>BAD_VERSION = 900;</code>
     */
    public static final int BAD_VERSION_VALUE = 900;
    /**
     * <code>BAD_REVISION = 901;</code>
     */
    public static final int BAD_REVISION_VALUE = 901;
    /**
     *
     * <pre>
     * Namespace related errors -->
     * </pre>
     *
     * <code>INVALID_NAMESPACE_NAME = 2000;</code>
     */
    public static final int INVALID_NAMESPACE_NAME_VALUE = 2000;
    /**
     * <code>NAMESPACE_EXISTS = 2001;</code>
     */
    public static final int NAMESPACE_EXISTS_VALUE = 2001;
    /**
     * <code>NAMESPACE_NOT_FOUND = 2002;</code>
     */
    public static final int NAMESPACE_NOT_FOUND_VALUE = 2002;
    /**
     *
     * <pre>
     * Stream related errors -->
     * </pre>
     *
     * <code>INVALID_STREAM_NAME = 2100;</code>
     */
    public static final int INVALID_STREAM_NAME_VALUE = 2100;
    /**
     * <code>STREAM_EXISTS = 2101;</code>
     */
    public static final int STREAM_EXISTS_VALUE = 2101;
    /**
     * <code>STREAM_NOT_FOUND = 2102;</code>
     */
    public static final int STREAM_NOT_FOUND_VALUE = 2102;
    /**
     *
     * <pre>
     * StreamSnapshot related errors -->
     * </pre>
     *
     * <code>INVALID_STREAMSNAPSHOT_NAME = 2103;</code>
     */
    public static final int INVALID_STREAMSNAPSHOT_NAME_VALUE = 2103;
    /**
     * <code>STREAMSNAPSHOT_EXISTS = 2104;</code>
     */
    public static final int STREAMSNAPSHOT_EXISTS_VALUE = 2104;
    /**
     * <code>STREAMSNAPSHOT_NOT_FOUND = 2105;</code>
     */
    public static final int STREAMSNAPSHOT_NOT_FOUND_VALUE = 2105;
    /**
     *
     * <pre>
     * Group related errors.
     * -->
     * </pre>
     *
     * <code>WRONG_GROUP_LOCATION = 3000;</code>
     */
    public static final int WRONG_GROUP_LOCATION_VALUE = 3000;
    /**
     * <code>INVALID_GROUP_ID = 3001;</code>
     */
    public static final int INVALID_GROUP_ID_VALUE = 3001;
    /**
     * <code>GROUP_EXISTS = 3002;</code>
     */
    public static final int GROUP_EXISTS_VALUE = 3002;
    /**
     * <code>GROUP_NOT_FOUND = 3003;</code>
     */
    public static final int GROUP_NOT_FOUND_VALUE = 3003;
    /**
     * <code>STALE_GROUP_INFO = 3004;</code>
     */
    public static final int STALE_GROUP_INFO_VALUE = 3004;
    /**
     *
     * <pre>
     * Key/Value related errors
     * -->
     * </pre>
     *
     * <code>INVALID_KEY = 6000;</code>
     */
    public static final int INVALID_KEY_VALUE = 6000;
    /**
     * <code>KEY_EXISTS = 6001;</code>
     */
    public static final int KEY_EXISTS_VALUE = 6001;
    /**
     * <code>KEY_NOT_FOUND = 6002;</code>
     */
    public static final int KEY_NOT_FOUND_VALUE = 6002;

    /**
     * Maps a wire integer back to its constant. Any number not listed, including a gap inside a
     * range such as 402 or 2003, yields null rather than an exception, so callers must null-check
     * before using the result.
     */
    public static StatusCode valueOf(int value) {
        switch (value) {
            case SUCCESS_VALUE: return SUCCESS;
            case FAILURE_VALUE: return FAILURE;
            case BAD_REQUEST_VALUE: return BAD_REQUEST;
            case ILLEGAL_OP_VALUE: return ILLEGAL_OP;
            case INTERNAL_SERVER_ERROR_VALUE: return INTERNAL_SERVER_ERROR;
            case NOT_IMPLEMENTED_VALUE: return NOT_IMPLEMENTED;
            case UNEXPECTED_VALUE: return UNEXPECTED;
            case BAD_VERSION_VALUE: return BAD_VERSION;
            case BAD_REVISION_VALUE: return BAD_REVISION;
            case INVALID_NAMESPACE_NAME_VALUE: return INVALID_NAMESPACE_NAME;
            case NAMESPACE_EXISTS_VALUE: return NAMESPACE_EXISTS;
            case NAMESPACE_NOT_FOUND_VALUE: return NAMESPACE_NOT_FOUND;
            case INVALID_STREAM_NAME_VALUE: return INVALID_STREAM_NAME;
            case STREAM_EXISTS_VALUE: return STREAM_EXISTS;
            case STREAM_NOT_FOUND_VALUE: return STREAM_NOT_FOUND;
            case INVALID_STREAMSNAPSHOT_NAME_VALUE: return INVALID_STREAMSNAPSHOT_NAME;
            case STREAMSNAPSHOT_EXISTS_VALUE: return STREAMSNAPSHOT_EXISTS;
            case STREAMSNAPSHOT_NOT_FOUND_VALUE: return STREAMSNAPSHOT_NOT_FOUND;
            case WRONG_GROUP_LOCATION_VALUE: return WRONG_GROUP_LOCATION;
            case INVALID_GROUP_ID_VALUE: return INVALID_GROUP_ID;
            case GROUP_EXISTS_VALUE: return GROUP_EXISTS;
            case GROUP_NOT_FOUND_VALUE: return GROUP_NOT_FOUND;
            case STALE_GROUP_INFO_VALUE: return STALE_GROUP_INFO;
            case INVALID_KEY_VALUE: return INVALID_KEY;
            case KEY_EXISTS_VALUE: return KEY_EXISTS;
            case KEY_NOT_FOUND_VALUE: return KEY_NOT_FOUND;
            default: return null;
        }
    }
}
