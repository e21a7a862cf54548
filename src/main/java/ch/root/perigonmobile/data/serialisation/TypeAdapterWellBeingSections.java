/*
 * Serialises WellBeingSectionsProperty as a single JSON integer for Gson and rebuilds it from that
 * integer on read.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.WellBeingSectionsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterWellBeingSections implements JsonSerializer<WellBeingSectionsProperty>, JsonDeserializer<WellBeingSectionsProperty> {
    @Override
    public WellBeingSectionsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Wraps the int in a new WellBeingSectionsProperty; a quoted number also parses, while an
        // object element makes getAsInt throw.
        return new WellBeingSectionsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(WellBeingSectionsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Emits getValue() as a number.
        return new JsonPrimitive(src.getValue());
    }
}
