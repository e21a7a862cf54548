/*
 * Handles the nested AddressContact.ContactType for Gson by writing its numeric code from
 * getValue() and reading a code back through AddressContact.ContactType.fromInt.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.AddressContact;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link AddressContact.ContactType} objects
 */
public class TypeAdapterContactType implements JsonSerializer<AddressContact.ContactType>, JsonDeserializer<AddressContact.ContactType> {

    @Override
    public AddressContact.ContactType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt runs first, so an element that is not readable as an int fails in Gson before
        // any lookup happens.
        return AddressContact.ContactType.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(AddressContact.ContactType src, Type typeOfSrc, JsonSerializationContext context) {
        // Example: a contact type whose getValue() is 1 is written as the JSON number 1, the value
        // fromInt receives on the way back.
        return new JsonPrimitive(src.getValue());
    }
}
