/*
 * Writes BadCommunicationReasonsProperty as its getValue result and reads it back by constructing
 * a new BadCommunicationReasonsProperty from the element's integer.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BadCommunicationReasonsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterBadCommunicationReasons implements JsonSerializer<BadCommunicationReasonsProperty>,
        JsonDeserializer<BadCommunicationReasonsProperty> {

    @Override
    public BadCommunicationReasonsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // No lookup is made: whatever integer arrives, say 6, is handed unchanged to the
        // constructor, so any check on the number is the constructor's.
        return new BadCommunicationReasonsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BadCommunicationReasonsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Writing reads only getValue.
        return new JsonPrimitive(src.getValue());
    }
}
