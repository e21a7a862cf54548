/*
 * Callback for a click on a contact item, receiving that item.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.ContactItem;

public interface ContactItemClickHandler {
    void onItemContactClicked(ContactItem item);
}
