package ch.root.perigonmobile.tools;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import ch.root.perigonmobile.data.serialisation.JsonHelper;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Offers reading and writing methods for Parcel objects
 * */
public class ParcelableT
{
    /**
     * Single bundle key shared by writeHashMapToParcel and readHashMapFromParcel. Every other
     * nullable value in this class is preceded by one indicator byte, 1 for present and 0 for
     * null. Readers must call the matching read methods in the same order as the writes.
     */
    private static final String HASH_MAP_BUNDLE_KEY = "MAP";

    /**
     * Indicator for null values
     */
    private final static byte INDICATOR_NULL = 0;

    /**
     * Indicator for non-null values
     */
    private final static byte INDICATOR_NOT_NULL = 1;

    /**
     * Reads the data from a parcel object and gives a deserialized object of type T back
     * Attention: T doesn't need to be marked Serializable
     * 
     * @param in the parcel object
     * @return a deserialized object of type T
     */
    private static <TValue> TValue read(Parcel in, Class<TValue> classOfTValue)
    {
        // Counterpart of write: one indicator byte, then the value as a Gson JSON string.
        // classOfTValue must be deserializable by that Gson instance.
        TValue value = null;

        // Check if we are allowing the parcels value to be null
        boolean checkParcelValue = readIndicator(in);
        if (checkParcelValue)
        {
        	String json = in.readString();
        	value = JsonHelper.getGsonInstance().fromJson(json, classOfTValue);
        }

        return value;
    }

    /**
     * Reads the data from a parcel object and gives a deserialized hash map of type TKey and TValue back
     *
     * @param in the parcel object
     * @param classOfTValue the class of TValue
     * @returns a deserialized HashMap of type TKey and TValue
     */
    private static <TKey, TValue extends Parcelable> HashMap<TKey, ArrayList<TValue>> readHashMap(Parcel in, Class<TValue> classOfTValue, IParcelMapKey<TKey> parcelMapKey) throws IllegalArgumentException
    {
        // Never returns null. A null map written by writeMap comes back as an empty map, so null
        // and empty cannot be told apart.
        HashMap<TKey,ArrayList<TValue>> result = new HashMap<>();

        // Check if we are allowing the parcels value to be null
        boolean checkParcelValue = readIndicator(in);
        if (checkParcelValue)
        {
            // Read bundle
            Bundle bundle = in.readBundle(classOfTValue.getClassLoader());

            // Convert bundle to map
            if (bundle.keySet() != null)
            {
                for (String key : bundle.keySet())
                {
                    // Bundle keys are strings. parcelMapKey must turn them back into keys,
                    // including Date keys, which were written as epoch milliseconds.
                    result.put(parcelMapKey.createKey(key), bundle.getParcelableArrayList(key));
                }
            }
        }

        return result;
    }

    /**
     * Writes a given object into the parcel
     *
     * @param dest separate object to write the object into
     * @param value the object which should get written into the parcel object
     */
    private static void write(Parcel dest, Object value)
    {
        // A null value writes only the indicator byte.
        if (!writeNullIndicator(dest, value))
            return;

        dest.writeString(JsonHelper.getGsonInstance().toJson(value));
    }

    /**
     * Writes the content of a HashMap into the parcel
     *
     * @param dest The Parcel in which the object should be written.
     * @param map The HashMap for which to write to the Parcel
     */
    private static <TKey, TValue extends Parcelable> void writeMap(Parcel dest, Map<TKey, ArrayList<TValue>> map)
    {
        if (!writeNullIndicator(dest, map))
            return;

        // Bundle keys must be strings. A Date key is written as its epoch milliseconds, e.g. new
        // Date(1000) becomes "1000"; other keys use toString. Keys with equal string forms
        // overwrite each other in the bundle.
        Bundle bundle = new Bundle();
        for (TKey key : map.keySet())
        {
            String entry = key.toString();
            if(key instanceof Date)
                entry = ((Date) key).getTime() + "";

            bundle.putParcelableArrayList(entry, map.get(key));
        }
        dest.writeBundle(bundle);
    }

