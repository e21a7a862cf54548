/*
 * Reads BesaPainLevel from a JSON integer through BesaPainLevel.fromInt and writes it as a JSON
 * primitive of getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BesaPainLevel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterBesaPainLevel implements JsonSerializer<BesaPainLevel>, JsonDeserializer<BesaPainLevel> {

    @Override
    public BesaPainLevel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return BesaPainLevel.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BesaPainLevel src, Type typeOfSrc, JsonSerializationContext context) {
        // The output is a JsonPrimitive, so a constant whose getValue is 3 is written as 3 rather
        // than by its name.
        return new JsonPrimitive(src.getValue());
    }
}
