/*
 * Lets Gson store Articulation by its code: the deserializer reads an integer and resolves it with
 * Articulation.fromInt, and the serializer writes getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.Articulation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterArticulation implements JsonSerializer<Articulation>, JsonDeserializer<Articulation> {

    @Override
    public Articulation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return Articulation.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(Articulation src, Type typeOfSrc, JsonSerializationContext context) {
        // A value survives a round trip only while getValue and fromInt agree on the same numbers.
        return new JsonPrimitive(src.getValue());
    }
}
