/*
 * Maps the two value kinds to fixed integer codes 0 and 1; getValue returns an entry's code and
 * valueOf(int) turns a code back into an entry.
 */
package org.apache.bookkeeper.stream.proto.kv.store;

public enum ValueType {
    BYTES(0),
    NUMBER(1),
    ;

    private final int value;

    ValueType(int value) {
        this.value = value;
    }


    public int getValue() {
        return value;
    }

    public static ValueType valueOf(int value) {
        switch (value) {
            case BYTES_VALUE: return BYTES;
            case NUMBER_VALUE: return NUMBER;
            // Any code other than 0 or 1 yields null, so callers must check the result.
            default: return null;
        }
    }

    public static final int BYTES_VALUE = 0;
    public static final int NUMBER_VALUE = 1;
}
