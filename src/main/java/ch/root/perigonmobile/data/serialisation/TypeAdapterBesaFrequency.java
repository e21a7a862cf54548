/*
 * Turns BesaFrequency into a JSON primitive via getValue and back from a JSON integer via
 * BesaFrequency.fromInt when Gson reads it.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BesaFrequency;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterBesaFrequency implements JsonSerializer<BesaFrequency>, JsonDeserializer<BesaFrequency> {

    @Override
    public BesaFrequency deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A JSON value of 1.0 or "1" also reaches fromInt as 1, since getAsInt converts numbers
        // and numeric strings.
        return BesaFrequency.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BesaFrequency src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
