/*
 * Maps the two storage kinds to their numeric wire values and back. `valueOf(int)` returns null
 * for any number other than 0 or 1.
 */
package org.apache.bookkeeper.stream.proto;

public enum StorageType
{
    STREAM(0), TABLE(1);
    private final int value;
    public static final int STREAM_VALUE = 0;
    public static final int TABLE_VALUE = 1;

    StorageType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * For example, `valueOf(1)` returns `TABLE`, while `valueOf(2)` returns null rather than
     * throwing.
     */
    public static StorageType valueOf(int n)
    {
        switch (n)
        {
        case STREAM_VALUE:
            return STREAM;
        case TABLE_VALUE:
            return TABLE;
        default:
            return null;
        }
    }
}
