/*
 * Reads the element as an int with getAsInt and resolves it through
 * CarePlanTaskExecutionStatus.fromInt, so fromInt decides the result for an unmatched code.
 * serialize writes getValue as a JSON number, so a status written out reads back as itself
 * wherever fromInt maps its code to it. A non-numeric element throws first.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link CarePlanTaskExecutionStatus} objects
 */
public class TypeAdapterCarePlanTaskExecutionStatus implements JsonSerializer<CarePlanTaskExecutionStatus>, JsonDeserializer<CarePlanTaskExecutionStatus> {

    @Override
    public CarePlanTaskExecutionStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return CarePlanTaskExecutionStatus.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CarePlanTaskExecutionStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
