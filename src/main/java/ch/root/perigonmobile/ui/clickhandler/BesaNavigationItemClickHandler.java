/*
 * Callback for a click on a navigation item, identified by its index.
 */
package ch.root.perigonmobile.ui.clickhandler;

public interface BesaNavigationItemClickHandler {

    void onNavigationItemClicked(Integer index);
}
