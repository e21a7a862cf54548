/*
 * Converts FinancialSupport to and from an integer in JSON, through FinancialSupport.fromInt when
 * reading and getValue when writing.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.FinancialSupport;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterFinancialSupport
        implements JsonSerializer<FinancialSupport>, JsonDeserializer<FinancialSupport> {

    @Override
    public FinancialSupport deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Errors from getAsInt or fromInt are not caught, so they propagate to the Gson caller and
        // stop deserialization of the enclosing object.
        return FinancialSupport.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(FinancialSupport src, Type typeOfSrc, JsonSerializationContext context) {
        // The value from getValue is written as a JSON primitive.
        return new JsonPrimitive(src.getValue());
    }
}
