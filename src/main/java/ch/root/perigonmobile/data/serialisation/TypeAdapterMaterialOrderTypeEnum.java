/*
 * Converts MaterialOrderTypeEnum to and from its integer code for Gson. Reading looks the code up
 * through MaterialOrderTypeEnum.fromInt, and writing emits getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entityexport.MaterialOrderTypeEnum;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterMaterialOrderTypeEnum implements JsonSerializer<MaterialOrderTypeEnum>, JsonDeserializer<MaterialOrderTypeEnum>
{
    @Override
    public MaterialOrderTypeEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // getAsInt accepts a number, a numeric string or a one-element array such as [2]; a
        // decimal is cut toward zero before fromInt sees it.
        return MaterialOrderTypeEnum.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(MaterialOrderTypeEnum src, Type typeOfSrc, JsonSerializationContext context)
    {
        // The code from getValue() is the whole JSON output for this type.
        return new JsonPrimitive(src.getValue());
    }
}
