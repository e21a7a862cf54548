/*
 * Gson factory that hands out registered EnumSet adapters: when Gson asks for a parameterised
 * EnumSet type, create returns the adapter whose getEnumClass equals the element type, and
 * otherwise returns null so Gson moves on to its other factories.
 */
package ch.root.perigonmobile.data.serialisation;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class EnumSetTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * A HashSet, so an adapter instance passed twice is kept once; if two adapters share an enum
     * class, which one create returns depends on HashSet order.
     */
    private final Set<EnumSetTypeAdapter> _adapters = new HashSet<>();

    public EnumSetTypeAdapterFactory(final EnumSetTypeAdapter... adapters) {
        if(adapters != null){
            Collections.addAll(_adapters,adapters);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        // A raw EnumSet carries no element type, so it never matches here.
        if (type.getRawType() == EnumSet.class && type.getType() instanceof ParameterizedType) {
            Class c = (Class) ((ParameterizedType) type.getType()).getActualTypeArguments()[0];

            for(EnumSetTypeAdapter adapter : _adapters) {
                if(adapter == null) {
                    continue;
                }

                if (adapter.getEnumClass() == c){
                    return adapter;
                }
            }


        }
        return null;
    }
}
