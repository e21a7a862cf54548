/*
 * Converts VerifiedDiagnosis.OccurrenceType, a type nested in VerifiedDiagnosis, to and from a
 * plain JSON integer for Gson, pairing fromInt when reading with getValue when writing.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link VerifiedDiagnosis.OccurrenceType} objects
 */
public class TypeAdapterOccurrenceType implements JsonSerializer<VerifiedDiagnosis.OccurrenceType>, JsonDeserializer<VerifiedDiagnosis.OccurrenceType> {
    /**
     * getAsInt turns a number like 1 or a numeric string like "1" into 1 before fromInt sees it;
     * the other two parameters are unused.
     */
    @Override
    public VerifiedDiagnosis.OccurrenceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return VerifiedDiagnosis.OccurrenceType.fromInt(json.getAsInt());
    }

    /**
     * Writes a primitive, not an object.
     */
    @Override
    public JsonElement serialize(VerifiedDiagnosis.OccurrenceType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
