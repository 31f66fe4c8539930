package org.apache.bookkeeper.stream.proto;

//
// Protobuf enum org.apache.bookkeeper.stream.proto.RangeState
//
public enum RangeState {
    /**
     * <pre>
     * range is active
     * </pre>
     *
     * <code>RANGE_ACTIVE = 0;</code>
     */
    RANGE_ACTIVE(0),

    /**
     * <pre>
     * range is fencing
     * </pre>
     *
     * <code>RANGE_FENCING = 1;</code>
     */
    RANGE_FENCING(1),

    /**
     * <pre>
     * range is fenced
     * </pre>
     *
     * <code>RANGE_FENCED = 2;</code>
     */
    RANGE_FENCED(2),
    ;


    private final int value;

    /**
     * <code>RANGE_ACTIVE = 0;</code>
     */
    public static final int RANGE_ACTIVE_VALUE = 0x00000000;

    /**
     * <code>RANGE_FENCING = 1;</code>
     */
    public static final int RANGE_FENCING_VALUE = 0x00000001;

    /**
     * <code>RANGE_FENCED = 2;</code>
     */
    public static final int RANGE_FENCED_VALUE = 0x00000002;


    /**
     * Each constant carries its protobuf wire number, which getValue returns and valueOf maps
     * back.
     */
    RangeState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for any number outside 0..2, so callers reading untrusted or newer data must
     * check for null.
     */
    public static RangeState valueOf(int number) {
        switch (number) {
        case 0:
            return RANGE_ACTIVE;
        case 1:
            return RANGE_FENCING;
        case 2:
            return RANGE_FENCED;
        // Unknown numbers give null here rather than an exception.
        default:
            return null;
        }
    }
}
