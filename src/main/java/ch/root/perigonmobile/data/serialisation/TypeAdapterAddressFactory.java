/*
 * Wraps Gson's reflective Address adapter. On write, the three lower-camel keys in the delegate's
 * tree are renamed to their capitalised form. On read, the capitalised keys are renamed back
 * before the delegate builds the Address. Both directions pass through a JsonElement tree, so the
 * whole object is held in memory.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.Address;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * {@link Address} keeps addressType, civilStatus and geocodeAccuracy in lower camel case while the
 * service, like for all other address fields, names them AddressType, CivilStatus and
 * GeocodeAccuracy. This factory renames these keys around Gson's own adapter for Address.
 */
public class TypeAdapterAddressFactory implements TypeAdapterFactory {
    /**
     * Each row holds the Java-side key at index 0 and the wire key at index 1; the from and to
     * indices passed to rename pick the direction.
     */
    private static final String[][] NAMES = {
            {"addressType", "AddressType"},
            {"civilStatus", "CivilStatus"},
            {"geocodeAccuracy", "GeocodeAccuracy"}
    };

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != Address.class) {
            return null;
        }
        final TypeAdapter<Address> delegate = gson.getDelegateAdapter(this, TypeToken.get(Address.class));
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return (TypeAdapter<T>) new TypeAdapter<Address>() {
            @Override
            public void write(JsonWriter out, Address value) throws IOException {
                final JsonElement tree = delegate.toJsonTree(value);
                // Only an object tree has keys to rename; any other tree is written unchanged.
                if (tree.isJsonObject()) {
                    rename(tree.getAsJsonObject(), 0, 1);
                }
                elementAdapter.write(out, tree);
            }

            @Override
            public Address read(JsonReader in) throws IOException {
                final JsonElement tree = elementAdapter.read(in);
                if (tree.isJsonObject()) {
                    rename(tree.getAsJsonObject(), 1, 0);
                }
                return delegate.fromJsonTree(tree);
            }
        }.nullSafe();
    }

    private static void rename(JsonObject object, int from, int to) {
        for (String[] names : NAMES) {
            if (object.has(names[from])) {
                // remove returns the value it took out, so the value moves to the new key; a key
                // absent from the object stays absent.
                object.add(names[to], object.remove(names[from]));
            }
        }
    }
}
