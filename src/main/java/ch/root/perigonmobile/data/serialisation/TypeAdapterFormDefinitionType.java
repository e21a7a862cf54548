/*
 * Converts FormDefinitionType to and from its integer code for Gson, reading through
 * FormDefinitionType.fromInt and writing getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.FormDefinitionType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterFormDefinitionType implements JsonSerializer<FormDefinitionType>, JsonDeserializer<FormDefinitionType>
{
    @Override
    public FormDefinitionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // A decimal number is cut toward zero by getAsInt, so 2.7 becomes code 2 before the
        // lookup; a numeric string such as "2" is read the same way.
        return FormDefinitionType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(FormDefinitionType src, Type typeOfSrc, JsonSerializationContext context)
    {
        // The code from getValue() is written as a plain JSON number.
        return new JsonPrimitive(src.getValue());
    }
}
