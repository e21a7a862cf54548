/*
 * Maps AdministeredBy to its code in JSON and back, using AdministeredBy.fromInt when reading an
 * integer and getValue when writing.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.AdministeredBy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterAdministeredBy implements JsonSerializer<AdministeredBy>, JsonDeserializer<AdministeredBy> {

    @Override
    public AdministeredBy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element is read with getAsInt, so a numeric JSON value such as 4 is passed on as
        // fromInt(4); numbers the enum cannot map are left to fromInt.
        return AdministeredBy.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(AdministeredBy src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
