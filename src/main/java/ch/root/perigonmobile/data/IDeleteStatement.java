package ch.root.perigonmobile.data;

/**
 * Describes a delete on one table. The where arguments fill the placeholders of the where clause
 * in order.
 */
public interface IDeleteStatement
{

    /**
     * Gets the database table to delete the item(s) from
     *
     * @return The database table to delete the item(s) from
     */
    String getTableName();

    /**
     * Gets the where clause used as a filter in the delete statement
     *
     * @return The where clause used as a filter in the delete statement
     */
    String getWhereClause();

    /**
     * Gets the where arguments used to parameterize the where clause
     *
     * @return The where arguments used to parameterize the where clause
     */
    String[] getWhereArgs();
}
