/*
 * Lets Gson store WorkReportRoundingEnum as an integer rather than by name, reading through
 * fromInt and writing through getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.WorkReportRoundingEnum;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterWorkReportRoundingEnum implements JsonSerializer<WorkReportRoundingEnum>, JsonDeserializer<WorkReportRoundingEnum> {
    @Override
    public WorkReportRoundingEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An object element or a non-numeric string makes getAsInt throw, so fromInt only ever
        // receives an int.
        return WorkReportRoundingEnum.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(WorkReportRoundingEnum src, Type typeOfSrc, JsonSerializationContext context) {
        // Produces a JSON number, the same form deserialize accepts.
        return new JsonPrimitive(src.getValue());
    }
}
