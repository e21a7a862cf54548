/*
 * Gson adapter keeping a NotificationBehaviour as a plain integer in JSON: fromInt rebuilds it
 * from the number, and getValue supplies the number when writing.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.NotificationBehaviour;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Type adapter to serialize or deserialize a {@link NotificationBehaviour}.
 */
public class TypeAdapterNotificationBehaviour implements JsonSerializer<NotificationBehaviour>, JsonDeserializer<NotificationBehaviour> {
    /**
     * The integer from getAsInt goes straight to fromInt with no check of its own; the declared
     * type and the context are ignored.
     */
    @Override
    public NotificationBehaviour deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return NotificationBehaviour.fromInt(json.getAsInt());
    }

    /**
     * Output is a bare primitive, matching what deserialize expects to read.
     */
    @Override
    public JsonElement serialize(NotificationBehaviour src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
