/*
 * Carries Decision values in JSON as plain integers, reading them through Decision.fromInt and
 * writing them from getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.Decision;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterDecision implements JsonSerializer<Decision>, JsonDeserializer<Decision>
{

    @Override
    public Decision deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // A JSON number such as 3, or the numeric string "3", reaches fromInt as the int 3;
        // non-numeric input makes getAsInt throw before fromInt runs.
        return Decision.fromInt(json.getAsInt());
     }

    @Override
    public JsonElement serialize(Decision src, Type typeOfSrc, JsonSerializationContext context)
    {
        // A round trip works only if fromInt accepts every value that getValue returns.
        return new JsonPrimitive(src.getValue());
    }

}
