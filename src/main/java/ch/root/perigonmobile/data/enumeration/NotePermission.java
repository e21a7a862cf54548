package ch.root.perigonmobile.data.enumeration;

/**
 * Defines the rights to a note.
 */
public enum NotePermission {
    /**
     * Read access.
     */
    Read(0),

    /**
     * Modification.
     */
    Modify(1),

    /**
     * Permission to delete the note.
     */
    Delete(3);

    private int value;

    private NotePermission(int value) {
        this.value = value;
    }

    public static NotePermission fromInt(int value) {
        // There is no code 2. It and every other unmapped value, including negatives, decode to
        // Read, the same as 0.
        switch (value) {
            case 0:
                return Read;
            case 1:
                return Modify;
            case 3:
                return Delete;
            default:
                return Read;
        }
    }

    public int getValue() {
        return value;
    }
}
