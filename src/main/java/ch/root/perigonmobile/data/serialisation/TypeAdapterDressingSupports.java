/*
 * Stores a DressingSupportsProperty as one integer in JSON, using its int constructor on read and
 * getValue on write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.DressingSupportsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * The adapter has no fields, so one instance can serve every conversion.
 */
public class TypeAdapterDressingSupports
    implements JsonSerializer<DressingSupportsProperty>, JsonDeserializer<DressingSupportsProperty> {

    @Override
    public DressingSupportsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Each element read yields a new DressingSupportsProperty, e.g. JSON 3 gives new
        // DressingSupportsProperty(3).
        return new DressingSupportsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(DressingSupportsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Only getValue is written, so the JSON carries that value and nothing else from the
        // property.
        return new JsonPrimitive(src.getValue());
    }
}
