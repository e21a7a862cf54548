/*
 * Converts NotePermission to and from one JSON number for Gson, reading through fromInt and
 * writing the getValue result.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.NotePermission;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link NotePermission} objects
 */
public class TypeAdapterNotePermission implements JsonSerializer<NotePermission>, JsonDeserializer<NotePermission> {
    /**
     * getAsInt accepts a numeric primitive or a numeric string such as "2", which arrives at
     * fromInt as 2; a value getAsInt cannot parse throws before the lookup.
     */
    @Override
    public NotePermission deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return NotePermission.fromInt(json.getAsInt());
    }

    /**
     * Emits a primitive rather than an object.
     */
    @Override
    public JsonElement serialize(NotePermission src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
