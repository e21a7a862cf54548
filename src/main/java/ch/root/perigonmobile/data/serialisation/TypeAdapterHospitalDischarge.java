/*
 * Stores HospitalDischargeProperty in JSON as one integer. Reading constructs a new instance from
 * that integer, and writing emits getValue().
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.HospitalDischargeProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterHospitalDischarge implements JsonSerializer<HospitalDischargeProperty>, JsonDeserializer<HospitalDischargeProperty>
{
    @Override
    public HospitalDischargeProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // JSON null normally never reaches this method, because Gson's tree adapter returns null
        // for it first; any other element goes through getAsInt.
        return new HospitalDischargeProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(HospitalDischargeProperty src, Type typeOfSrc, JsonSerializationContext context)
    {
        // The integer from getValue() is written as a JSON primitive.
        return new JsonPrimitive(src.getValue());
    }
}
