/*
 * Base Gson adapter for an EnumSet of one enum type, named by getEnumClass.
 */
package ch.root.perigonmobile.data.serialisation;

import com.google.gson.TypeAdapter;

import java.util.EnumSet;

public abstract class EnumSetTypeAdapter<T extends Enum<T>>  extends TypeAdapter<EnumSet<T>> {

    public EnumSetTypeAdapter(){
    }

    public abstract Class<T> getEnumClass();
}
