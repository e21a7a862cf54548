package ch.root.perigonmobile.ui.clickhandler;

import android.view.View;

import ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem;

/**
 * Handles all click events for time tracking category items
 */
public interface TimeTrackingCategoryItemClickHandler {
    /**
     * The add button drop down for quantity pressed
     */
    void handleQuantityClicked(View view, TimeTrackingCategoryItem timeTrackingCategoryItem);

    /**
     * Event when menu button is clicked
     */
    void handleContextMenuClicked(View view, TimeTrackingCategoryItem timeTrackingCategoryItem);

}
