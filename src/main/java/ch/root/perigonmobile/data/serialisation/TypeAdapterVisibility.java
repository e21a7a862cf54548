/*
 * Converts Visibility to and from a bare JSON number for Gson: getValue() supplies the code on
 * writing, and fromInt maps the parsed int back to a constant on reading.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.Visibility;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link Visibility} objects
 */
public class TypeAdapterVisibility implements JsonSerializer<Visibility>, JsonDeserializer<Visibility> {

    @Override
    public Visibility deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson throws from getAsInt when the element can't be read as an int, so fromInt only sees
        // parsed numbers.
        return Visibility.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(Visibility src, Type typeOfSrc, JsonSerializationContext context) {
        // Example: a Visibility whose getValue() is 0 is written as the JSON number 0.
        return new JsonPrimitive(src.getValue());
    }
}
