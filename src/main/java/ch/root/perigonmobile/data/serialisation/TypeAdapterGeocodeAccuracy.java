/*
 * Stores GeocodeAccuracy in JSON as its integer code. Deserialising resolves the code with
 * GeocodeAccuracy.fromInt, and serialising writes getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterGeocodeAccuracy implements JsonSerializer<GeocodeAccuracy>, JsonDeserializer<GeocodeAccuracy>
{
    @Override
    public GeocodeAccuracy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // getAsInt also takes a one-element array, so [3] reads as 3; an object, a longer array or
        // a non-numeric string throws.
        return GeocodeAccuracy.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(GeocodeAccuracy src, Type typeOfSrc, JsonSerializationContext context)
    {
        // The integer code is the only thing written, so no other state of the value reaches the
        // JSON.
        return new JsonPrimitive(src.getValue());
    }
}
