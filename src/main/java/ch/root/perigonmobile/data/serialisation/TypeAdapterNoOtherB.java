/*
 * Maps NoOtherB to a bare JSON number and back for Gson, pairing fromInt on read with getValue on
 * write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.NoOtherB;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link NoOtherB} objects
 */
public class TypeAdapterNoOtherB implements JsonSerializer<NoOtherB>, JsonDeserializer<NoOtherB> {
    /**
     * A JSON number 3 and a JSON string "3" both yield 3 through getAsInt; a non-numeric string
     * makes getAsInt throw before fromInt runs.
     */
    @Override
    public NoOtherB deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return NoOtherB.fromInt(json.getAsInt());
    }

    /**
     * The result is a primitive, not an object.
     */
    @Override
    public JsonElement serialize(NoOtherB src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
