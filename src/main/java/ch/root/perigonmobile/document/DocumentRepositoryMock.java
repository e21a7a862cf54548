/*
 * Serves generated in-memory document data through the document repository interface. Folders and
 * documents are created with random names, dates and counts the first time an address (or an
 * address-and-folder pair) is asked for. They are then served from maps, so later calls return the
 * same lists. Each generated document is also kept in a map by id, and getDocument, the offline
 * list and getNewFileForDocumentBlob read from that map. About half of the generated documents get
 * a sample file downloaded over HTTP into the app cache directory, named by document id and
 * extension. Most write and metadata methods do nothing or return fixed values.
 */
package ch.root.perigonmobile.document;

import android.content.Context;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.data.entity.DocumentFolder;
import ch.root.perigonmobile.data.entity.DocumentsMetadata;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.UUID;

public class DocumentRepositoryMock implements IDocumentRepository
{
	/**
	 * Keyed by the address id string followed directly by the folder id string.
	 * getDocumentsShouldBeAvailableOffline fills it lazily, so a repeated pair returns the same
	 * list instance.
	 */
	@NonNull
	private LinkedHashMap<String, ArrayList<Document>> _documentsByAddressAndFolder = new LinkedHashMap<>();

	/**
	 * Filled lazily by getDocumentFolders, one generated list per address id.
	 */
	@NonNull
	private LinkedHashMap<UUID, ArrayList<DocumentFolder>> _foldersByAddressId = new LinkedHashMap<>();

	/**
	 * List of generated documents
	 */
	@NonNull
	private LinkedHashMap<UUID, Document> _generatedDocuments = new LinkedHashMap<>();

	/**
	 * Drives counts, sort orders, string lengths and dates; randomString picks its characters from
	 * a separate Random.
	 */
	private final Random _generator = new Random();

	/**
	 * Character pool for randomString; each character is picked with equal chance by index.
	 */
	private final static String ALLOWED_CHARACTERS =
			"0123456789" +
			"ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
			"abcdefghijklmopqrstuvwxyz" +
			"äöüÄÖÜ";

	@Override
	public void addDocumentMetadata(@NonNull DocumentsMetadata documentsMetadata, boolean isOfflineDocumentMetadata)
	{
	}

	@Override
	public void addNewDocument(UUID addressId, @NonNull Document newDocument)
	{
	}

	@Override
	public void clearDocumentMetadataCache(@Nullable UUID addressId)
	{
	}

	@Override
	public void deleteDocuments(@NonNull HashSet<UUID> documentIds)
	{
	}

	@Nullable
	@Override
	public UUID getDocumentIdFromFileName(@NonNull String fileName)
	{
		// Returns null for every name, so no file name maps back to a document id.
		return null;
	}

	@Nullable
	@Override
	public Document getDocument(@NonNull UUID documentId)
	{
		// Only documents created by getRandomBinaryFile are found here; any other id yields null.
		return _generatedDocuments.get(documentId);
	}

	@Nullable
	@Override
	public Long getLoadTime(@NonNull UUID addressId)
	{
		return null;
	}

	@Nullable
	@Override
	public DocumentsMetadata getMetadataOfAddressId(UUID addressId)
	{
		return null;
	}

	@NonNull
	@Override
	public ArrayList<DocumentFolder> getDocumentFolders(UUID addressId)
	{
		// An address seen before returns its cached list unchanged, so folder ids stay stable
		// between calls.
		if (_foldersByAddressId.containsKey(addressId))
		{
			return _foldersByAddressId.get(addressId);
		}

		ArrayList<DocumentFolder> folders = new ArrayList<>();
		// nextInt(5) gives 0 to 4, so each address gets 1 to 5 folders.
		int foldersCount = _generator.nextInt(5) + 1;
		for (int i = 0; i < foldersCount; i++)
		{			
			UUID id = UUID.randomUUID();
			// randomString(1, 30) yields lengths 1 to 29, because nextInt excludes its bound.
			String name = randomString(1, 30);
			boolean isDeleted = false;
			String colorName = randomString(1, 255);
			int sortOrder = _generator.nextInt(1000);
			boolean isViewRole = randomBoolean();
			Date lastUpdateDate = randomDate();
			folders.add(new DocumentFolder(id, name, isDeleted, colorName, sortOrder, isViewRole, lastUpdateDate));
		}
		_foldersByAddressId.put(addressId, folders);
		return folders;
	}

	@NonNull
	@Override
	public ArrayList<Document> getDocumentsShouldBeAvailableOffline(UUID addressId, UUID documentFolderId)
	{
		// Both ids must be non-null, since toString is called on each.
		String key = addressId.toString() + documentFolderId.toString();
		if (_documentsByAddressAndFolder.containsKey(key))
		{
			return _documentsByAddressAndFolder.get(key);
		}
		ArrayList<Document> documents = new ArrayList<>();
		// nextInt(5) gives 0 to 4 documents, so a folder can come back empty.
		int documentsCount = _generator.nextInt(5);
		for (int i = 0; i < documentsCount; i++)
		{
			Document doc = getRandomBinaryFile();
			documents.add(doc);
		}
		_documentsByAddressAndFolder.put(key, documents);
		return documents;
	}

