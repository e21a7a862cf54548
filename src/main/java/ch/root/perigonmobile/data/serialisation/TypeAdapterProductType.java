/*
 * Gson adapter that writes ProductType as the number from getValue and reads it back through
 * fromInt.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.ProductType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link ProductType} objects
 */
public class TypeAdapterProductType implements JsonSerializer<ProductType>, JsonDeserializer<ProductType> {
    /**
     * Relies on getAsInt for the conversion, so anything it cannot read as an integer fails here
     * before fromInt is reached.
     */
    @Override
    public ProductType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return ProductType.fromInt(json.getAsInt());
    }

    /**
     * The primitive output is the form deserialize reads.
     */
    @Override
    public JsonElement serialize(ProductType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
