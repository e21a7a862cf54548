/*
 * Callbacks for a standard item: clicks on the item itself, its right icon and its left icon.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.StandardItem;

public interface StandardItemClickHandler {
    void onStandardItemClicked(StandardItem item);

    void onStandardItemRightIconClicked(StandardItem item);

    void onStandardItemLeftIconClicked(StandardItem item);
}