    /**
     * Reads an array with objects of type T from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static <T extends Parcelable> T[] readArray(Parcel in, Class<T> classOfT)
    {
        T[] values = null;

        // Check if we are reading a null
        if (readIndicator(in))
        {
            // Parcel.readArray returns Object[], so the elements are copied into an array created
            // with the runtime type T. A plain cast of the Object[] to T[] would fail.
            Object[] objects = in.readArray(classOfT.getClassLoader());
            values = (T[])Array.newInstance(classOfT, objects.length);

            // read each object individually
            for (int i = 0; i < objects.length; i++)
            {
                values[i] = (T)objects[i];
            }
        }

        return values;
    }

    /**
     * Reads a list of objects of type T from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static <T extends Parcelable> ArrayList<T> readArrayList(Parcel in, Parcelable.Creator<T> creator)
    {
        ArrayList<T> values = null;

        // Check if we are reading a null
        if (readIndicator(in))
        {
            values = new ArrayList<>();

            // Pairs with writeTypedList in writeArrayList. creator must build the same type that
            // was written.
            in.readTypedList(values, creator);
        }

        return values;
    }

    /**
     * Reads an array list of an object of type T from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static <T> ArrayList<T> readArrayListObject(Parcel in, Class<T> classOfT)
    {
        ArrayList<T> values = null;

        // Check if we are reading a null
        if (readIndicator(in))
        {
            // Format: a count, then each element with its own indicator and JSON. Null elements
            // therefore survive.
            int size = in.readInt();
            values = new ArrayList<T>(size);
            for (int i = 0; i < size; i++)
            {
                T value = read(in, classOfT);
                values.add(value);
            }
        }

        return values;
    }

    /**
     * Reads a boolean from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static boolean readBoolean(Parcel in)
    {
        // A boolean reuses the indicator bytes: 1 is true, any other byte is false.
        Byte value = in.readByte();
        return value == INDICATOR_NOT_NULL;
    }

    /**
     * Reads a byte array from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static byte[] readByteArray(Parcel in)
    {
        byte[] value = null;

        // Check if we are allowing the parcels string to be null
        boolean checkParcelString = readIndicator(in);
        if (checkParcelString)
        {
            // The explicit length lets the array be allocated before Parcel.readByteArray fills
            // it. That call needs the size to match the written array.
            int length = in.readInt();
            value = new byte[length];
            in.readByteArray(value);
        }

        return value;
    }

    /**
     * Reads a Date from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static Date readDate(Parcel in)
    {
        Date value = null;

        // Check if we are reading a null
        if(readIndicator(in))
        {
            // Stored as epoch milliseconds, so the timezone is not part of the value.
            value = new Date(in.readLong());
        }

        return value;
    }

    /**
     * Reads a list of Dates from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static ArrayList<Date> readDates(Parcel in)
    {
        ArrayList<Date> dates = null;

        // Check if we are reading a null
        if (readIndicator(in))
        {
            // Each date carries its own indicator, so null entries are kept.
            int size = in.readInt();
            dates = new ArrayList<Date>(size);

            for (int i = 0; i < size; i++)
            {
                dates.add(readDate(in));
            }
        }

        return dates;
    }

    /**
     * Reads a Double from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static Double readDouble(Parcel in)
    {
        Double value = null;

        // Check if we are reading a null
        if(readIndicator(in))
        {
            value = Double.valueOf(in.readDouble());
        }

        return value;
    }

    /**
     * Reads a Key-Value-List of typed VALUE out of a Parcel
     *
     * @param in The Parcel of which to read from.
     *
     * @return HashMap containing the extracted Keys and Values
     */
    public static <TKey, TValue extends Parcelable> HashMap<TKey, TValue> readHashMap(Parcel in, IParcelMapKey<TKey> parcelMapKey, Class<TValue> classOfTValue)
    {
        // Counterpart of writeMap(Map, Parcel). Returns an empty map, not null, when null was
        // written.
        HashMap<TKey, TValue> map = new HashMap<TKey, TValue>();
        if (readIndicator(in))
        {
            Bundle bundle = in.readBundle(classOfTValue.getClassLoader());
            if (bundle.keySet() != null)
            {
                for (String key : bundle.keySet())
                {
                    map.put(parcelMapKey.createKey(key), bundle.getParcelable(key));
                }
            }
        }
        return map;
    }

