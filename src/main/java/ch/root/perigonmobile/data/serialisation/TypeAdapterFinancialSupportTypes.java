/*
 * Stores a FinancialSupportTypesProperty as one JSON integer, using its int constructor to read
 * and getValue to write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.FinancialSupportTypesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterFinancialSupportTypes
        implements JsonSerializer<FinancialSupportTypesProperty>, JsonDeserializer<FinancialSupportTypesProperty> {

    @Override
    public FinancialSupportTypesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Each read makes a new FinancialSupportTypesProperty from the number, e.g. JSON 10 gives
        // new FinancialSupportTypesProperty(10); a fractional number is first narrowed by
        // getAsInt.
        return new FinancialSupportTypesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(FinancialSupportTypesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Only getValue reaches the JSON, so a round trip depends on the constructor and getValue
        // agreeing.
        return new JsonPrimitive(src.getValue());
    }
}
