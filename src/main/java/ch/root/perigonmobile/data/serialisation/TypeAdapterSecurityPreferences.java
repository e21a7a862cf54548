/*
 * Lets Gson represent a SecurityPreferencesProperty as a single JSON integer: the number is passed
 * to the constructor on read, and getValue supplies it on write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.SecurityPreferencesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link SecurityPreferencesProperty} objects
 */
public class TypeAdapterSecurityPreferences implements JsonSerializer<SecurityPreferencesProperty>,
        JsonDeserializer<SecurityPreferencesProperty> {
    /**
     * Each call creates a new object; for instance "1" or 1 in the JSON both give new
     * SecurityPreferencesProperty(1) via getAsInt.
     */
    @Override
    public SecurityPreferencesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new SecurityPreferencesProperty(json.getAsInt());
    }

    /**
     * Writes a primitive rather than an object.
     */
    @Override
    public JsonElement serialize(SecurityPreferencesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
