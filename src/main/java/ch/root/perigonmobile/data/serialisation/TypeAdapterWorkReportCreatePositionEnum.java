/*
 * Converts WorkReportCreatePositionEnum between its integer code and the enum for Gson, so JSON
 * holds numbers, not constant names.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.WorkReportCreatePositionEnum;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterWorkReportCreatePositionEnum implements JsonSerializer<WorkReportCreatePositionEnum>, JsonDeserializer<WorkReportCreatePositionEnum> {
    @Override
    public WorkReportCreatePositionEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Reads the element with getAsInt, which accepts a JSON number or a numeric string, and
        // resolves it through fromInt.
        return WorkReportCreatePositionEnum.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(WorkReportCreatePositionEnum src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes getValue() as a JSON number, the same form deserialize reads back.
        return new JsonPrimitive(src.getValue());
    }
}
