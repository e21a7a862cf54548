/*
 * Stores a SectionRelevancesProperty in JSON as one integer for Gson, constructing a fresh
 * instance on read and writing getValue on write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.SectionRelevancesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link SectionRelevancesProperty} objects
 */
public class TypeAdapterSectionRelevances implements JsonSerializer<SectionRelevancesProperty>,
        JsonDeserializer<SectionRelevancesProperty> {
    /**
     * Calls the constructor with the integer rather than a lookup, so the JSON number 8 becomes
     * new SectionRelevancesProperty(8) and each call yields a distinct object.
     */
    @Override
    public SectionRelevancesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new SectionRelevancesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(SectionRelevancesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
