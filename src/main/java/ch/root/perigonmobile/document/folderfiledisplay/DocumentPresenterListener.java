/*
 * Callbacks a document presenter sends to registered listeners about document changes, deletions,
 * selection mode, the open document and the open folder.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import java.util.HashSet;
import java.util.UUID;

public interface DocumentPresenterListener {
    void onDocumentMetadataChanged(UUID documentId);

    void onDocumentsDeleted(HashSet<UUID> deletedDocuments);

    void onIsInSelectionModeChanged();

    void onOpenDocumentFolderChanged(UUID folderId);

    void onDocumentListChanged();

    void onOpenDocumentChanged();

    void onDocumentAdded(UUID id);
}
