/*
 * Reads and writes an EnumSet of RootMessageNotificationFlags as a single JSON integer, using
 * Gson's streaming reader and writer instead of the tree API. The enum class is given to
 * EnumSetTypeAdapter through getEnumClass. read and write convert through the two
 * RootMessageNotificationFlags.parse overloads: one turns an int into a set, the other turns a set
 * into an Integer.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.RootMessageNotificationFlags;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.EnumSet;

/**
 * Type adapter for {@link RootMessageNotificationFlags}
 */
public final class TypeAdapterEnumSetRootMessageNotificationFlags
        extends EnumSetTypeAdapter<RootMessageNotificationFlags> {

    @Override
    public Class<RootMessageNotificationFlags> getEnumClass() {
        return RootMessageNotificationFlags.class;
    }

    @Override
    public EnumSet<RootMessageNotificationFlags> read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull so the reader moves past it before null is
        // returned.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // For example, JSON 5 is read as the int 5 and handed to parse, which builds the set.
        return RootMessageNotificationFlags.parse(in.nextInt());
    }

    @Override
    public void write(JsonWriter out, EnumSet<RootMessageNotificationFlags> value) throws IOException {
        Integer flags = RootMessageNotificationFlags.parse(value);
        // When parse gives null for the set, a JSON null is written instead of a number.
        if (flags == null) {
            out.nullValue();
        } else {
            out.value(flags);
        }
    }
}
