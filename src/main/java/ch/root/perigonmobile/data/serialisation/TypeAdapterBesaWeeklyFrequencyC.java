/*
 * Maps BesaWeeklyFrequencyC to and from JSON for Gson, reading an integer into
 * BesaWeeklyFrequencyC.fromInt and writing the getValue result as a primitive.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BesaWeeklyFrequencyC;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterBesaWeeklyFrequencyC implements JsonSerializer<BesaWeeklyFrequencyC>,
        JsonDeserializer<BesaWeeklyFrequencyC> {

    @Override
    public BesaWeeklyFrequencyC deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The number is not range-checked here; for example 9 is passed straight to fromInt, which
        // alone decides the outcome.
        return BesaWeeklyFrequencyC.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BesaWeeklyFrequencyC src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
