/*
 * Converts MedicamentDeliveryProvidedBy to and from its integer code for Gson. Reading resolves
 * the code with MedicamentDeliveryProvidedBy.fromInt, and writing emits getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.ClientMedicamentDelivery.MedicamentDeliveryProvidedBy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterMedicamentDeliveryProvidedBy implements JsonSerializer<MedicamentDeliveryProvidedBy>,
		JsonDeserializer<MedicamentDeliveryProvidedBy> {

	@Override
	public MedicamentDeliveryProvidedBy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// getAsInt reads a JSON number or a numeric string, so 1 and "1" select the same constant;
		// an object, a longer array or non-numeric text throws first.
		return MedicamentDeliveryProvidedBy.fromInt(json.getAsInt());
	}

	@Override
	public JsonElement serialize(MedicamentDeliveryProvidedBy src, Type typeOfSrc, JsonSerializationContext context) {
		// Gson writes JSON null itself for a null value, so src reaches this line non-null on that
		// path.
		return new JsonPrimitive(src.getValue());
	}

}
