/*
 * Gson adapter that stores Timing as a plain JSON integer: deserialize hands the number to
 * Timing.fromInt and serialize writes getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.Timing;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterTiming implements JsonSerializer<Timing>, JsonDeserializer<Timing> {
    @Override
    public Timing deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A non-numeric element makes getAsInt throw before fromInt is reached.
        return Timing.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(Timing src, Type typeOfSrc, JsonSerializationContext context) {
        // The numeric output matches what deserialize accepts.
        return new JsonPrimitive(src.getValue());
    }
}