	private Document getRandomBinaryFile()
	{
		String extension = randomFileExtension();
		Document doc = null;
		switch (extension)
		{
			case "pdf":
				doc = new Document(UUID.randomUUID(), UUID.randomUUID(), randomString(2, 30), extension, _generator.nextInt(1000000000), randomDate(), UUID.randomUUID());
				break;
			case "jpg":
			case "png":
			case "bmp":
			case "jpeg":
				doc = new Document(UUID.randomUUID(), UUID.randomUUID(), randomString(2, 30), extension, _generator.nextInt(1000000000), randomDate(), UUID.randomUUID());
				break;

		}

		if (doc != null)
		{
			// Registration has to come before the download, because assetToStorage resolves the
			// target file through getDocument; otherwise the extension lookup would fail on a null
			// document.
			_generatedDocuments.put(doc.getDocumentId(), doc);

			//Mock: move some files to storage
			if (randomBoolean())
			{
				assetToStorage(doc, new BufferedInputStream(getFileStream(extension)));
			}
		}
		return doc;
	}

	private static int randBetween(int start, int end)
	{
		return start + (int) Math.round(Math.random() * (end - start));
	}

	private Date randomDate()
	{
		// nextLong can be negative, so the result can lie before or after the current time.
		return new Date(Calendar.getInstance().getTimeInMillis() - _generator.nextLong());
	}

	private boolean randomBoolean()
	{
		// Uses Math.random rather than _generator, with an even chance of true or false.
		return Math.random() < 0.5;
	}

	@Override
	public boolean isDocumentBlobCached(@NonNull UUID documentblobId)
	{
		// Reports every blob as cached, whatever id is passed.
		return true;
	}

	@Override
	public boolean isAddressMetadataLoaded(@NonNull UUID addressId)
	{
		return true;
	}

	@Override
	public boolean isOfflineDocumentMetadataLoaded()
	{
		return true;
	}

	@Override
	public void notifyDocumentBlobAdded()
	{
	}

	@Nullable
	@Override
	public File getDocumentBlobFile(@NonNull UUID documentId)
	{
		// Builds the cache-dir path without checking that the file exists. The id must belong to a
		// generated document, because the extension comes from getDocument.
		return getNewFileForDocumentBlob(documentId, null);
	}

	@NonNull
	@Override
	public ArrayList<Document> getDocumentsShouldBeAvailableOffline()
	{
		// Snapshot copy of all generated documents across every address and folder, in insertion
		// order.
		return new ArrayList<>(_generatedDocuments.values());
	}

	@Override
	public File getNewFileForDocumentBlob(@NonNull UUID documentId, @Nullable Document document)
	{
		Context applicationContext = PerigonMobileApplication.getInstance();
		Document doc;

		// A passed document is used directly; otherwise the document is looked up in
		// _generatedDocuments by id.
		if (document == null)
			doc = getDocument(documentId);
		else
			doc = document;

		// For example, a pdf document gets the name "<documentId>.pdf" inside the cache directory.
		String fileName = documentId.toString() + "." + doc.getFileExtension();
		return new File(applicationContext.getCacheDir(), fileName);
	}



	@Override
	public boolean removeOutOfDateDocumentData(@NonNull UUID addressId, @NonNull DocumentsMetadata documentsMetadata)
	{
		return false;
	}

	/**
	 * Generate random string between minLength, maxLength
	 */
	private String randomString(final int minLength, final int maxLength)
	{
		// The length is minLength plus nextInt(max - min), giving minLength to maxLength - 1. For
		// example, (2, 30) gives 2 to 29. When the bounds are equal, the length is exactly
		// minLength.
		int length = minLength;
		if (maxLength - minLength > 0)
			length = length + _generator.nextInt(maxLength - minLength);

		Random random = new Random();

		StringBuilder result = new StringBuilder(length);
		for (int i = 0; i < length; i++)
		{
			int index = random.nextInt(ALLOWED_CHARACTERS.length());
			result.append(ALLOWED_CHARACTERS.charAt(index));
		}

		return result.toString();
	}

	private String randomFileExtension()
	{

		// Each of the four extensions has a one-in-four chance.
		String []fileExtension  = new String[]{"pdf","jpg","png","bmp"};

		return fileExtension[_generator.nextInt(fileExtension.length)];
	}

	private InputStream getFileStream(String extension)
	{
		String url;
		// The default shares the jpg branch, so any extension not listed gets the jpg sample.
		switch (extension)
		{
			case "pdf":
				url="http://gahp.net/wp-content/uploads/2017/09/sample.pdf";
				break;
			case "jpg":
			default:
				url="http://sample.li/boat.jpg";
				break;
			case "png":
				url="https://s3.amazonaws.com/libapps/accounts/27060/images/example.png";
				break;
			case "bmp":
				url="http://eeweb.poly.edu/~yao/EL5123/image/lena_gray.bmp";
				break;
		}

		// Replaces the calling thread's policy with permitAll so the network read below is allowed
		// on this thread. The policy stays in place after the method returns.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		try
		{
			URL myFileUrl = new URL(url);
			// The caller owns the returned stream. On IOException the trace is printed and null is
			// returned.
			return myFileUrl.openStream();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private void assetToStorage(@NonNull Document document, @NonNull InputStream inputStream)
	{
		Context applicationContext = PerigonMobileApplication.getInstance();
		// The destination comes from getNewFileForDocumentBlob with null metadata, so the document
		// must already be in _generatedDocuments.
		File destFile = getNewFileForDocumentBlob(document.getDocumentId(), null);

		// Try-with-resources closes both streams, including when the copy throws.
		try (InputStream input = inputStream;
             FileOutputStream outputStream = new FileOutputStream(destFile))
        {
            final int BUFFER_SIZE = 4096;


            int bytesRead = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((bytesRead = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.close();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
	}
}
