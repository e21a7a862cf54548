/*
 * Stores MobileLizenzType in JSON as an integer code. Reading resolves it through
 * MobileLizenzType.fromInt, and writing emits getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.ServiceUser.MobileLizenzType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterMobileLizenzType implements JsonSerializer<MobileLizenzType>, JsonDeserializer<MobileLizenzType> {
	
	@Override
	public MobileLizenzType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// getAsInt reads 0 and "0" alike, and fromInt decides what an unknown code gives.
		return MobileLizenzType.fromInt(json.getAsInt());
	}

	@Override
	public JsonElement serialize(MobileLizenzType src, Type typeOfSrc, JsonSerializationContext context) {
		// The integer from getValue() is the only output.
		return new JsonPrimitive(src.getValue());
	}
}
