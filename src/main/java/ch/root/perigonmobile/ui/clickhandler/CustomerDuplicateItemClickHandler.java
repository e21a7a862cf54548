/*
 * Callback for a click on a customer duplicate list item, passed as its base item type.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem;

public interface CustomerDuplicateItemClickHandler {

    /**
     * Item has been clicked
     */
    void onItemClicked(CustomerDuplicateListBaseItem item);
}
