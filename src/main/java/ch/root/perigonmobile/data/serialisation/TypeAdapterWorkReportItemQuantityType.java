/*
 * Gson adapter for the quantity type nested in WorkReportItem, writing it as its integer code and
 * reading that code back through fromInt.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemQuantityType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterWorkReportItemQuantityType implements JsonSerializer<WorkReportItemQuantityType>, JsonDeserializer<WorkReportItemQuantityType> {
    @Override
    public WorkReportItemQuantityType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt throws on an element that holds no number, so a malformed quantity type fails
        // before fromInt runs.
        return WorkReportItemQuantityType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(WorkReportItemQuantityType quantityType, Type typeOfT, JsonSerializationContext context) {
        // Serialises the code from getValue() as a bare JSON number.
        return new JsonPrimitive(quantityType.getValue());
    }
}
