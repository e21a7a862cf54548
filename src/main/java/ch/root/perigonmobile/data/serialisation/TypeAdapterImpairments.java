/*
 * Converts ImpairmentsProperty to and from a single JSON integer for Gson, building a new instance
 * from that integer when reading.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.ImpairmentsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterImpairments implements JsonSerializer<ImpairmentsProperty>, JsonDeserializer<ImpairmentsProperty>
{
    @Override
    public ImpairmentsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // getAsInt reads 8 and "8" alike; an object, array or non-numeric text throws.
        return new ImpairmentsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(ImpairmentsProperty src, Type typeOfSrc, JsonSerializationContext context)
    {
        // getValue() supplies the number written, so it mirrors the integer read in deserialize.
        return new JsonPrimitive(src.getValue());
    }
}
