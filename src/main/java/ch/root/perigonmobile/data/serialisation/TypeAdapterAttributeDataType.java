/*
 * Gson adapter pair for the nested Attribute.AttributeDataType, read from a JSON integer that
 * fromInt turns back into a data type and written from getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.Attribute;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterAttributeDataType implements JsonSerializer<Attribute.AttributeDataType>,
        JsonDeserializer<Attribute.AttributeDataType> {

    @Override
    public Attribute.AttributeDataType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Example: a JSON 1 is read by getAsInt and resolved as
        // Attribute.AttributeDataType.fromInt(1); unmatched numbers behave as fromInt decides.
        return Attribute.AttributeDataType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(Attribute.AttributeDataType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }

}