    public static <K, V> HashMap<K, V> readHashMapFromParcel(Parcel in, ClassLoader classLoader)
    {
        // writeHashMapToParcel writes no indicator, so none is read here. The class loader is set
        // before getSerializable so that custom key and value classes resolve.
        Bundle bundle = in.readBundle();
        bundle.setClassLoader(classLoader);
        return (HashMap<K,V>) bundle.getSerializable(HASH_MAP_BUNDLE_KEY);
    }

    /**
     * Reads an indicator from the parcel
     *
     * @param in The Parcel of which to read from.
     *
     * @return true or false, depending on the state of the indicator
     */
    public static boolean readIndicator(Parcel in)
    {
        // Any byte other than 1 counts as null.
        byte value = in.readByte();
        return value == INDICATOR_NOT_NULL;
    }

    /**
     * Reads a Integer from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static Integer readInteger(Parcel in)
    {
        Integer value = null;

        // Check if we are reading a null
        if(readIndicator(in))
        {
            value = Integer.valueOf(in.readInt());
        }

        return value;
    }

    /**
     * Reads a LinkedHashMap of typed VALUE out of a Parcel
     *
     * @param in The Parcel of which to read from.
     *
     * @return LinkedHashMap containing the extracted Keys and Values
     */
    public static <TKey, TValue> LinkedHashMap<TKey, TValue> readLinkedHashMap(Parcel in, TypeToken<LinkedHashMap<TKey, TValue>> token)
    {
        LinkedHashMap<TKey, TValue> map = null;
        boolean checkMap = readIndicator(in);

        // Check if the LinkedHashMap != null
        if (checkMap)
        {
            // The TypeToken keeps the generic key and value types for Gson, which erasure would
            // otherwise lose.
            String json = in.readString();
            map = JsonHelper.getGsonInstance().fromJson(json, token.getType());
        }

        return map;
    }

    /**
     * Reads a Parcelable from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static <TReturn extends Parcelable> TReturn readParcelable(Parcel in, ClassLoader classLoader)
    {
        TReturn  parcelable = null;

        // Check if we are allowing the parcel itself to be null
        boolean checkParcelable = readIndicator(in);
        if (checkParcelable)
        {
            // classLoader must be able to load the concrete Parcelable class that was written.
            parcelable = in.readParcelable(classLoader);
        }

        return parcelable;
    }

    /**
     * Reads a SparseArray from a Parcel
     *
     * @param in The Parcel of which to read from.
     *
     * @return SparseArray containing the extracted Objects
     */
    public static <T extends Parcelable> SparseArray<T> readSparseArray(Parcel in, ClassLoader classLoader)
    {
        SparseArray<T> result = null;

        boolean checkParcel = readIndicator(in);
        if (checkParcel)
        {
            // Format: size, then key and value pairs in the order writeSparseArray wrote them.
            // Values have no separate indicator.
            int size = in.readInt();
            result = new SparseArray<T>(size);

            for (int i = 0; i < size; i++)
            {
                int key = in.readInt();
                result.put(key, in.<T> readParcelable(classLoader));
            }
        }
        return result;
    }

