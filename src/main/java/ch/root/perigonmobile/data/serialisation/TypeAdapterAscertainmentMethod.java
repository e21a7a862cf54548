/*
 * Encodes AscertainmentMethod for Gson, decoding a JSON integer through
 * AscertainmentMethod.fromInt and encoding through getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.AscertainmentMethod;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterAscertainmentMethod implements JsonSerializer<AscertainmentMethod>, JsonDeserializer<AscertainmentMethod> {

    @Override
    public AscertainmentMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsInt also accepts a JSON string of digits, so both 3 and "3" reach fromInt as 3; a
        // non-numeric string fails inside getAsInt.
        return AscertainmentMethod.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(AscertainmentMethod src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
