/*
 * Event that carries one NavigationItem, set at construction and read back through
 * getNavigationItem.
 */
package ch.root.perigonmobile.events;

import ch.root.perigonmobile.common.ui.NavigationItem;

public class EventNavigationItem {

    private NavigationItem _navigationItem;

    public EventNavigationItem(NavigationItem navigationItem) {
        _navigationItem = navigationItem;
    }

    public NavigationItem getNavigationItem() {
        return _navigationItem;
    }
}
