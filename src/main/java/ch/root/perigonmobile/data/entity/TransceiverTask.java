/*
 * Describes one pending HTTP request (DELETE, POST or PUT) to the service, kept as a row of the
 * TransceiverTask table until it is sent. A task carries a text body, a byte body, a path to a
 * file copied into the app's Sync directory, or no body at all. Alongside the body it holds the
 * target object id, an optional lock id and the identity of the user who created it.
 * getContentValues and the Cursor constructor convert to and from a row through the column
 * constants, and getUrl rebuilds the absolute address from the relative path that is stored.
 * isReplacableWith compares two tasks for the same action on the same object and URL, and
 * freeResources deletes the file the task points to.
 */
package ch.root.perigonmobile.data.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.DbColumnDefinition;
import ch.root.perigonmobile.data.IDatabaseEntity;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.UUID;

public class TransceiverTask implements IDatabaseEntity {

    public enum HttpAction {

        DELETE,
        POST,
        PUT
    }

    /**
     * These names are shared by getColumnNames, getDbColumnDefinitions, getContentValues and the
     * Cursor constructor, so renaming one changes the stored schema and must be done in all of
     * them.
     */
    public static final String TABLE_TRANSCEIVERTASK = "TransceiverTask";
    public static final String COLUMN_BLOB = "Blob";
    public static final String COLUMN_CONTENT = "Content";
    public static final String COLUMN_DISPLAY_NAME = "DisplayName";
    public static final String COLUMN_FILE_PATH = "FilePath";
    public static final String COLUMN_HTTPACTION = "HttpAction";
    public static final String COLUMN_LOCK_ID = "LockId";
    public static final String COLUMN_OBJECTID = "ObjectId";
    public static final String COLUMN_ORDERDEPENDENT = "OrderDependent";
    public static final String COLUMN_PROCESSORDER = "ProcessOrder";
    public static final String COLUMN_TRANSCEIVERTASKID = "TransceiverTaskId";
    public static final String COLUMN_URL = "Url";
    public static final String COLUMN_USE_HTTP_URL_CONNECTION = "UseHttpUrlConnection";
    public static final String COLUMN_USER_NAME = "UserName";
    public static final String COLUMN_USER_ID = "UserId";

    private static final String SYNC_MANAGER_DIRECTORY_NAME = "Sync";

    /**
     * Set only by the byte-array constructor (or read back from a row), which is also the only
     * public constructor that sets _useHttpUrlConnection to true.
     */
    private final byte[] _byteContent;
    private final String content;
    private final String _filePath;
    private final HttpAction httpAction;
    private final UUID objectId;
    /**
     * When true on either task, isReplacableWith returns false for the pair.
     */
    private final boolean orderDependendent;
    private final UUID transceiverTaskId;
    private final String url;
    private final boolean _useHttpUrlConnection;
    private final UUID _lockId;
    private final String _userName;
    private final String _displayName;
    private final UUID _userId;

    private TransceiverTask(String url, String contentString, byte[] byteContent, String filePath, HttpAction httpAction, UUID objectId,
                            boolean orderDependendent, boolean useHttpUrlConnection, UUID lockId, UUID userId, String userName, String displayName) {

        this.transceiverTaskId = UUID.randomUUID();
        this.url = url.replace(UrlManager.getServiceAddress(), "");
        this.content = contentString;
        this._filePath = filePath;
        this.httpAction = httpAction;
        this.objectId = objectId;
        this.orderDependendent = orderDependendent;
        this._byteContent = byteContent;
        this._useHttpUrlConnection = useHttpUrlConnection;
        this._lockId = lockId;
        this._userId = userId;
        this._userName = userName;
        this._displayName = displayName;
    }

