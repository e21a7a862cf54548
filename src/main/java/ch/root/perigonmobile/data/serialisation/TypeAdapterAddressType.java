/*
 * Gson serialiser and deserialiser for AddressType: deserialize looks the JSON integer up through
 * AddressType.fromInt, and serialize writes getValue as a JSON primitive.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.AddressType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterAddressType implements JsonSerializer<AddressType>, JsonDeserializer<AddressType> {

    @Override
    public AddressType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // What happens for a number with no matching type is decided by fromInt, not here; JSON 2
        // becomes AddressType.fromInt(2).
        return AddressType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(AddressType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }

}
