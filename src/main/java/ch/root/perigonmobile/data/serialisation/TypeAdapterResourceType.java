/*
 * Converts ResourceType to and from a single JSON integer for Gson: fromInt on the way in,
 * getValue on the way out.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.ResourceType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link ResourceType} objects
 */
public class TypeAdapterResourceType implements JsonSerializer<ResourceType>, JsonDeserializer<ResourceType> {
    /**
     * Does no validation of its own; the integer getAsInt yields goes straight to fromInt, and a
     * non-numeric element throws inside getAsInt.
     */
    @Override
    public ResourceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return ResourceType.fromInt(json.getAsInt());
    }

    /**
     * Output is a JSON primitive.
     */
    @Override
    public JsonElement serialize(ResourceType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