    /**
     * Private and called only by createNewFileUploadTransceiverTask; like the public constructors,
     * it takes the user id, login name and display name from the application's service user at the
     * moment of creation.
     */
    private TransceiverTask(String url, String content, String filePath, HttpAction httpAction, UUID objectId,
                            boolean orderDependendent) {
        this(url, content, null, filePath, httpAction, objectId, orderDependendent, false, null,
                PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId(),
                PerigonMobileApplication.getInstance().getServiceUser().getLoginName(),
                PerigonMobileApplication.getInstance().getServiceUser().getName());
    }

    /**
     * Keeps the stored task id rather than making a new one, so a row keeps its identity across
     * loads. Boolean columns come back as ints, where 0 means false and anything else true. A
     * blank lock id becomes null, and HttpAction.valueOf expects the enum name that
     * getContentValues wrote.
     */
    public TransceiverTask(Cursor cursor) {
        this.transceiverTaskId = UUID.fromString(cursor.getString(cursor.getColumnIndex(COLUMN_TRANSCEIVERTASKID)));
        this.url = cursor.getString(cursor.getColumnIndex(COLUMN_URL)).replace(UrlManager.getServiceAddress(), "");
        this.content = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT));
        this._filePath = cursor.getString(cursor.getColumnIndex(COLUMN_FILE_PATH));
        this.httpAction = HttpAction.valueOf(cursor.getString(cursor.getColumnIndex(COLUMN_HTTPACTION)));
        this.objectId = UUID.fromString(cursor.getString(cursor.getColumnIndex(COLUMN_OBJECTID)));
        this.orderDependendent = cursor.getInt(cursor.getColumnIndex(COLUMN_ORDERDEPENDENT)) == 0 ? false : true;
        this._byteContent = cursor.getBlob(cursor.getColumnIndex(COLUMN_BLOB));
        this._useHttpUrlConnection = cursor.getInt(cursor.getColumnIndex(COLUMN_USE_HTTP_URL_CONNECTION)) == 0 ? false : true;
        String lockIdString = cursor.getString(cursor.getColumnIndex(COLUMN_LOCK_ID));
        this._lockId = StringT.isNullOrWhiteSpace(lockIdString) ? null : UUID.fromString(lockIdString);
        this._userName = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
        this._displayName = cursor.getString(cursor.getColumnIndex(COLUMN_DISPLAY_NAME));
        this._userId = ObjectUtils.tryGet(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)), s -> UUID.fromString(s));
    }

    /**
     * A byte body is the only case where _useHttpUrlConnection is set to true.
     */
    public TransceiverTask(String url, byte[] content, HttpAction httpAction, UUID objectId, boolean orderDependendent) {
        this(url, null, content, null, httpAction, objectId, orderDependendent, true, null,
                PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId(),
                PerigonMobileApplication.getInstance().getServiceUser().getLoginName(),
                PerigonMobileApplication.getInstance().getServiceUser().getName());
    }

    /**
     * Used for body-less requests that carry a lock id; the lock id is stored and restored with
     * the row.
     */
    public TransceiverTask(String url, HttpAction httpAction, UUID objectId, boolean orderDependendent, UUID lockId) {
        this(url, null, null, null, httpAction, objectId, orderDependendent, false, lockId,
                PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId(),
                PerigonMobileApplication.getInstance().getServiceUser().getLoginName(),
                PerigonMobileApplication.getInstance().getServiceUser().getName());
    }

    public TransceiverTask(String url, HttpAction httpAction, UUID objectId, boolean orderDependendent) {
        this(url, null, null, null, httpAction, objectId, orderDependendent, false, null,
                PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId(),
                PerigonMobileApplication.getInstance().getServiceUser().getLoginName(),
                PerigonMobileApplication.getInstance().getServiceUser().getName());
    }

    public TransceiverTask(String url, String content, HttpAction httpAction, UUID objectId, boolean orderDependendent) {
        this(url, content, null, null, httpAction, objectId, orderDependendent, false, null,
                PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId(),
                PerigonMobileApplication.getInstance().getServiceUser().getLoginName(),
                PerigonMobileApplication.getInstance().getServiceUser().getName());
    }

    public TransceiverTask(String url, String content, HttpAction httpAction, UUID objectId, boolean orderDependendent, UUID lockId) {
        this(url, content, null, null, httpAction, objectId, orderDependendent, false, lockId,
                PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId(),
                PerigonMobileApplication.getInstance().getServiceUser().getLoginName(),
                PerigonMobileApplication.getInstance().getServiceUser().getName());
    }

    /**
     * Copies the source file into the Sync directory under a new random name and points the task
     * at that copy, so later changes to or removal of the original do not affect the queued
     * upload. Any I/O error is thrown to the caller before a task is created, and
     * try-with-resources closes both streams either way.
     */
    public static TransceiverTask createNewFileUploadTransceiverTask(String url, String content, String filePath,
                                                                     HttpAction httpAction, UUID objectId,
                                                                     boolean orderDependendent) throws Exception {

        UUID newFileName = UUID.randomUUID();
        File destinationFile = new File(TransceiverTask.getSyncDirectory().getAbsoluteFile(), newFileName.toString());

        File sourceFile = new File(filePath);
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
            FileChannel inChannel = inputStream.getChannel();
            FileChannel outChannel = outputStream.getChannel();
            // Asks the channel to transfer the whole source from position 0 into the new file.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }

        return new TransceiverTask(url, content, destinationFile.getAbsolutePath(), httpAction, objectId, orderDependendent);
    }

    /**
     * Lists the same columns, in the same order, as getDbColumnDefinitions, including
     * ProcessOrder, which the object itself never fills.
     */
    public static String[] getColumnNames() {

        return new String[]{
                COLUMN_PROCESSORDER,
                COLUMN_TRANSCEIVERTASKID,
                COLUMN_URL,
                COLUMN_CONTENT,
                COLUMN_BLOB,
                COLUMN_HTTPACTION,
                COLUMN_OBJECTID,
                COLUMN_ORDERDEPENDENT,
                COLUMN_USE_HTTP_URL_CONNECTION,
                COLUMN_LOCK_ID,
                COLUMN_USER_NAME,
                COLUMN_DISPLAY_NAME,
                COLUMN_FILE_PATH,
                COLUMN_USER_ID
        };
    }

    public static DbColumnDefinition[] getDbColumnDefinitions() {

        // ProcessOrder is the integer primary key; the object writes it as null and never reads
        // it, so the ordering of rows comes from the database side.
        return new DbColumnDefinition[]{
                new DbColumnDefinition(COLUMN_PROCESSORDER, DbColumnDefinition.ColumnType.INTEGER, DbColumnDefinition.Attribute.PrimaryKey),
                new DbColumnDefinition(COLUMN_TRANSCEIVERTASKID, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_URL, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_CONTENT, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_BLOB, DbColumnDefinition.ColumnType.BLOB, null),
                new DbColumnDefinition(COLUMN_HTTPACTION, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_OBJECTID, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_ORDERDEPENDENT, DbColumnDefinition.ColumnType.BOOLEAN, null),
                new DbColumnDefinition(COLUMN_USE_HTTP_URL_CONNECTION, DbColumnDefinition.ColumnType.BOOLEAN, null),
                new DbColumnDefinition(COLUMN_LOCK_ID, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_USER_NAME, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_DISPLAY_NAME, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_FILE_PATH, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_USER_ID, DbColumnDefinition.ColumnType.TEXT, null)
        };
    }

    /**
     * Creates the Sync folder under the app's private files directory when it is missing, then
     * returns a File for that same path.
     */
    public static File getSyncDirectory() {
        Context context = PerigonMobileApplication.getInstance();
        File directory = new File(context.getFilesDir(), SYNC_MANAGER_DIRECTORY_NAME);

        if (!directory.exists()){
            directory.mkdir();
        }

        File returnDirectory = new File(context.getFilesDir(), SYNC_MANAGER_DIRECTORY_NAME);
        return returnDirectory;
    }

    /**
     * Deletes the file copy made by createNewFileUploadTransceiverTask; tasks without a file path
     * do nothing here.
     */
    public void freeResources(){

        if (!StringT.isNullOrEmpty(_filePath)){

            File fileToBeRemoved = new File(_filePath);
            if (fileToBeRemoved.exists()){
                fileToBeRemoved.delete();
            }
        }
    }

    public byte[] getByteContent() {
        return this._byteContent;
    }

    public String getContent() {
        return content;
    }

    @Override
    public ContentValues getContentValues() {

        ContentValues values = new ContentValues();
        // Left null so this object never picks its own position in the queue.
        values.putNull(TransceiverTask.COLUMN_PROCESSORDER);
        values.put(TransceiverTask.COLUMN_TRANSCEIVERTASKID, transceiverTaskId.toString());
        values.put(TransceiverTask.COLUMN_URL, getUrl());
        values.put(TransceiverTask.COLUMN_CONTENT, content);
        values.put(TransceiverTask.COLUMN_BLOB, _byteContent);
        // ContentValues stores booleans as 1 or 0, which the Cursor constructor reads back as
        // ints.
        values.put(TransceiverTask.COLUMN_USE_HTTP_URL_CONNECTION, _useHttpUrlConnection);
        values.put(TransceiverTask.COLUMN_HTTPACTION, httpAction.toString());
        values.put(TransceiverTask.COLUMN_OBJECTID, objectId.toString());
        values.put(TransceiverTask.COLUMN_ORDERDEPENDENT, orderDependendent);
        // A null lock id is stored as null and read back as null through the blank check in the
        // Cursor constructor.
        values.put(TransceiverTask.COLUMN_LOCK_ID, _lockId == null ? null : _lockId.toString());
        values.put(TransceiverTask.COLUMN_USER_NAME, _userName);
        values.put(TransceiverTask.COLUMN_DISPLAY_NAME, _displayName);
        values.put(TransceiverTask.COLUMN_FILE_PATH, _filePath);
        values.put(TransceiverTask.COLUMN_USER_ID, _userId != null ? _userId.toString() : null);
        return values;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public String getFilePath() {
        return _filePath;
    }

    public HttpAction getHttpAction() {
        return httpAction;
    }

    public UUID getLockId() {
        return _lockId;
    }

    public UUID getObjectId() {
        return objectId;
    }

    public UUID getTransceiverTaskId() {
        return transceiverTaskId;
    }

    public String getUrl() {

        String pathToUse = url;
        String pathStartsWithSlash = "/";

        if (!pathToUse.startsWith("/")) {
            pathToUse = pathStartsWithSlash.concat(url);
        }

        String serviceAddress = UrlManager.getServiceAddress().replaceAll("/$", "");
        // Checking startsWith keeps a path that already includes the address from getting the
        // address twice.
        String returnValue = pathToUse.startsWith(serviceAddress) ? "" : serviceAddress;
        return returnValue.concat(pathToUse);
    }

    public String getUserName() {
        return _userName;
    }

    public UUID getUserId() {
        return _userId;
    }

    public boolean isOrderDependendent() {
        return orderDependendent;
    }

    /**
     * True only for the same action on the same object and the same full URL, with neither task
     * order dependent; the body is not compared, and the argument must be non-null.
     */
    public boolean isReplacableWith(TransceiverTask compareToTransceiverTask) {

        return (this.httpAction == compareToTransceiverTask.getHttpAction() && !orderDependendent && !compareToTransceiverTask.isOrderDependendent() &&
                objectId.equals(compareToTransceiverTask.getObjectId()) &&
                this.getUrl().equals(compareToTransceiverTask.getUrl()));
    }

    @Override
    public String toString() {
        // The text includes the full body, so long payloads make long strings.
        return String.format("TransceiverTask [url=%s, httpAction%s, objectId=%s, orderDependendent=%s, content=%s ]",
                this.getUrl(), this.httpAction, this.objectId, this.orderDependendent, this.content);
    }

    @Override
    public String getTableName() {
        return TransceiverTask.TABLE_TRANSCEIVERTASK;
    }
}
