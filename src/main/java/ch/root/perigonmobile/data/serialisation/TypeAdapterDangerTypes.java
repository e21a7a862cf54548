/*
 * Gson adapter that keeps DangerTypesProperty as a single JSON int, written from getValue() and
 * read back through the DangerTypesProperty constructor.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.DangerTypesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link DangerTypesProperty} objects
 */
public class TypeAdapterDangerTypes implements JsonSerializer<DangerTypesProperty>, JsonDeserializer<DangerTypesProperty> {

    @Override
    public DangerTypesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The raw int goes to the constructor without any lookup, creating a new object per read;
        // a non-int element throws first.
        return new DangerTypesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(DangerTypesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Emits only the int, which is what deserialize expects to read.
        return new JsonPrimitive(src.getValue());
    }
}
