/*
 * Describes one table column (name, SQLite type and an optional attribute) and renders the
 * column's SQL fragment for Database's CREATE TABLE scripts.
 */
package ch.root.perigonmobile.data;

public final class DbColumnDefinition {

    private final String columnName;

    private final ColumnType columnType;

    private final Attribute attribute;

    public DbColumnDefinition(
            final String columnName,
            final ColumnType type,
            final Attribute attribute) {

        this.columnName = columnName;
        this.columnType = type;
        this.attribute = attribute;
    }

    String getColumnScript() {
        // Column "Id" of type TEXT with PrimaryKey renders as "Id TEXT PRIMARY KEY"; with a null
        // attribute, it is just "Id TEXT".
        String columnScript = columnName + " " + columnType.toString();

        if (attribute == null) {
            return columnScript;
        }

        switch (attribute) {
            case PrimaryKey:
                columnScript += " PRIMARY KEY";
                break;
        }

        return columnScript;
    }

    public enum ColumnType {
        BLOB,
        BOOLEAN,
        INTEGER,
        NONE,
        NUMERIC,
        REAL,
        TEXT
    }

    public enum Attribute {
        PrimaryKey
    }
}
