/*
 * Callback for a click on a relation item, receiving that item.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.RelationItem;

public interface RelationItemClickHandler {
    void onClick(RelationItem relationItem);
}
