/*
 * Singleton SQLite helper for the app's database, holding the TransceiverTask and DataParcel
 * tables. It builds CREATE TABLE scripts from DbColumnDefinition arrays and upgrades older schemas
 * step by step. It runs batches of delete or insert statements, each batch in one transaction,
 * while holding a lock on the single instance.
 */
package ch.root.perigonmobile.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.BusinessObjectParcel;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;

public class Database extends SQLiteOpenHelper {

    //region Fields

    private static final Database instance = new Database();

    //endregion

    //region Constructors

    /**
     * Constructeur SingleTon: retourne l'instance
     *
     * @return Instance
     */
    public static Database getInstance() {
        return instance;
    }

    Database() {
        // Built once during class initialization from the application instance, with the default
        // cursor factory.
        super(PerigonMobileApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    //endregion

    //region Private

    private String createTableScript(String tableName, DbColumnDefinition[] columns) {
        // For table T with columns "A TEXT PRIMARY KEY" and "B INTEGER", this builds "CREATE TABLE
        // T (A TEXT PRIMARY KEY,B INTEGER);".
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(tableName);
        sb.append(" (");

        for (int i = 0; i < columns.length; i++) {
            sb.append(columns[i].getColumnScript());
            if (i < columns.length - 1) {
                sb.append(",");
            }
        }

        sb.append(");");
        return sb.toString();
    }

    //endregion

    //region Public

    public void executeDeleteStatement(IDeleteStatement[] deleteStatements) throws Exception {
        // Locking on the singleton makes delete and insert batches run one at a time.
        synchronized (instance) {
            SQLiteDatabase database = null;
            try {
                database = instance.getWritableDatabase();
                // If any statement throws, setTransactionSuccessful is skipped, so endTransaction
                // in finally rolls back the whole batch.
                database.beginTransaction();

                for (IDeleteStatement statement : deleteStatements) {
                    if (statement == null) {
                        continue;
                    }

                    // Supprime
                    if (database.delete(statement.getTableName(),
                                        statement.getWhereClause(),
                                        statement.getWhereArgs())
                            == 0
                            && LogT.I) {
                        // Deleting zero rows is only logged as information and does not fail the
                        // batch.
                        LogT.i(null,
                               PerigonMobileApplication.getInstance()
                                                       .getString(R.string.ErrorDbDelete)
                                       + statement.getTableName());
                    }

                    // Log
                    if (LogT.I) {
                        // Logging errors, for example from null where-args, are swallowed so they
                        // cannot abort the transaction.
                        try {
                            LogT.i("DbDel",
                                   statement.getTableName()
                                           + ((statement.getWhereClause() != null)
                                           ? statement.getWhereClause()
                                           + statement.getWhereArgs().toString()
                                           : ""));
                        } catch (Exception ignored) {
                            // ignored
                        }
                    }
                }

                database.setTransactionSuccessful();
            } finally {
                if (database != null) {
                    database.endTransaction();
                    // The connection is closed after every batch, so the next call opens it again.
                    database.close();
                }
            }
        }
    }

    /**
     * Statements SQL DML à exécuter dans la base de donnée
     *
     * @param insertStatements Tableau de SQL statements à exécuter
     */
    public void executeInsertStatement(IInsertStatement[] insertStatements)
            throws Exception {
        synchronized (instance) {
            SQLiteDatabase database = null;
            try {
                database = instance.getWritableDatabase();
                database.beginTransaction();
                for (IInsertStatement statement : insertStatements) {
                    if (statement == null) {
                        continue;
                    }

                    // Sauvegarde
                    if (database.insert(statement.getTableName(),
                                        null,
                                        statement.getContentValues())
                            == -1) {
                        // A failed insert throws with the row's values; the batch is rolled back
                        // by the finally block.
                        throw new Exception(PerigonMobileApplication.getInstance()
                                                                    .getString(R.string.ErrorDbSave) +
                                                    StringT.NL +
                                                    statement.getContentValues().toString());
                    }

                    // Informations
                    if (LogT.I) {
                        LogT.i("DB save", statement.getContentValues().toString());
                    }
                }

                database.setTransactionSuccessful();
            } finally {
                if (database != null) {
                    database.endTransaction();
                    database.close();
                }
            }
        }
    }

    //endregion

    //region Overrides

    @Override
    public void onCreate(SQLiteDatabase db) {

        // A failure is logged and rethrown, so the version is not recorded and creation is
        // attempted again on the next open.
        try {
            db.execSQL(createTableScript("TransceiverTask",
                                         TransceiverTask.getDbColumnDefinitions()));
            db.execSQL(createTableScript("DataParcel",
                                         BusinessObjectParcel.getDbColumnDefinitions()));
        } catch (Exception e) {
            LogT.e("DB Create failed", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps add up: from version 3, every step from "< 4" to "< 9" runs in order,
        // including the DataParcel LifeCycle column.
        if (oldVersion < 2) {
            db.execSQL(createTableScript("DataParcel",
                                         BusinessObjectParcel.getDbColumnDefinitions()));
        }
        if (oldVersion < 3) {
            // Blob + UseHttpUrlConnection
            db.execSQL("ALTER TABLE TransceiverTask ADD COLUMN Blob BLOB DEFAULT NULL");
            db.execSQL("ALTER TABLE TransceiverTask ADD COLUMN UseHttpUrlConnection BOOLEAN DEFAULT NULL");
        }

        if (oldVersion < 4) {
            // LockId
            db.execSQL("ALTER TABLE TransceiverTask ADD COLUMN LockId TEXT DEFAULT NULL");
        }

        // A DataParcel table created above by this upgrade already has the current columns.
        if (oldVersion >= 2 && oldVersion < 5) {
            // Life cycle field
            db.execSQL("ALTER TABLE DataParcel ADD COLUMN LifeCycle INTEGER DEFAULT 0");
        }

        if (oldVersion < 6) {
            // A NOT NULL column needs a default so that existing rows can take the new column.
            db.execSQL("ALTER TABLE TransceiverTask ADD COLUMN UserName TEXT NOT NULL DEFAULT ''");
        }

        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE TransceiverTask ADD COLUMN DisplayName TEXT NOT NULL DEFAULT ''");
        }

        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE TransceiverTask ADD COLUMN FilePath TEXT DEFAULT NULL");
        }

        // DATABASE_VERSION (9) must be raised together with any new step added after this one.
        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE TransceiverTask ADD COLUMN UserId TEXT DEFAULT NULL");
        }
    }

    //endregion

    //region Variables statiques

    private static final int DATABASE_VERSION = 9;

    private static final String DATABASE_NAME = "Perigon";

    //endregion

}
