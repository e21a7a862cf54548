/*
 * Stores a SleepingHabitsProperty as one JSON integer for Gson, building a new instance from that
 * integer on read and writing getValue on write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.SleepingHabitsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link SleepingHabitsProperty} objects
 */
public class TypeAdapterSleepingHabits implements JsonSerializer<SleepingHabitsProperty>, JsonDeserializer<SleepingHabitsProperty> {
    /**
     * No lookup takes place: the JSON number 7 gives new SleepingHabitsProperty(7), a separate
     * object on every call.
     */
    @Override
    public SleepingHabitsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new SleepingHabitsProperty(json.getAsInt());
    }

    /**
     * Output is a primitive, not an object.
     */
    @Override
    public JsonElement serialize(SleepingHabitsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
