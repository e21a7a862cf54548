/*
 * Stores a parcelled business object as one row of the DataParcel table, keyed by a string and
 * stamped with the Android API level, the app version name and a lifecycle code. Writing goes
 * through getContentValues, which stamps the current API level and version. Reading goes through
 * the Cursor constructor, which rejects rows stamped with a different API level or version.
 * getDbColumnDefinitions describes the table schema, with Key as the primary key.
 */
package ch.root.perigonmobile.data.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.DbColumnDefinition;
import ch.root.perigonmobile.data.IDatabaseEntity;
import ch.root.perigonmobile.data.IInsertStatement;
import ch.root.perigonmobile.data.enumeration.LifeCycle;

public class BusinessObjectParcel implements IDatabaseEntity, IInsertStatement {
    public static final String COLUMN_API_LEVEL = "Api";
    public static final String COLUMN_KEY = "Key";
    public static final String COLUMN_PARCEL = "Parcel";
    public static final String COLUMN_PROGRAM_VERSION = "Version";
    public static final String COLUMN_LIFE_CYCLE = "LifeCycle";

    public static final String TABLE_DATAPARCEL = "DataParcel";

    private final String key;
    private final byte[] data;
    private final LifeCycle _lifeCycle;

    public BusinessObjectParcel(final Cursor cursor) throws Exception {
        // Parcel bytes are only meant to be read by the same platform and class layout that wrote
        // them. A row from another API level or app version therefore makes this constructor throw
        // rather than decode a blob whose layout may differ.
        if (cursor.getInt(cursor.getColumnIndex(COLUMN_API_LEVEL)) != Build.VERSION.SDK_INT) {
            throw new Exception();
        }

        if (!PerigonMobileApplication.getVersionName(null).equals(cursor.getString(cursor.getColumnIndex(COLUMN_PROGRAM_VERSION)))) {
            throw new Exception(String.format("Versions do not match %1$s - %2$s", PerigonMobileApplication.getVersionName(null), cursor.getString(cursor.getColumnIndex(COLUMN_PROGRAM_VERSION))));
        }

        this.key = cursor.getString(cursor.getColumnIndex(COLUMN_KEY));
        this.data = cursor.getBlob(cursor.getColumnIndex(COLUMN_PARCEL));
        // The stored integer goes back through LifeCycle.fromInt, the inverse of the getValue call
        // in getContentValues.
        _lifeCycle = LifeCycle.fromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_LIFE_CYCLE)));
    }

    public BusinessObjectParcel(final String key, final byte[] data, final LifeCycle lifeCycle) {
        this.key = key;
        this.data = data;
        _lifeCycle = lifeCycle;
    }

    @Override
    public String getTableName() {
        return TABLE_DATAPARCEL;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_PARCEL, data);
        // The current API level and version are stamped at write time; these are what the Cursor
        // constructor later compares against.
        values.put(COLUMN_API_LEVEL, Build.VERSION.SDK_INT);
        values.put(COLUMN_PROGRAM_VERSION, PerigonMobileApplication.getVersionName(null));
        values.put(COLUMN_LIFE_CYCLE, _lifeCycle.getValue());
        return values;
    }

    public byte[] getData() {
        return data;
    }

    public static String[] getColumnNames() {
        // These are the same five names as the COLUMN_ constants, written as literals, so a
        // renamed constant must be changed here as well.
        return new String[]{
                "Key",
                "Parcel",
                "Api",
                "Version",
                "LifeCycle"};
    }

    public static DbColumnDefinition[] getDbColumnDefinitions() {
        return new DbColumnDefinition[]{
                new DbColumnDefinition(COLUMN_KEY, DbColumnDefinition.ColumnType.TEXT, DbColumnDefinition.Attribute.PrimaryKey),
                new DbColumnDefinition(COLUMN_PARCEL, DbColumnDefinition.ColumnType.BLOB, null),
                new DbColumnDefinition(COLUMN_API_LEVEL, DbColumnDefinition.ColumnType.INTEGER, null),
                new DbColumnDefinition(COLUMN_PROGRAM_VERSION, DbColumnDefinition.ColumnType.TEXT, null),
                new DbColumnDefinition(COLUMN_LIFE_CYCLE, DbColumnDefinition.ColumnType.INTEGER, null)
        };
    }
}
