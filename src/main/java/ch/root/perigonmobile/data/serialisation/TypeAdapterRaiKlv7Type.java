/*
 * Gson adapter storing CarePlanTask.RaiKlv7Type as a plain JSON number, using fromInt when reading
 * and getValue when writing.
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
 * Implements both Gson interfaces, so one instance can be registered for reading and for writing
 * the type.
 */
public class TypeAdapterRaiKlv7Type implements JsonSerializer<CarePlanTask.RaiKlv7Type>, JsonDeserializer<CarePlanTask.RaiKlv7Type> {
    /**
     * The integer from getAsInt is passed to fromInt unchanged.
     */
    @Override
    public CarePlanTask.RaiKlv7Type deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return CarePlanTask.RaiKlv7Type.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CarePlanTask.RaiKlv7Type src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
