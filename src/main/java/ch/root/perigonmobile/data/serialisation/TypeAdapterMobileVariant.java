/*
 * Converts MobileVariant to and from its integer code for Gson, looking the code up with
 * MobileVariant.fromInt when reading and writing getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.MobileVariant;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterMobileVariant implements JsonSerializer<MobileVariant>, JsonDeserializer<MobileVariant>
{
    @Override
    public MobileVariant deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // getAsInt also takes a one-element array, so [1] reads as 1; an object or non-numeric
        // text throws.
        return MobileVariant.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(MobileVariant src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Writes the code as a plain JSON number.
        return new JsonPrimitive(src.getValue());
    }
}
