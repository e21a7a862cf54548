/*
 * Serialises BfsRelevance by its getValue result and deserialises a JSON integer through
 * BfsRelevance.fromInt.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BfsRelevance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterBfsRelevance implements JsonSerializer<BfsRelevance>, JsonDeserializer<BfsRelevance> {

    @Override
    public BfsRelevance deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JsonParseException is declared but not thrown directly here; failures come from getAsInt
        // on a non-numeric element or from fromInt itself.
        return BfsRelevance.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BfsRelevance src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
