/*
 * Reads and writes Joda LocalDateTime values in TypeAdapterDate's JSON date format, with
 * java.util.Date as the step in between.
 */
package ch.root.perigonmobile.data.serialisation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class TypeAdapterLocalDateTime implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime>
{

	@Override
	public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
	{
		Date date = new TypeAdapterDate().deserialize(json, Date.class, context);
		// The null check matters: Joda's LocalDateTime constructor treats a null instant as the
		// current time, so a missing date would become now. The fields are taken in the JVM
		// default time zone.
		return date == null ? null : new LocalDateTime(date);
	}

	@Override
	public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context)
	{
		// toDate maps the local fields back to an instant in the default zone; a null value is
		// handed on as null.
		return new TypeAdapterDate().serialize(
				src == null ? null : src.toDate(), Date.class, context);
	}
}
