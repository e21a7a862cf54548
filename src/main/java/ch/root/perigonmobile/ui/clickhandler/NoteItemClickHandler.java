package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.NoteItem;

/**
 * Callback for note item clicks
 */
public interface NoteItemClickHandler {
    /**
     * Single abstract method, so a lambda can serve as the handler.
     */
    void onNoteItemClicked(NoteItem noteItem);
}
