package ch.root.perigonmobile.data.serialisation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes Date in the service's .NET form "/Date(milliseconds since 1970 UTC)/". A time
 * zone offset after the milliseconds, as in "/Date(1580083200000+0100)/", is accepted and ignored,
 * since the milliseconds are UTC already. Null is passed through both ways.
 */
public class TypeAdapterDate implements JsonSerializer<Date>, JsonDeserializer<Date> {
    private static final Pattern DOT_NET_DATE = Pattern.compile("^/Date\\((-?\\d+)([+-]\\d{4})?\\)/$");

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        final String text = json.getAsString();
        final Matcher matcher = DOT_NET_DATE.matcher(text);
        if (!matcher.matches()) {
            throw new JsonParseException("Not a date: " + text);
        }
        return new Date(Long.parseLong(matcher.group(1)));
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive("/Date(" + src.getTime() + ")/");
    }
}
