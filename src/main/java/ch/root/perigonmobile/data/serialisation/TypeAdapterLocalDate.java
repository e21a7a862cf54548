/*
 * Reads and writes Joda LocalDate values in the same JSON date format TypeAdapterDate uses, going
 * through java.util.Date in both directions.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.tools.DateHelper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.LocalDate;

public class TypeAdapterLocalDate implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate>
{

	@Override
	public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
	{
		// A fresh TypeAdapterDate parses the element into a Date, and
		// DateHelper.getDotNetUtcSanitizedDate turns that Date into the LocalDate returned.
		return DateHelper.getDotNetUtcSanitizedDate(
				new TypeAdapterDate().deserialize(json, Date.class, context));
	}

	@Override
	public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context)
	{
		// A null LocalDate is passed on as null rather than calling toDate; otherwise toDate gives
		// midnight of that day in the JVM default time zone.
		return new TypeAdapterDate().serialize(
				src == null ? null : src.toDate(), Date.class, context);
	}
}
