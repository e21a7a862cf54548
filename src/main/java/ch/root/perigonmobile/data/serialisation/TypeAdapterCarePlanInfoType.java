/*
 * Reads the element as an int and resolves it through CarePlanInfo.CarePlanInfoType.fromInt, so
 * fromInt decides the result for an unmatched code. serialize writes getValue as a JSON number, so
 * a constant written out reads back as itself wherever fromInt maps its code to it. A non-numeric
 * element throws before fromInt runs.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.CarePlanInfo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link CarePlanInfo.CarePlanInfoType} objects
 */
public class TypeAdapterCarePlanInfoType implements JsonSerializer<CarePlanInfo.CarePlanInfoType>, JsonDeserializer<CarePlanInfo.CarePlanInfoType> {

    @Override
    public CarePlanInfo.CarePlanInfoType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return CarePlanInfo.CarePlanInfoType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CarePlanInfo.CarePlanInfoType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
