/*
 * Converts AssessmentCatalog to and from its JSON code for Gson: deserialize hands the element's
 * integer to AssessmentCatalog.fromInt, serialize wraps getValue in a JsonPrimitive.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterAssessmentCatalog implements JsonSerializer<AssessmentCatalog>, JsonDeserializer<AssessmentCatalog> {

    @Override
    public AssessmentCatalog deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Decimal JSON numbers are truncated by getAsInt rather than rejected, so 2.7 reaches
        // fromInt as 2.
        return AssessmentCatalog.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(AssessmentCatalog src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
