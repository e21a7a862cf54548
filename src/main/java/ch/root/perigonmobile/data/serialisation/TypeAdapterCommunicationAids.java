/*
 * Keeps CommunicationAidsProperty in Gson JSON as one int: writing takes getValue(), and reading
 * hands the parsed int to the CommunicationAidsProperty constructor.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.CommunicationAidsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link CommunicationAidsProperty} objects
 */
public class TypeAdapterCommunicationAids implements JsonSerializer<CommunicationAidsProperty>, JsonDeserializer<CommunicationAidsProperty> {

    @Override
    public CommunicationAidsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Builds a fresh object on every read instead of using a lookup; an element that can't be
        // read as an int throws inside getAsInt.
        return new CommunicationAidsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CommunicationAidsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Only the int from getValue() is written, so the constructor above receives exactly that
        // number again on read.
        return new JsonPrimitive(src.getValue());
    }
}
