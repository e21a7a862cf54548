/*
 * Converts HearingAidsProperty to a single JSON integer and back for Gson, constructing a new
 * instance from the integer when reading.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.HearingAidsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterHearingAids implements JsonSerializer<HearingAidsProperty>, JsonDeserializer<HearingAidsProperty>
{
    @Override
    public HearingAidsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // getAsInt turns a JSON number or numeric string into the int passed to the constructor;
        // other element kinds throw.
        return new HearingAidsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(HearingAidsProperty src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Only getValue() is written, as a plain JSON number.
        return new JsonPrimitive(src.getValue());
    }
}
