/*
 * Encodes DispoModule as its integer value in JSON, decoding with DispoModule.fromInt and encoding
 * with getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.DispoModule;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterDispoModule implements JsonSerializer<DispoModule>, JsonDeserializer<DispoModule> {

    @Override
    public DispoModule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt runs before fromInt, so a non-numeric string fails here with a
        // NumberFormatException and never reaches fromInt.
        return DispoModule.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(DispoModule src, Type typeOfSrc, JsonSerializationContext context) {
        // The code is written as a JSON primitive so that deserialize can read it back with
        // getAsInt.
        return new JsonPrimitive(src.getValue());
    }
}
