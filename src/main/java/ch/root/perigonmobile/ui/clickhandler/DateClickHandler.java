package ch.root.perigonmobile.ui.clickhandler;

import java.util.Date;

/**
 * Callback for date changed actions
 */
public interface DateClickHandler {
    /**
     * Receives the picked date as java.util.Date, which also carries a time part.
     */
    void onDateSelectDate(Date date);
}
