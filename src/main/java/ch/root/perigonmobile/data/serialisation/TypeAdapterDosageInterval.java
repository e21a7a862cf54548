/*
 * Carries DosageInterval in JSON as an integer, read through DosageInterval.fromInt and written
 * from getValue, with no fallback for unreadable input.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.DosageInterval;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Type adapter for {@link DosageInterval}
 */
public class TypeAdapterDosageInterval implements JsonSerializer<DosageInterval>, JsonDeserializer<DosageInterval> {

    @Override
    public DosageInterval deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON number such as 7 reaches fromInt as 7; a fractional value such as 7.5 is narrowed
        // to 7 by getAsInt before fromInt sees it.
        return DosageInterval.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(DosageInterval src, Type typeOfSrc, JsonSerializationContext context) {
        // getValue is written as a JSON primitive, matching what deserialize reads.
        return new JsonPrimitive(src.getValue());
    }
}
