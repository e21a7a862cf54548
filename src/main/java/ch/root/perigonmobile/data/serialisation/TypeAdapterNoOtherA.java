/*
 * Maps NoOtherA to an integer code in JSON, reading through NoOtherA.fromInt and writing
 * getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.NoOtherA;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterNoOtherA implements JsonSerializer<NoOtherA>, JsonDeserializer<NoOtherA>
{
    @Override
    public NoOtherA deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // getAsInt turns 1 or "1" into 1 before fromInt resolves it; other element kinds throw.
        return NoOtherA.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(NoOtherA src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Only the integer code is written.
        return new JsonPrimitive(src.getValue());
    }
}
