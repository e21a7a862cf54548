/*
 * Stores MedicalDiagnosis in JSON as an integer code, resolved through MedicalDiagnosis.fromInt
 * when reading and taken from getValue() when writing.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.MedicalDiagnosis;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterMedicalDiagnosis implements JsonSerializer<MedicalDiagnosis>, JsonDeserializer<MedicalDiagnosis>
{
    @Override
    public MedicalDiagnosis deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // What fromInt returns for a code it does not know is returned unchanged; getAsInt first
        // cuts a decimal such as 5.5 down to 5.
        return MedicalDiagnosis.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(MedicalDiagnosis src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Only the integer code is written.
        return new JsonPrimitive(src.getValue());
    }
}
