/*
 * Carries Fall values in JSON as integers, decoded by Fall.fromInt and encoded from getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.Fall;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Type adapter for {@link Fall}
 */
public class TypeAdapterFall implements JsonSerializer<Fall>, JsonDeserializer<Fall> {

    @Override
    public Fall deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A JSON number such as 1 reaches fromInt as 1; errors from getAsInt or fromInt are not
        // caught.
        return Fall.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(Fall src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes getValue as a JSON primitive, the form deserialize reads back.
        return new JsonPrimitive(src.getValue());
    }

}
