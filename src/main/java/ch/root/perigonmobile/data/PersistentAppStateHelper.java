/*
 * Stores Parcelable business objects in the DataParcel table by marshalling them to bytes and
 * writing the bytes in chunks of at most 1024*1024 bytes, each keyed by the class name, a token
 * and a chunk index. saveObjectState deletes the class's old chunks before it inserts the new
 * ones. read collects the chunks in index order and unmarshals them with the given creator. The
 * two delete methods remove rows either by class or by life cycle. Each of the four methods that
 * touch the table runs its database work while holding the one shared lock object.
 */
package ch.root.perigonmobile.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.Nullable;

import ch.root.perigonmobile.data.entity.BusinessObjectParcel;
import ch.root.perigonmobile.data.enumeration.LifeCycle;
import ch.root.perigonmobile.tools.log.LogT;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.EnumSet;

public class PersistentAppStateHelper {
    /**
     * Separates the class name from the chunk index in each row key, giving keys such as the class
     * name followed by this token and 0, then 1, and so on.
     */
    private static final String PARCEL_COUNT_TOKEN = "_#=";
    private static final int MAX_PARCEL_SIZE = 1024 * 1024;// 1024*1024 bytes
    private static final Object SYNC_TOKEN = new Object();

    /**
     * Removes every chunk row whose key starts with the class name plus the token. Exceptions are
     * logged and not rethrown, so callers are not told when a delete fails.
     */
    public static void deleteObjectState(final Class persistenBusinessObjectClass) {
        if (persistenBusinessObjectClass == null) {
            return;
        }

        try {
            final String key = persistenBusinessObjectClass.getName();
            if (LogT.I) {
                LogT.i(null, "Delete object state: " + key);
            }

            synchronized (PersistentAppStateHelper.SYNC_TOKEN) {
                Database.getInstance().executeDeleteStatement(new IDeleteStatement[]{
                        new IDeleteStatement() {
                            @Override
                            public String[] getWhereArgs() {
                                return new String[]{key + PARCEL_COUNT_TOKEN + "%"};
                            }

                            @Override
                            public String getWhereClause() {
                                return "Key" + " LIKE ?";
                            }

                            @Override
                            public String getTableName() {
                                return "DataParcel";
                            }
                        }
                });
            }
        } catch (Exception e) {
            Log.e("PerMobile", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Removes rows whose LifeCycle column holds one of the given values; an empty set removes rows
     * with a null LifeCycle instead. Exceptions are logged and not rethrown.
     */
    public static void deletePersistentApplicationState(final EnumSet<LifeCycle> lifeCycle) {
        try {
            if (LogT.I) {
                LogT.i(null, "Delete application state");
            }

            synchronized (PersistentAppStateHelper.SYNC_TOKEN) {
                Database.getInstance().executeDeleteStatement(new IDeleteStatement[]{
                        new IDeleteStatement() {
                            @Override
                            public String[] getWhereArgs() {
                                String[] lifeCycles = new String[lifeCycle.size()];
                                int i = 0;

                                for (LifeCycle lc : lifeCycle) {
                                    // Each life cycle is bound by its numeric value turned into
                                    // text, in the set's iteration order, matching the
                                    // placeholders built below.
                                    lifeCycles[i] = lc.getValue() + "";
                                    i++;
                                }

                                return lifeCycles;
                            }

                            @Override
                            public String getWhereClause() {
                                String selection;

                                // For an empty set the clause has no placeholders, which matches
                                // the empty argument array built above.
                                if (lifeCycle.size() == 0) {
                                    selection = "LifeCycle" + " IS NULL";
                                } else {
                                    selection = "LifeCycle" + " IN (";

                                    for (int i = 0; i < lifeCycle.size(); i++) {
                                        selection = selection + "?,";
                                    }

                                    // Removes the trailing comma: for two values "LifeCycle IN
                                    // (?,?," becomes "LifeCycle IN (?,?)".
                                    selection = selection.substring(0, selection.lastIndexOf(",")) + ")";
                                }

                                return selection;
                            }

                            @Override
                            public String getTableName() {
                                return "DataParcel";
                            }
                        }
                });
            }
        } catch (Exception e) {
            Log.e("PerMobile", e.getMessage());
            e.printStackTrace();
        }
    }

    @Nullable
    public static <T extends Parcelable> T read(final Class<T> clazz, final Parcelable.Creator<T> creator) throws Exception {
        if (LogT.I) {
            LogT.i(null, "Read object state" + clazz.getName());
        }

        synchronized (PersistentAppStateHelper.SYNC_TOKEN) {
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {
                final String[] projection = BusinessObjectParcel.getColumnNames();
                db = Database.getInstance().getReadableDatabase();

                cursor = db.query(
                        "DataParcel",                               // The table to query
                        projection,                                 // The columns to return
                        "Key" + " LIKE ?",                          // The columns for the WHERE clause
                        new String[]{clazz.getName() + PersistentAppStateHelper.PARCEL_COUNT_TOKEN + "%"}, // The values for the WHERE clause
                        null,                                       // don't group the rows
                        null,                                       // don't filter by row groups
                        null                                        // The sort order
                );

                final int count = cursor == null ? 0 : cursor.getCount();
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                // The previous cursor, either the counting one or the last chunk's, is closed
                // before the variable is reused.
                for (int i = 0; i < count; i++) {
                    if (cursor != null) {
                        cursor.close();
                    }

                    cursor = db.query(
                            "DataParcel",                           // The table to query
                            projection,                             // The columns to return
                            "Key" + "=?",                           // The columns for the WHERE clause
                            new String[]{clazz.getName() + PersistentAppStateHelper.PARCEL_COUNT_TOKEN + i}, // The values for the WHERE clause
                            null,                                   // don't group the rows
                            null,                                   // don't filter by row groups
                            null                                    // The sort order
                    );

                    if (cursor != null && cursor.moveToFirst()) {
                        final BusinessObjectParcel businessObjectParcel = new BusinessObjectParcel(cursor);
                        byteArrayOutputStream.write(businessObjectParcel.getData());
                    } else {
                        break;
                    }
                }

                if (byteArrayOutputStream.size() > 0) {
                    final Parcel parcel = Parcel.obtain();
                    try {
                        final byte[] data = byteArrayOutputStream.toByteArray();
                        parcel.unmarshall(data, 0, data.length);
                        // unmarshall leaves the read position at the end of the data, so it is
                        // reset to 0 before the creator reads.
                        parcel.setDataPosition(0);

                        return creator.createFromParcel(parcel);
                    } finally {
                        // Runs after createFromParcel has built the object, so the returned value
                        // does not depend on the recycled parcel.
                        parcel.recycle();
                    }
                }
            } finally {
                // On every exit, including exceptions from a query or the creator, the last cursor
                // and the readable database are closed.
                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }
            }

            return null;
        }
    }

    /**
     * Unchanged objects are skipped, and the flag is checked again inside the lock because another
     * thread may have saved the object while this one waited. The old chunks are deleted before
     * the new ones are written. resetChangedState runs only after all inserts succeed, so an
     * exception leaves the object marked as changed.
     */
    public static void saveObjectState(final IPersistentBusinessObject obj, LifeCycle lifeCycle) throws Exception {
        if (obj == null) {
            return;
        }

        if (!obj.getDataChanged()) {
            return;
        }

        synchronized (PersistentAppStateHelper.SYNC_TOKEN) {
            if (!obj.getDataChanged()) {
                return;
            }

            final String key = obj.getClass().getName();

            if (LogT.I) {
                LogT.i(null, "Save object state: " + key);
            }

            deleteObjectState(obj.getClass());

            final Parcel parcel = Parcel.obtain();
            final byte[] bytes;
            try {
                obj.writeToParcel(parcel, 0);
                bytes = parcel.marshall();
            } finally {
                parcel.recycle();
            }

            final int length = bytes.length;

            // The chunk count is length / MAX_PARCEL_SIZE rounded up: 2,500,000 bytes gives 3
            // chunks, covering [0,1048576), [1048576,2097152) and [2097152,2500000), the last end
            // being clamped below. Zero bytes gives no chunks, and the changed state is still
            // reset.
            for (int i = 0; i < Math.ceil((double) length / (double) MAX_PARCEL_SIZE); i++) {
                int to = ((i + 1) * MAX_PARCEL_SIZE);
                to = to > length ? length : to;

                final BusinessObjectParcel businessObjectParcel = new BusinessObjectParcel(key + PARCEL_COUNT_TOKEN + i, Arrays.copyOfRange(bytes, i * MAX_PARCEL_SIZE, to), lifeCycle);
                Database.getInstance().executeInsertStatement(new IInsertStatement[]{businessObjectParcel});
            }

            obj.resetChangedState();
        }
    }

    /**
     * Saves under the SESSION life cycle.
     */
    public static void saveObjectState(final IPersistentBusinessObject obj) throws Exception {
        PersistentAppStateHelper.saveObjectState(obj, LifeCycle.SESSION);
    }
}
