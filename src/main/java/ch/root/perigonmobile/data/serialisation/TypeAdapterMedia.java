/*
 * Maps MediaProperty to one JSON integer and back, creating a new instance from the integer on
 * each read.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.MediaProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterMedia implements JsonSerializer<MediaProperty>, JsonDeserializer<MediaProperty>
{
    @Override
    public MediaProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // getAsInt gives the constructor its argument; "3" and 3 both yield 3, while an object or
        // non-numeric text throws.
        return new MediaProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(MediaProperty src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Writes getValue() as a plain JSON number.
        return new JsonPrimitive(src.getValue());
    }
}
