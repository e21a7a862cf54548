/*
 * Lets Gson store a NonCareActivitiesProperty as a single JSON integer, building a fresh instance
 * from that integer on read and writing getValue on write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.NonCareActivitiesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link NonCareActivitiesProperty} objects
 */
public class TypeAdapterNonCareActivities implements JsonSerializer<NonCareActivitiesProperty>, JsonDeserializer<NonCareActivitiesProperty> {
    /**
     * This adapter calls the constructor rather than fromInt, so every element produces a new
     * object; for example the JSON number 5 becomes new NonCareActivitiesProperty(5).
     */
    @Override
    public NonCareActivitiesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new NonCareActivitiesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(NonCareActivitiesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
