/*
 * Keeps BodyCareSupportsProperty in JSON by its getValue result and rebuilds it on read by passing
 * the element's integer to the BodyCareSupportsProperty constructor.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BodyCareSupportsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterBodyCareSupports implements JsonSerializer<BodyCareSupportsProperty>, JsonDeserializer<BodyCareSupportsProperty> {

    @Override
    public BodyCareSupportsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
        // Unlike the enum adapters, nothing is looked up: the read integer, such as 10, becomes
        // new BodyCareSupportsProperty(10).
        return new BodyCareSupportsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BodyCareSupportsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
