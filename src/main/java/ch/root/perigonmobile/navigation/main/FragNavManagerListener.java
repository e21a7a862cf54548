/*
 * Callbacks that FragNavManager uses to report which navigation item is shown.
 */
package ch.root.perigonmobile.navigation.main;

import ch.root.perigonmobile.common.ui.NavigationItem;

public interface FragNavManagerListener {
    void onDidNavigate(NavigationItem navigationItem, boolean isRootFragment);
    void onDidChangeNavigationItem(NavigationItem navigationItem);
}
