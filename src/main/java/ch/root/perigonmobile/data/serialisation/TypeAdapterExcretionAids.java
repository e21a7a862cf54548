/*
 * Keeps an ExcretionAidsProperty as one integer in JSON, built with its int constructor on read
 * and taken from getValue on write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.ExcretionAidsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterExcretionAids implements JsonSerializer<ExcretionAidsProperty>, JsonDeserializer<ExcretionAidsProperty> {

    @Override
    public ExcretionAidsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Each element read becomes a new instance, e.g. JSON 6 gives new
        // ExcretionAidsProperty(6).
        return new ExcretionAidsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(ExcretionAidsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Only getValue reaches the JSON.
        return new JsonPrimitive(src.getValue());
    }
}
