/*
 * Converts java.util.Date values to and from JSON strings in the ISO 8601 date-time layout that
 * DateHelper supplies. Both directions ask DateHelper for the formatter at call time, so the text
 * serialize writes is in the layout deserialize expects to read back.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.tools.DateHelper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

/**
 * Date Iso8601 type adapter
 */
public class TypeAdapterDateIso8601 implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsString also turns JSON numbers and booleans into their text, which must then still
        // pass the parser.
        String dateString = json.getAsString();
        try {
            Date date = DateHelper.getIso8601DateTimeFormat().parse(dateString);
            return date;
        } catch (ParseException e) {
            // The checked ParseException is wrapped, so Gson callers get a JsonSyntaxException
            // whose message is the raw input.
            throw new JsonSyntaxException(json.getAsString(), e);
        }

    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        String dateString = DateHelper.getIso8601DateTimeFormat().format(src);
        return new JsonPrimitive(dateString);
    }
}
