/*
 * Stores DamagesProperty in Gson JSON as one int: serialize writes getValue(), and deserialize
 * passes the parsed int to the DamagesProperty constructor.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.DamagesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link DamagesProperty} objects
 */
public class TypeAdapterDamages implements JsonSerializer<DamagesProperty>, JsonDeserializer<DamagesProperty> {

    @Override
    public DamagesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A new DamagesProperty is made for each read; Gson throws from getAsInt if the element
        // can't be read as an int.
        return new DamagesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(DamagesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // The number from getValue() is the whole JSON representation.
        return new JsonPrimitive(src.getValue());
    }
}
