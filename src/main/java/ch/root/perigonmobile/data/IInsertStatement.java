package ch.root.perigonmobile.data;

import android.content.ContentValues;

/**
 * Describes inserting one row, whose content values map column names to values.
 */
public interface IInsertStatement
{
    /**
     * Gets the database table to insert the entity into
     *
     * @return The database table to insert the entity into
     */
    String getTableName();

    /**
     * Gets the contentValues to insert into the database table
     *
     * @return The contentValues to insert into the database table
     */
    ContentValues getContentValues();

}
