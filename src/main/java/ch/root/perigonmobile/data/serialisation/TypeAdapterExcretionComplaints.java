/*
 * Stores an ExcretionComplaintsProperty in JSON as a single integer, created with its int
 * constructor when reading and written from getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.ExcretionComplaintsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterExcretionComplaints
        implements JsonSerializer<ExcretionComplaintsProperty>, JsonDeserializer<ExcretionComplaintsProperty> {

    @Override
    public ExcretionComplaintsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A numeric string works too: "4" and 4 both give new ExcretionComplaintsProperty(4),
        // while a non-numeric string makes getAsInt throw.
        return new ExcretionComplaintsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(ExcretionComplaintsProperty src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Nothing but getValue is written, so the property's JSON form is that value alone.
        return new JsonPrimitive(src.getValue());
    }
}
