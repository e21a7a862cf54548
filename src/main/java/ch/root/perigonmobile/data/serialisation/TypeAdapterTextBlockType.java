/*
 * Maps TextBlockTypeEnum to and from a bare JSON number for Gson, so the value travels as its
 * integer code, not its constant name.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.TextBlockTypeEnum;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterTextBlockType implements JsonSerializer<TextBlockTypeEnum>, JsonDeserializer<TextBlockTypeEnum> {

    @Override
    public TextBlockTypeEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt also parses a quoted number such as "4"; fromInt then picks the constant.
        return TextBlockTypeEnum.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(TextBlockTypeEnum src, Type typeOfSrc, JsonSerializationContext context) {
        // Emits getValue() as a JSON number, the form deserialize reads.
        return new JsonPrimitive(src.getValue());
    }
}
