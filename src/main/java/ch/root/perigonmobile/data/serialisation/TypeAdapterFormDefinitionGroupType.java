/*
 * Converts FormDefGroupType to and from its integer code for Gson. Reading looks the code up
 * through FormDefGroupType.fromInt, and writing emits getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.FormDefGroupType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterFormDefinitionGroupType implements JsonSerializer<FormDefGroupType>, JsonDeserializer<FormDefGroupType>
{
    @Override
    public FormDefGroupType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // Whatever fromInt returns for a code it does not recognise is passed straight to the
        // caller; nothing here checks the range.
        return FormDefGroupType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(FormDefGroupType src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Gson's tree adapter writes JSON null itself for a null value, so src is non-null on that
        // path.
        return new JsonPrimitive(src.getValue());
    }
}
