/*
 * Callback for a to-do item click, given its id, type string and journey id.
 */
package ch.root.perigonmobile.ui.clickhandler;

import java.util.UUID;

public interface ToDoItemListener {
    void handleItemClick(UUID id, String type, UUID journeyId);
}
