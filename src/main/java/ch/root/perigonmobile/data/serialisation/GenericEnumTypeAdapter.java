/*
 * Gson serialiser and deserialiser for a TypeAdapterEnum: serialize writes getValue as a JSON
 * primitive, and deserialize reads the element as an integer and passes it to fromValue on the
 * lookup instance given at construction.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.TypeAdapterEnum;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

@SuppressWarnings({"WeakerAccess", "unused"})
public class GenericEnumTypeAdapter<T extends TypeAdapterEnum<T>> implements JsonSerializer<T>, JsonDeserializer<T> {
    // Serves only as the receiver of fromValue when reading.
    private final T _fromValueLookupInstance;

    public GenericEnumTypeAdapter(T fromValueLookupInstance){
        _fromValueLookupInstance = fromValueLookupInstance;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
        // The element must yield an integer through getAsInt, for example 4 becomes fromValue(4).
        return _fromValueLookupInstance.fromValue(json.getAsInt());
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
