/*
 * Gson adapter that stores NoWeightChange as one integer: deserialize turns the number into a
 * value through fromInt, and serialize emits getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.NoWeightChange;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link NoWeightChange} objects
 */
public class TypeAdapterNoWeightChange implements JsonSerializer<NoWeightChange>, JsonDeserializer<NoWeightChange> {
    /**
     * Takes the integer from the element with getAsInt and looks it up with fromInt; typeOfT and
     * context are not consulted.
     */
    @Override
    public NoWeightChange deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return NoWeightChange.fromInt(json.getAsInt());
    }

    /**
     * Writes getValue as a JSON primitive, the shape deserialize reads.
     */
    @Override
    public JsonElement serialize(NoWeightChange src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
