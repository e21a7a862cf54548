/*
 * Converts CarePlanTask.RaiMinQualificationType to and from one JSON integer for Gson, rebuilding
 * values with fromInt and emitting getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.CarePlanTask;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * One object serves as both serializer and deserializer for the type, so both directions share the
 * same integer form.
 */
public class TypeAdapterRaiMinQualification implements JsonSerializer<CarePlanTask.RaiMinQualificationType>, JsonDeserializer<CarePlanTask.RaiMinQualificationType> {
    /**
     * A value that getAsInt cannot read throws before fromInt runs; the context is not used.
     */
    @Override
    public CarePlanTask.RaiMinQualificationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return CarePlanTask.RaiMinQualificationType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CarePlanTask.RaiMinQualificationType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
