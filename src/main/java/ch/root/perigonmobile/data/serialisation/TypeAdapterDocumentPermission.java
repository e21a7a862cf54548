/*
 * Converts DocumentPermission to and from integer JSON values. Unlike the plain mappings, a bad
 * incoming value never aborts the parse, because reading falls back to DocumentPermission.None.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.DocumentPermission;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Type adapter for {@link DocumentPermission}
 */
public class TypeAdapterDocumentPermission
        implements JsonSerializer<DocumentPermission>, JsonDeserializer<DocumentPermission> {

    @Override
    public DocumentPermission deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Any exception from getAsInt or fromInt is caught here, such as one from a non-numeric
        // string or a JSON object, so the enclosing document still deserializes.
        try {
            return DocumentPermission.fromInt(json.getAsInt());
        } catch (Exception e) {
            // The fallback hides the cause, so callers cannot tell an unreadable value from one
            // that really was None.
            return DocumentPermission.None;
        }
    }

    @Override
    public JsonElement serialize(DocumentPermission src, Type typeOfSrc, JsonSerializationContext context) {
        // Writing has no fallback and uses getValue directly.
        return new JsonPrimitive(src.getValue());
    }
}
