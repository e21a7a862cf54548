/*
 * Maps MedicationQuantity to its integer code in JSON, reading through MedicationQuantity.fromInt
 * and writing getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.MedicationQuantity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterMedicationQuantity implements JsonSerializer<MedicationQuantity>, JsonDeserializer<MedicationQuantity>
{
    @Override
    public MedicationQuantity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // The integer from getAsInt goes straight to fromInt; a decimal such as 2.9 is cut to 2
        // first, and a numeric string is parsed the same way.
        return MedicationQuantity.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(MedicationQuantity src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Writes the code as a bare JSON number.
        return new JsonPrimitive(src.getValue());
    }
}
