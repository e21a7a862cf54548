/*
 * Handles BesaFrequencySimple for Gson, resolving read integers with BesaFrequencySimple.fromInt
 * and writing getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BesaFrequencySimple;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterBesaFrequencySimple implements JsonSerializer<BesaFrequencySimple>,
        JsonDeserializer<BesaFrequencySimple> {

    @Override
    public BesaFrequencySimple deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // This adapter and the BesaFrequency one both read integers, so the declared type Gson
        // resolves, not the number, picks which enum a value becomes.
        return BesaFrequencySimple.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BesaFrequencySimple src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }

}
