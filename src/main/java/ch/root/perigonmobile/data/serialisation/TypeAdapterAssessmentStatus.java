/*
 * Stores AssessmentStatus in JSON by its code: reading converts the integer with
 * AssessmentStatus.fromInt, writing emits getValue as a primitive.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.AssessmentStatus;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterAssessmentStatus implements JsonSerializer<AssessmentStatus>, JsonDeserializer<AssessmentStatus> {

    @Override
    public AssessmentStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Only the integer content of the element is used, so a JSON type that getAsInt rejects,
        // such as an object, fails here before fromInt is called.
        return AssessmentStatus.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(AssessmentStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
