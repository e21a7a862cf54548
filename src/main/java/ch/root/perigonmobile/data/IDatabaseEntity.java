package ch.root.perigonmobile.data;

import android.content.ContentValues;

/**
 * Interface for database entities
 */
public interface IDatabaseEntity
{
    /**
     * Gets the table name of the database entity
     *
     * @return The table name
     */
    String getTableName();

    /**
     * Gets the contentValues of the database entity
     *
     * @return The contentValues
     */
    ContentValues getContentValues();
}
