/*
 * Reads the element as an int with getAsInt and resolves it through CalculationType.fromInt, so
 * fromInt decides the result for an unmatched code. serialize writes getValue as a JSON number,
 * which fromInt maps back to the same constant. A non-numeric element throws before fromInt is
 * reached.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.CalculationType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link CalculationType} objects
 */
public class TypeAdapterCalculationType implements JsonSerializer<CalculationType>, JsonDeserializer<CalculationType> {

    @Override
    public CalculationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return CalculationType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CalculationType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
