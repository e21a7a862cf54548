/*
 * Reads and writes HealthWorryActionsProperty as one JSON integer for Gson, constructing a new
 * instance from that integer when reading.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.HealthWorryActionsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterHealthWorryActions implements JsonSerializer<HealthWorryActionsProperty>, JsonDeserializer<HealthWorryActionsProperty>
{
    @Override
    public HealthWorryActionsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // Each call builds a fresh object from getAsInt; a decimal number is cut toward zero, so
        // 6.9 becomes 6.
        return new HealthWorryActionsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(HealthWorryActionsProperty src, Type typeOfSrc, JsonSerializationContext context)
    {
        // The integer from getValue() becomes a bare JSON primitive, matching the form read above.
        return new JsonPrimitive(src.getValue());
    }
}
