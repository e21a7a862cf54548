package ch.root.perigonmobile.data.serialisation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker for fields to exclude from GSON serialisation.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeGsonSerializer { }
