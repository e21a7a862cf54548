/*
 * Reads and writes HealthActionsProperty as one JSON integer for Gson, building a new instance
 * from that integer when reading.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.HealthActionsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterHealthActions implements JsonSerializer<HealthActionsProperty>, JsonDeserializer<HealthActionsProperty>
{
    @Override
    public HealthActionsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // A new HealthActionsProperty is created on every read from the integer given by getAsInt,
        // which also accepts a numeric string such as "4".
        return new HealthActionsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(HealthActionsProperty src, Type typeOfSrc, JsonSerializationContext context)
    {
        // getValue() supplies the number written back out.
        return new JsonPrimitive(src.getValue());
    }
}
