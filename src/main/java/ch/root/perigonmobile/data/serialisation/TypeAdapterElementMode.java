/*
 * Converts FormDefinitionElement.ElementMode to and from an integer in JSON, through
 * ElementMode.fromInt when reading and getValue when writing.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.FormDefinitionElement;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterElementMode
        implements JsonSerializer<FormDefinitionElement.ElementMode>, JsonDeserializer<FormDefinitionElement.ElementMode> {
    @Override
    public FormDefinitionElement.ElementMode deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {
        // The value is first read with getAsInt, so both 1 and "1" reach fromInt as 1; unknown
        // codes are handled however fromInt handles them.
        return FormDefinitionElement.ElementMode.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(FormDefinitionElement.ElementMode src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Writes getValue as a JSON primitive, the same shape deserialize accepts.
        return new JsonPrimitive(src.getValue());
    }

}
