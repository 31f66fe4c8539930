package org.apache.bookkeeper.stream.proto;

//
// Protobuf enum org.apache.bookkeeper.stream.proto.SplitPolicyType
//
public enum SplitPolicyType {
    /**
     * <pre>
     * fixed range split configuration
     * </pre>
     *
     * <code>FIXED = 0;</code>
     */
    FIXED(0),

    /**
     * <pre>
     * based on bandwidth split configuration
     * </pre>
     *
     * <code>BANDWIDTH = 1;</code>
     */
    BANDWIDTH(1),
    ;


    private final int value;

    /**
     * <code>FIXED = 0;</code>
     */
    public static final int FIXED_VALUE = 0x00000000;

    /**
     * <code>BANDWIDTH = 1;</code>
     */
    public static final int BANDWIDTH_VALUE = 0x00000001;


    /**
     * The wire number is fixed per constant and must not be renumbered, or stored data will decode
     * wrongly.
     */
    SplitPolicyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for any number other than 0 or 1.
     */
    public static SplitPolicyType valueOf(int number) {
        switch (number) {
        case 0:
            return FIXED;
        case 1:
            return BANDWIDTH;
        default:
            return null;
        }
    }
}
