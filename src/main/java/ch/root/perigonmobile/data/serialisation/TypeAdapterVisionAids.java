/*
 * Gson adapter that carries VisionAidsProperty as one JSON integer, wrapping and unwrapping the
 * value with its int constructor and getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.VisionAidsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterVisionAids implements JsonSerializer<VisionAidsProperty>, JsonDeserializer<VisionAidsProperty> {
    @Override
    public VisionAidsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Constructs a fresh VisionAidsProperty from the raw int instead of calling a fromInt
        // lookup as the enum adapters do, so each parse yields a new instance.
        return new VisionAidsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(VisionAidsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
