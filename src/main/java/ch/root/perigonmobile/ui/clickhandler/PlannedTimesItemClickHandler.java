package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.PlannedTimesItem;

/**
 * Planned time item click callback.
 */
public interface PlannedTimesItemClickHandler {
    /**
     * Callback on planned time item click.
     *
     * @param item PlannedTimesItem selected.
     */
    void onPlannedTimeItemClicked(PlannedTimesItem item);
}
