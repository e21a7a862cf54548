/*
 * Gson adapter for the nested CarePlanTask.BooleanEnumType: a JSON integer is resolved with
 * fromInt on read, and getValue is written as a primitive on output.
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

public class TypeAdapterBooleanEnumType implements JsonSerializer<CarePlanTask.BooleanEnumType>,
        JsonDeserializer<CarePlanTask.BooleanEnumType> {

    @Override
    public CarePlanTask.BooleanEnumType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element is read with getAsInt, so a JSON boolean such as true throws a
        // NumberFormatException instead of reaching fromInt.
        return CarePlanTask.BooleanEnumType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CarePlanTask.BooleanEnumType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
