/*
 * Maps Joda DateTime to and from JSON by reusing TypeAdapterDate for the Date form, so both types
 * share one wire format.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.util.ObjectUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;

public class TypeAdapterDateTime implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The Date read by TypeAdapterDate is passed to ObjectUtils.tryGet with the DateTime
        // constructor, which builds the Joda value from that Date.
        return ObjectUtils.tryGet(new TypeAdapterDate().deserialize(json, Date.class, context), DateTime::new);
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // A null DateTime is passed on as a null Date, so toDate is never called on null.
        return new TypeAdapterDate().serialize(src == null ? null : src.toDate(), Date.class, context);
    }
}
