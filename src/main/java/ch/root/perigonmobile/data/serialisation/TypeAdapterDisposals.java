/*
 * Holds a DisposalsProperty in JSON as one integer, created with its int constructor on read and
 * taken from getValue on write.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.DisposalsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterDisposals implements JsonSerializer<DisposalsProperty>, JsonDeserializer<DisposalsProperty> {

    @Override
    public DisposalsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A new DisposalsProperty is built for each element read, e.g. JSON 12 gives new
        // DisposalsProperty(12).
        return new DisposalsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(DisposalsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Only getValue is written, so nothing else the property holds reaches the JSON.
        return new JsonPrimitive(src.getValue());
    }

}