    /**
     * Reads a String from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static String readString(Parcel in)
    {
        String value = null;

        // Check if we are allowing the parcels string to be null
        boolean checkParcelString = readIndicator(in);
        if (checkParcelString)
        {
            value = in.readString();
        }

        return value;
    }

    /**
     * Reads an array of Strings from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static String[] readStringArray(Parcel in)
    {
        String[] value = null;
        // Check if we are allowing the parcel itself to be null
        boolean checkParcelString = readIndicator(in);
        if (checkParcelString)
        {
            value = in.createStringArray();
        }

        return value;
    }

    /**
     * Reads a TreeMap of KEY and typed VALUE out of a Parcel
     *
     * @param in The Parcel of which to read from.
     *
     * @return TreeMap containing the extracted Keys and Values
     */
    public static <TKey, TValue extends Parcelable> TreeMap<TKey, ArrayList<TValue>> readTreeMap(Parcel in, Class<TValue> classOfTValue, IParcelMapKey<TKey> parcelMapKey)
    {
        // Keys must be naturally comparable for TreeMap. A null or empty written map yields an
        // empty TreeMap.
        TreeMap<TKey, ArrayList<TValue>> treeMap = new TreeMap<>();

        //Read the hashmap
        HashMap<TKey,ArrayList<TValue>> tmp = readHashMap(in, classOfTValue, parcelMapKey);

        // Add all values to the TreeMap
        treeMap.putAll(tmp);

        return treeMap;
    }

    /**
     * Reads a UUID from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static UUID readUUID(Parcel in)
    {
        UUID value = null;

        // Check if we are allowing the parcels string to be null
        boolean checkParcelString = readIndicator(in);
        if (checkParcelString)
        {
            String idString = in.readString();
            // UUID.fromString accepts the canonical string that writeUUID writes and throws
            // IllegalArgumentException on anything malformed.
            value = UUID.fromString(idString);
        }

        return value;
    }

    /**
     * Reads an array of UUID instances from the parcel
     *
     * @param in The Parcel of which to read from.
     */
    public static UUID[] readUUIDArray(Parcel in)
    {
        UUID[] values = null;

        // Check if we are allowing the parcel itself to be null
        boolean checkUUIDs = readIndicator(in);
        if (checkUUIDs)
        {
            // Same format as writeUUIDArray and writeUUIDs: a count, then each UUID with its own
            // indicator, so null elements are kept.
            int length = in.readInt();
            values = new UUID[length];

            for (Integer i = 0; i < length; i++)
            {
                values[i] = readUUID(in);
            }
        }

        return values;
    }

    /**
     * Writes a given array of type T to the parcel
     *
     * @param dest the parcel in which the object should be written
     * @param values the array which should get written into the parcel object
     */
    public static <T extends Parcelable> void writeArray(Parcel dest, T[] values)
    {
        if (!writeNullIndicator(dest, values))
            return;

        // Parcel.writeArray stores each element with its type. readArray needs the element class
        // loader to restore them.
        dest.writeArray(values);
    }

    /**
     * Writes a given list of objects of type T into the parcel
     *
     * @param dest the parcel in which the object should be written
     * @param values the list which should get written into the parcel object
     */
    public static <T extends Parcelable> void writeArrayList(Parcel dest, List<T> values)
    {
        if (!writeNullIndicator(dest, values))
            return;

        // Must be read back with readArrayList and the matching creator.
        dest.writeTypedList(values);
    }

    /**
     * Writes a given list of objects of type T into the parcel
     *
     * @param dest the parcel in which the object should be written
     * @param values the list which should get written into the parcel object
     */
    public static <T> void writeArrayListObject(Parcel dest, List<T> values)
    {
        if (!writeNullIndicator(dest, values))
            return;

        // The count comes first so the reader knows how many JSON elements follow.
        dest.writeInt(values.size());
        for (T object : values)
        {
            write(dest, object);
        }
    }

    /**
     * Writes a given boolean to the parcel
     *
     * @param dest the parcel in which the value should be written
     * @param value the boolean which should get written into the parcel object
     */
    public static void writeBoolean(Parcel dest, boolean value)
    {
        // No null indicator here; the value byte itself is 1 for true and 0 for false.
        if (value)
            dest.writeByte(INDICATOR_NOT_NULL);
        else
            dest.writeByte(INDICATOR_NULL);
    }

