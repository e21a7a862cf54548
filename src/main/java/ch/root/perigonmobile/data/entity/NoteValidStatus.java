package ch.root.perigonmobile.data.entity;

/**
 * Validity Status of a note
 */
public enum NoteValidStatus {
    /**
     * Used by Note.getValidityGroupingValue. Future notes fall under Valid.
     */
    Valid,
    Expired
}
