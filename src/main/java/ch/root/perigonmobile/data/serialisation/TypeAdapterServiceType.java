/*
 * Converts ServiceType to and from a plain JSON number for Gson, reading through fromInt and
 * writing getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.ServiceType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link ServiceType} objects
 */
public class TypeAdapterServiceType implements JsonSerializer<ServiceType>, JsonDeserializer<ServiceType> {
    /**
     * A JSON number 2 and the string "2" both reach fromInt as 2, because getAsInt parses numeric
     * strings.
     */
    @Override
    public ServiceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return ServiceType.fromInt(json.getAsInt());
    }

    /**
     * The primitive output is what deserialize reads back.
     */
    @Override
    public JsonElement serialize(ServiceType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
