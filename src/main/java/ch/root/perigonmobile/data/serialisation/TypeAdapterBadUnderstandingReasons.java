/*
 * Gson serialiser and deserialiser for BadUnderstandingReasonsProperty: reading passes the
 * element's integer to the constructor, writing emits getValue as a primitive.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.BadUnderstandingReasonsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterBadUnderstandingReasons implements JsonSerializer<BadUnderstandingReasonsProperty>,
        JsonDeserializer<BadUnderstandingReasonsProperty> {

    @Override
    public BadUnderstandingReasonsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A new instance is created for each element read; the integer, for example 12, is not
        // compared with any known set of values here.
        return new BadUnderstandingReasonsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BadUnderstandingReasonsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
