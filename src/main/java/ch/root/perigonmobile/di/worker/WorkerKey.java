/*
 * Dagger map key annotation put on binding methods, so that each WorkerFactory is placed in the
 * injected map under the worker class it names.
 */
package ch.root.perigonmobile.di.worker;

import androidx.work.ListenableWorker;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MapKey for internal use, required to create a {@link dagger.multibindings.Multibinds}.
 */
@MapKey
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WorkerKey {
    /**
     * This class becomes the map key.
     */
    Class<? extends ListenableWorker> value();
}
