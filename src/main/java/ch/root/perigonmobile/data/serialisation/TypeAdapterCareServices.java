/*
 * Gson adapter that keeps CareServicesProperty as a single JSON int: serialize writes getValue(),
 * and deserialize passes the read int straight to the CareServicesProperty constructor.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.CareServicesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link CareServicesProperty} objects
 */
public class TypeAdapterCareServices implements JsonSerializer<CareServicesProperty>, JsonDeserializer<CareServicesProperty> {

    @Override
    public CareServicesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Each read builds a new CareServicesProperty from the raw int instead of looking up a
        // shared instance; a non-int element makes Gson throw first.
        return new CareServicesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CareServicesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
