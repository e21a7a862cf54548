/*
 * Converts the property to and from a bare JSON integer. deserialize reads the element with
 * getAsInt and passes the number to the property's constructor, and serialize writes getValue back
 * as a number. A string of digits such as "3" is also accepted. A fractional number is truncated,
 * so 2.7 becomes 2, and a non-numeric element makes getAsInt throw.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BreathingDifficultiesOccurrencesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link BreathingDifficultiesOccurrencesProperty} objects
 */
public class TypeAdapterBreathingDifficultiesOccurrences implements JsonSerializer<BreathingDifficultiesOccurrencesProperty>, JsonDeserializer<BreathingDifficultiesOccurrencesProperty> {

    @Override
    public BreathingDifficultiesOccurrencesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new BreathingDifficultiesOccurrencesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BreathingDifficultiesOccurrencesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
