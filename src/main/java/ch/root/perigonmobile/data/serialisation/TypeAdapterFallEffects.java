/*
 * Holds a FallEffectsProperty in JSON as one integer, made with its int constructor on read and
 * taken from getValue on write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.FallEffectsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterFallEffects implements JsonSerializer<FallEffectsProperty>, JsonDeserializer<FallEffectsProperty> {

    @Override
    public FallEffectsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A new FallEffectsProperty is made for each element, e.g. JSON 9 gives new
        // FallEffectsProperty(9).
        return new FallEffectsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(FallEffectsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Only getValue is written, so nothing else the property holds appears in the JSON.
        return new JsonPrimitive(src.getValue());
    }

}
