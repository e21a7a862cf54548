/*
 * Stores a DeseaseWorriesProperty in JSON as a single integer, rebuilding it with its int
 * constructor on read and writing it from getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.DeseaseWorriesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterDeseaseWorries
    implements JsonSerializer<DeseaseWorriesProperty>, JsonDeserializer<DeseaseWorriesProperty> {

    @Override
    public DeseaseWorriesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Each call builds a new DeseaseWorriesProperty from the number, e.g. JSON 5 becomes new
        // DeseaseWorriesProperty(5); no instance is shared or cached here.
        return new DeseaseWorriesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(DeseaseWorriesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Only getValue is written, so nothing else the property holds appears in the JSON.
        return new JsonPrimitive(src.getValue());
    }
}
