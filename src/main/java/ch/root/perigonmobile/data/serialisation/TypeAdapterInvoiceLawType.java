/*
 * Maps InvoiceLawType to its integer code in JSON. Reading resolves the code through
 * InvoiceLawType.fromInt, and writing emits getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.InvoiceLawType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterInvoiceLawType implements JsonSerializer<InvoiceLawType>, JsonDeserializer<InvoiceLawType> {
	
	@Override
	public InvoiceLawType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The code is read with getAsInt, so "1" and 1 give the same lookup; fromInt alone decides
		// the result for an unknown code.
		return InvoiceLawType.fromInt(json.getAsInt());
	}

	@Override
	public JsonElement serialize(InvoiceLawType src, Type typeOfSrc, JsonSerializationContext context) {
		// Writes the code as a bare JSON number.
		return new JsonPrimitive(src.getValue());
	}
}
