/*
 * Gson adapter that reads SelfApplication from one JSON integer via fromInt and writes it as the
 * getValue result.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.SelfApplication;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link SelfApplication} objects
 */
public class TypeAdapterSelfApplication implements JsonSerializer<SelfApplication>, JsonDeserializer<SelfApplication> {
    /**
     * The conversion depends on getAsInt, so a value it cannot read as an integer throws here; the
     * type and context parameters are unused.
     */
    @Override
    public SelfApplication deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return SelfApplication.fromInt(json.getAsInt());
    }

    /**
     * Emits a bare primitive, the form deserialize reads.
     */
    @Override
    public JsonElement serialize(SelfApplication src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
