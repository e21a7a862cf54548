/*
 * Gson adapter that stores CarePlanTask.RaiServiceProviderType as the integer from getValue and
 * turns that integer back into a value through fromInt.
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
 * This class is used from Gson to serialize and deserialize {@link CarePlanTask.RaiServiceProviderType} objects
 */
public class TypeAdapterRaiServiceProvider implements JsonSerializer<CarePlanTask.RaiServiceProviderType>, JsonDeserializer<CarePlanTask.RaiServiceProviderType> {
    /**
     * getAsInt converts both a JSON number 3 and the string "3" to 3 before the lookup; typeOfT
     * and context are ignored.
     */
    @Override
    public CarePlanTask.RaiServiceProviderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return CarePlanTask.RaiServiceProviderType.fromInt(json.getAsInt());
    }

    /**
     * Produces a primitive, the shape deserialize expects.
     */
    @Override
    public JsonElement serialize(CarePlanTask.RaiServiceProviderType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
