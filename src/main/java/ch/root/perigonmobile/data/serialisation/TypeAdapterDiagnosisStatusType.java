/*
 * Translates VerifiedDiagnosis.DiagnosisStatusType between its Java form and an integer in JSON,
 * using the nested type's fromInt when reading and getValue when writing.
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

public class TypeAdapterDiagnosisStatusType
        implements JsonSerializer<VerifiedDiagnosis.DiagnosisStatusType>, JsonDeserializer<VerifiedDiagnosis.DiagnosisStatusType> {
    @Override
    public VerifiedDiagnosis.DiagnosisStatusType deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {
        // The element is read as an int, so both JSON 2 and "2" reach fromInt as 2; codes that
        // fromInt does not know are left to fromInt to handle.
        return VerifiedDiagnosis.DiagnosisStatusType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(VerifiedDiagnosis.DiagnosisStatusType src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Writes the code from getValue as a bare JSON primitive, the same shape deserialize
        // reads.
        return new JsonPrimitive(src.getValue());
    }

}
