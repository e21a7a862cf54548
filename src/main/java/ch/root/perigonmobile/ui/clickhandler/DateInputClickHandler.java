package ch.root.perigonmobile.ui.clickhandler;

import android.view.View;

import ch.root.perigonmobile.vo.ui.DateInputItem;

/**
 * Event handler for date input events
 */
public interface DateInputClickHandler {
    /**
     * Receives both the triggering view and the item whose date is to change.
     */
    void onDateInputSelectDate(View view, DateInputItem dateInputItem);
}
