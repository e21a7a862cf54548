/*
 * Gson adapter for BesaWeeklyFrequencyA: serialising wraps getValue in a JsonPrimitive,
 * deserialising takes the element's integer and resolves it with BesaWeeklyFrequencyA.fromInt.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BesaWeeklyFrequencyA;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterBesaWeeklyFrequencyA implements JsonSerializer<BesaWeeklyFrequencyA>,
        JsonDeserializer<BesaWeeklyFrequencyA> {

    @Override
    public BesaWeeklyFrequencyA deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Apart from the enum it names, this matches the BesaWeeklyFrequencyC adapter; a JSON 2
        // becomes BesaWeeklyFrequencyA.fromInt(2).
        return BesaWeeklyFrequencyA.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BesaWeeklyFrequencyA src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
