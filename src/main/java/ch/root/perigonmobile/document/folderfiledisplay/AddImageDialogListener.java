/*
 * Lets the hosting activity validate a document name and receive the image file with its ids.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import java.io.File;
import java.util.UUID;

public interface AddImageDialogListener
{	
	String getDocumentNameValidation(String name, UUID addressId, UUID documentFolderId);
	boolean onRequestAddImage(File file, String documentName, String fileExtension, UUID addressId, UUID documentFolderId);
}
