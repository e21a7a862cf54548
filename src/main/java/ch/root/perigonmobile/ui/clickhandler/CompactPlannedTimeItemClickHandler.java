package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem;

/**
 * Single abstract method, so a lambda can implement this interface.
 */
public interface CompactPlannedTimeItemClickHandler {
    /**
     * Event on planned time item clicked
     *
     * @param item The item clicked
     */
    void onItemClicked(CompactPlannedTimeItem item);
}
