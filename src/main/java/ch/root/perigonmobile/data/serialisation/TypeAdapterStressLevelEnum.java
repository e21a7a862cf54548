/*
 * Converts DailyStressLevel.StressLevelEnum, nested in DailyStressLevel, to and from a single JSON
 * integer for Gson; deserialize maps the number through fromInt, and serialize writes getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.DailyStressLevel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link DailyStressLevel.StressLevelEnum}
 */
public class TypeAdapterStressLevelEnum implements JsonDeserializer<DailyStressLevel.StressLevelEnum>, JsonSerializer<DailyStressLevel.StressLevelEnum> {
    /**
     * getAsInt turns the number 3 or the numeric string "3" into 3 before fromInt; the declared
     * type and context are not used.
     */
    @Override
    public DailyStressLevel.StressLevelEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return DailyStressLevel.StressLevelEnum.fromInt(json.getAsInt());
    }

    /**
     * Writes a primitive, not an object.
     */
    @Override
    public JsonElement serialize(DailyStressLevel.StressLevelEnum src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
