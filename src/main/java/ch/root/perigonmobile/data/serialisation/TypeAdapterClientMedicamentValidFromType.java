/*
 * Gson adapter for ClientMedicamentValidFromValueEnum that writes each value as the number from
 * getValue() and reads a number back through fromInt, so the JSON field holds only the code.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.ClientMedicamentValidFromValueEnum;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link ClientMedicamentValidFromValueEnum} objects
 */
public class TypeAdapterClientMedicamentValidFromType implements JsonSerializer<ClientMedicamentValidFromValueEnum>, JsonDeserializer<ClientMedicamentValidFromValueEnum> {

    @Override
    public ClientMedicamentValidFromValueEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // fromInt decides which constant the parsed int becomes; getAsInt throws first if the
        // element can't be read as an int.
        return ClientMedicamentValidFromValueEnum.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(ClientMedicamentValidFromValueEnum src, Type typeOfSrc, JsonSerializationContext context) {
        // The output is a bare primitive with no wrapping object, so the field's JSON is just the
        // number.
        return new JsonPrimitive(src.getValue());
    }
}
