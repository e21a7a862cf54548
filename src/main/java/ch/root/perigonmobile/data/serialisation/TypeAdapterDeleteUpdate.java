/*
 * Serialises the CatalogStatus nested in CatalogCheckResult as an integer code. Reading goes
 * through CatalogStatus.fromInt and writing through getValue, so the two must use the same
 * numbering.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.CatalogCheckResult.CatalogStatus;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterDeleteUpdate
        implements JsonSerializer<CatalogStatus>, JsonDeserializer<CatalogStatus> {
    @Override
    public CatalogStatus deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {
        // Only the element's numeric value is used; a JSON object here makes getAsInt throw before
        // fromInt is reached.
        return CatalogStatus.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(CatalogStatus src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }

}
