/*
 * Converts CarePlanTask.RaiFrequencyType, nested in CarePlanTask, to and from a single JSON
 * integer for Gson, reading through fromInt and writing getValue.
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
 * This class is used from Gson to serialize and deserialize {@link CarePlanTask.RaiFrequencyType} objects
 */
public class TypeAdapterRaiFrequencyType implements JsonSerializer<CarePlanTask.RaiFrequencyType>, JsonDeserializer<CarePlanTask.RaiFrequencyType> {
    /**
     * The element is read with getAsInt, so a numeric string such as "2" arrives as 2; typeOfT and
     * context play no part.
     */
    @Override
    public CarePlanTask.RaiFrequencyType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return CarePlanTask.RaiFrequencyType.fromInt(json.getAsInt());
    }

    /**
     * Writes a bare primitive, matching what deserialize reads.
     */
    @Override
    public JsonElement serialize(CarePlanTask.RaiFrequencyType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