    /**
     * Writes a given byte array to the parcel
     *
     * @param dest the parcel in which the object should be written
     * @param values the array which should get written into the parcel object
     */
    public static void writeByteArray(Parcel dest, byte[] values)
    {
        if (!writeNullIndicator(dest, values))
            return;

        // The length is written before the bytes so readByteArray can allocate the array first.
        dest.writeInt(values.length);
        dest.writeByteArray(values);
    }

    /**
     * Writes a given object of type Date into the parcel
     *
     * @param dest the parcel in which the object should be written
     * @param date the Date which should get written into the parcel object
     */
    public static void writeDate(Parcel dest, Date date)
    {
        if (!writeNullIndicator(dest, date))
            return;

        dest.writeLong(date.getTime());
    }

    /**
     * Writes a given list of objects of type Date into the parcel
     *
     * @param dest the parcel in which the object should be written
     * @param values the list which should get written into the parcel object
     */
    public static void writeDates(Parcel dest, Collection<Date> values)
    {
        if (!writeNullIndicator(dest, values))
            return;

        dest.writeInt(values.size());
        for (Date date : values)
        {
            writeDate(dest, date);
        }
    }

    /**
     * Writes a given double into the parcel
     *
     * @param dest the parcel in which the Double should be written
     * @param value the Double which should get written into the parcel object
     */
    public static void writeDouble(Parcel dest, Double value)
    {

        if (!writeNullIndicator(dest, value))
            return;

        // The null check above must come first, because unboxing a null Double throws.
        dest.writeDouble(value);
    }

    /**
     * Writes a given Map into the parcel
     *
     * @param dest the parcel in which the Map should be written
     * @param map the Map which should get written into the parcel
     */
    public static <TKey, TValue extends Parcelable> void writeMap(Map<TKey, TValue> map, Parcel dest)
    {
        // Counterpart of the public readHashMap. Date keys become epoch milliseconds, other keys
        // their toString form.
        if (!writeNullIndicator(dest, map))
            return;

        Bundle bundle = new Bundle();
        for (TKey key : map.keySet())
        {
            String entry = key.toString();
            if(key instanceof Date)
                entry = ((Date) key).getTime() + "";

            bundle.putParcelable(entry, map.get(key));
        }
        dest.writeBundle(bundle);
    }

