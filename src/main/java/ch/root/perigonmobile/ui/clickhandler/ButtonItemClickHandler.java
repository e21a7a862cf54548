/*
 * Callback for a click on a button item, receiving that item.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.ButtonItem;

public interface ButtonItemClickHandler {
    void onButtonClicked(ButtonItem buttonItem);
}
