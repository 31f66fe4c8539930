/*
 * Maps three relation kinds to integer codes 0, 1 and 2, with getValue giving an entry's code and
 * valueOf(int) turning a code back into the entry.
 */
package org.apache.bookkeeper.stream.proto.storage;

public enum RelationType {
    CHILDREN(0),
    PARENTS(1),
    CHILDREN_PARENTS(2),
    ;

    private final int value;

    RelationType(int value) {
        this.value = value;
    }


    public int getValue() {
        return value;
    }

    public static RelationType valueOf(int value) {
        switch (value) {
            case CHILDREN_VALUE: return CHILDREN;
            case PARENTS_VALUE: return PARENTS;
            case CHILDREN_PARENTS_VALUE: return CHILDREN_PARENTS;
            // Codes outside 0 to 2 yield null rather than an exception.
            default: return null;
        }
    }

    public static final int CHILDREN_VALUE = 0;
    public static final int PARENTS_VALUE = 1;
    public static final int CHILDREN_PARENTS_VALUE = 2;
}
