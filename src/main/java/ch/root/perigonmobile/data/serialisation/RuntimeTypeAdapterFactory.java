/*
 * Builds a Gson adapter for one base class that picks the concrete subtype from a label field in
 * the JSON. Callers create the factory with of, chain registerSubtype for each subclass, and then
 * register the factory with Gson. Registration should be complete before Gson first asks for the
 * base type, because create builds its delegate tables from the maps as they stand at that moment.
 * Reading parses the value into a tree, looks up the label and hands the tree to that subtype's
 * delegate. Writing does the reverse and adds the label only if the delegate's output lacks the
 * field.
 */
package ch.root.perigonmobile.data.serialisation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a JSON object declared as the base type as the registered subtype that the label in its
 * type field names, and writes the label of the value's class into that field. The type field
 * stays in the object, so a class may declare it as an ordinary field.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<?> _baseType;
    private final String _typeFieldName;
    /**
     * registerSubtype keeps both maps in step, which gives lookup in each direction; LinkedHashMap
     * preserves registration order.
     */
    private final Map<String, Class<?>> _labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> _subtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        if (baseType == null || typeFieldName == null) {
            throw new NullPointerException();
        }
        _baseType = baseType;
        _typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (type == null || label == null) {
            throw new NullPointerException();
        }
        // A repeat of either side is rejected, so label-to-class and class-to-label stay
        // one-to-one; for example, registering a second class under an existing label throws.
        if (_subtypeToLabel.containsKey(type) || _labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        _labelToSubtype.put(label, type);
        _subtypeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only an exact raw-type match is handled. A request for a subclass or an unrelated type
        // gets null, so Gson tries the next factory.
        if (type.getRawType() != _baseType) {
            return null;
        }

        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : _labelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets Gson's ordinary adapter
            // and does not recurse back into this one.
            final TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        // nullSafe below makes JSON null read as null and a null value write as null, without
        // reaching read or write.
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole value is buffered as a tree, because the label may appear at any
                // position among the object's keys.
                final JsonElement element = elementAdapter.read(in);
                final JsonElement labelElement = element.isJsonObject()
                        ? element.getAsJsonObject().get(_typeFieldName)
                        : null;
                if (labelElement == null || labelElement.isJsonNull()) {
                    throw new JsonParseException("cannot deserialize " + _baseType
                            + " because it does not define a field named " + _typeFieldName);
                }
                // getAsString also accepts a number, so a label written as 3 is looked up as "3".
                final String label = labelElement.getAsString();
                @SuppressWarnings("unchecked")
                final TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + _baseType + " subtype named "
                            + label + "; it is not registered");
                }
                return delegate.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                // The lookup uses the exact runtime class, so an unregistered subclass of a
                // registered type fails here.
                final Class<?> srcType = value.getClass();
                final String label = _subtypeToLabel.get(srcType);
                @SuppressWarnings("unchecked")
                final TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + "; it is not registered");
                }
                final JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                // If the class declares the type field itself, its serialized value is kept and is
                // not replaced by the registered label.
                if (!object.has(_typeFieldName)) {
                    object.add(_typeFieldName, new JsonPrimitive(label));
                }
                elementAdapter.write(out, object);
            }
        }.nullSafe();
    }
}
