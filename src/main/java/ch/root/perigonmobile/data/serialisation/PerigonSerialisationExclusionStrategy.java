/*
 * Gson exclusion rule: any field carrying the ExcludeGsonSerializer annotation is skipped, while
 * no class is ever skipped as a whole.
 */
package ch.root.perigonmobile.data.serialisation;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class PerigonSerialisationExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        return field.getAnnotation(ExcludeGsonSerializer.class) != null;
    }
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
