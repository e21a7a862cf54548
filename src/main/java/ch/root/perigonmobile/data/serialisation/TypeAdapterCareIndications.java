/*
 * Converts the property to and from a bare JSON integer. deserialize passes getAsInt to the
 * property's constructor, and serialize writes getValue back. A digit string such as "3" is
 * accepted as well, while a non-numeric element makes getAsInt throw. A fractional number is
 * truncated toward zero.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.CareIndicationsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link CareIndicationsProperty} objects
 */
public class TypeAdapterCareIndications implements JsonSerializer<CareIndicationsProperty>, JsonDeserializer<CareIndicationsProperty> {

    @Override
    public CareIndicationsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new CareIndicationsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CareIndicationsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
