/*
 * Maps EmployeePersonalDataRestrictionOption to and from its integer code in JSON, reading through
 * fromInt and writing through getValue. It declares JsonParseException but adds no handling of its
 * own.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.EmployeePersonalDataRestrictionOption;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterEmployeePersonalDataRestrictionOption
        implements JsonSerializer<EmployeePersonalDataRestrictionOption>, JsonDeserializer<EmployeePersonalDataRestrictionOption> {
    @Override
    public EmployeePersonalDataRestrictionOption deserialize(JsonElement json, Type typeOfT,
                                              JsonDeserializationContext context) throws JsonParseException {
        // Errors from getAsInt or fromInt propagate unchanged; unlike the DocumentPermission
        // adapter, this one has no fallback value.
        return EmployeePersonalDataRestrictionOption.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(EmployeePersonalDataRestrictionOption src, Type typeOfSrc, JsonSerializationContext context) {
        // The value written here must be one that fromInt accepts, or the option will not survive
        // a round trip.
        return new JsonPrimitive(src.getValue());
    }
}
