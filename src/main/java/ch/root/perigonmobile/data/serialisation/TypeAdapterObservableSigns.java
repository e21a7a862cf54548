/*
 * Stores an ObservableSignsProperty in JSON as a single integer for Gson, constructing a new
 * instance from the number on read and writing getValue back out.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.ObservableSignsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link ObservableSignsProperty} objects
 */
public class TypeAdapterObservableSigns implements JsonSerializer<ObservableSignsProperty>, JsonDeserializer<ObservableSignsProperty> {
    /**
     * Each call builds a new object from the integer instead of looking one up, so a JSON 4
     * becomes new ObservableSignsProperty(4).
     */
    @Override
    public ObservableSignsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new ObservableSignsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(ObservableSignsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
