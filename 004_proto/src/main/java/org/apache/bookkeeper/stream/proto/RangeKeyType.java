package org.apache.bookkeeper.stream.proto;

//
// Protobuf enum org.apache.bookkeeper.stream.proto.RangeKeyType
//
public enum RangeKeyType {
    /**
     * <pre>
     * null type. it means the range doesn't have any routing key
     * </pre>
     *
     * <code>NULL = 0;</code>
     */
    NULL(0),

    /**
     * <pre>
     * hash type. it means the range routing key are hashes of keys
     * </pre>
     *
     * <code>HASH = 1;</code>
     */
    HASH(1),

    /**
     * <pre>
     * raw types. it means the range routing key are keys
     * </pre>
     *
     * <code>RAW = 2;</code>
     */
    RAW(2),
    ;


    private final int value;

    /**
     * <code>NULL = 0;</code>
     */
    public static final int NULL_VALUE = 0x00000000;

    /**
     * <code>HASH = 1;</code>
     */
    public static final int HASH_VALUE = 0x00000001;

    /**
     * <code>RAW = 2;</code>
     */
    public static final int RAW_VALUE = 0x00000002;


    /**
     * Each constant carries its protobuf wire number, which getValue returns and valueOf maps
     * back.
     */
    RangeKeyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for any number outside 0..2, so callers must handle null when decoding values
     * from a newer schema.
     */
    public static RangeKeyType valueOf(int number) {
        switch (number) {
        case 0:
            return NULL;
        case 1:
            return HASH;
        case 2:
            return RAW;
        // Unknown numbers give null here rather than an exception.
        default:
            return null;
        }
    }
}
