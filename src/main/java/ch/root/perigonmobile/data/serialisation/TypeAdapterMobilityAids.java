/*
 * Reads and writes MobilityAidsProperty as one JSON integer, constructing a new instance from that
 * integer on each read.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.MobilityAidsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterMobilityAids implements JsonSerializer<MobilityAidsProperty>, JsonDeserializer<MobilityAidsProperty>
{
    @Override
    public MobilityAidsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // getAsInt reads a number or numeric string; 4.2 becomes 4 before the constructor sees it.
        return new MobilityAidsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(MobilityAidsProperty src, Type typeOfSrc, JsonSerializationContext context)
    {
        // getValue() supplies the number written back out.
        return new JsonPrimitive(src.getValue());
    }
}