    /**
     * No null indicator is written; pair only with readHashMapFromParcel. Keys and values must be
     * Serializable.
     */
    public static void writeHashMapToParcel(Parcel dest, HashMap map)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(HASH_MAP_BUNDLE_KEY, map);
        dest.writeBundle(bundle);
    }

    /**
     * Writes a given Integer into the parcel
     *
     * @param dest the parcel in which the Integer should be written
     * @param value the Integer which should get written into the parcel object
     */
    public static void writeInteger(Parcel dest, Integer value)
    {
        if(!writeNullIndicator(dest, value))
            return;

        // The null check above must come first, because unboxing a null Integer throws.
        dest.writeInt(value);
    }

    public static <TKey, TValue> void writeLinkedHashMap(Parcel dest, LinkedHashMap<TKey, TValue> map)
    {
        if (!writeNullIndicator(dest, map))
            return;

        // Pair with readLinkedHashMap and a TypeToken of the same key and value types.
        dest.writeString(JsonHelper.getGsonInstance().toJson(map));
    }

    /**
     * Writes a null indicator in the given parcel. This indicates that the replaced value was or was not {@code null}.
     *
     * @param dest Parcel where to write the indicator.
     * @param value Value to check for being null
     * @return {@code true} if the value was not null; otherwise {@code false}.
     */
    public static boolean writeNullIndicator(Parcel dest, Object value)
    {
        // The return value lets each writer stop right after the indicator when there is nothing
        // more to write.
        if (value == null)
        {
            dest.writeByte(INDICATOR_NULL);
            return false;
        }

        dest.writeByte(INDICATOR_NOT_NULL);
        return true;
    }

    /**
     * Writes a given Parcelable into the parcel
     *
     * @param dest the parcel in which the Parcelable should be written
     * @param value the Parcelable which should get written into the parcel
     * @param flags Additional flags
     */
    public static void writeParcelable(Parcel dest, Parcelable value, int flags)
    {
        if (!writeNullIndicator(dest, value))
            return;

        dest.writeParcelable(value, flags);
    }

    /**
     * Writes a SparseArray into the Parcel
     *
     * @param dest Parcel of which to receive the values
     * @param sparseArray SparseArray of type T for which to write to the Parcel
     */
    public static void writeSparseArray(Parcel dest, SparseArray<? extends Parcelable> sparseArray)
    {
        if (!writeNullIndicator(dest, sparseArray))
            return;

        // Write the size of sparseArray so that we can extract it later
        dest.writeInt(sparseArray.size());

        // Write all values into the Parcel
        for (int i = 0; i < sparseArray.size(); i++)
        {
            // The key is written before its value; readSparseArray reads them in this order.
            dest.writeInt(sparseArray.keyAt(i));
            dest.writeParcelable(sparseArray.valueAt(i), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
    }

    /**
     * Writes a given String into the parcel
     *
     * @param dest the parcel in which the String should be written
     * @param value the String which should get written into the parcel
     */
    public static void writeString(Parcel dest, String value)
    {
        if (!writeNullIndicator(dest, value))
            return;

        dest.writeString(value);
    }

    /**
     * Writes a given String array into the parcel
     *
     * @param dest the parcel into which the String array should be written
     * @param value the String array which should get written into the parcel
     */
    public static void writeStringArray(Parcel dest, String[] value)
    {
        if(!writeNullIndicator(dest, value))
            return;

        dest.writeStringArray(value);
    }

    /**
     * Writes the content of a TreeMap into the parcel
     *
     * @param dest the Parcel in which the object should be written.
     * @param map The TreeMap for which to write to the Parcel
     */
    public static <TKey, TValue extends Parcelable> void writeTreeMap(Parcel dest, TreeMap<TKey, ArrayList<TValue>> map)
    {
        // Copying into a HashMap drops the ordering in the parcel; readTreeMap restores it by key.
        // map must not be null here.
        HashMap<TKey, ArrayList<TValue>> hashMap = new HashMap<>();

        hashMap.putAll(map);

        writeMap(dest, hashMap);
    }

    /**
     * Writes a given UUID into the parcel
     *
     * @param dest the parcel in which the UUID should be written
     * @param value the UUID which should get written into the parcel
     */
    public static void writeUUID(Parcel dest, UUID value)
    {
        if (!writeNullIndicator(dest, value))
            return;

        dest.writeString(value.toString());
    }

    /**
     * Writes a given array of UUID instances into the parcel
     *
     * @param dest the parcel into which the UUID array should be written
     * @param value the UUID array which should get written into the parcel
     */
    public static void writeUUIDArray(Parcel dest, UUID[] value)
    {
        if(!writeNullIndicator(dest, value))
            return;

        dest.writeInt(value.length);

        for (Integer i = 0; i < value.length; i++)
        {
            writeUUID(dest, value[i]);
        }
    }

    /**
     * Writes a given list of UUIDs into the parcel
     *
     * @param dest the parcel in which the list should be written
     * @param values the list which should get written into the parcel
     */
    public static void writeUUIDs(Parcel dest, Collection<UUID> values)
    {
        if (!writeNullIndicator(dest, values))
            return;

        // Produces the same format as writeUUIDArray, so readUUIDArray can read it back.
        dest.writeInt(values.size());
        for (UUID value : values)
        {
            writeUUID(dest, value);
        }
    }
}
