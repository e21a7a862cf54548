/*
 * Keeps WorkReportItemStatus as a numeric code in JSON: deserialize turns the number into a status
 * via fromInt, and serialize writes getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemStatus;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterWorkReportItemStatus implements JsonSerializer<WorkReportItemStatus>, JsonDeserializer<WorkReportItemStatus> {
    @Override
    public WorkReportItemStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A string such as "1" is accepted as well as the number 1, because getAsInt parses string
        // primitives.
        return WorkReportItemStatus.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(WorkReportItemStatus status, Type typeOfT, JsonSerializationContext context) {
        // The output is an unquoted number.
        return new JsonPrimitive(status.getValue());
    }
}
