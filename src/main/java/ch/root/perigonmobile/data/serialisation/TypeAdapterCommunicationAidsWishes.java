/*
 * Gson adapter that stores CommunicationAidsWishesProperty as a single JSON int: serialize emits
 * getValue(), and deserialize wraps the parsed int in a new CommunicationAidsWishesProperty.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.CommunicationAidsWishesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link CommunicationAidsWishesProperty} objects
 */
public class TypeAdapterCommunicationAidsWishes implements JsonSerializer<CommunicationAidsWishesProperty>, JsonDeserializer<CommunicationAidsWishesProperty> {

    @Override
    public CommunicationAidsWishesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // No fromInt lookup is involved; the constructor receives the raw int, and each call
        // returns a new instance.
        return new CommunicationAidsWishesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CommunicationAidsWishesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Writing the int alone lets deserialize rebuild the object from that single number.
        return new JsonPrimitive(src.getValue());
    }
}
