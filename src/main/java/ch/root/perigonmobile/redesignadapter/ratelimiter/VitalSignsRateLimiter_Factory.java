/*
 * Creates VitalSignsRateLimiter objects for dependency injection; the factory is a lazily created
 * singleton, but get and newInstance build a new limiter, each with empty tracking state, on every
 * call.
 */
package ch.root.perigonmobile.redesignadapter.ratelimiter;

import dagger.internal.Factory;

public final class VitalSignsRateLimiter_Factory implements Factory<VitalSignsRateLimiter> {

    @Override
    public VitalSignsRateLimiter get() {
        return newInstance();
    }

    public static VitalSignsRateLimiter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static VitalSignsRateLimiter newInstance() {
        return new VitalSignsRateLimiter();
    }

    private static final class InstanceHolder {
        private static final VitalSignsRateLimiter_Factory INSTANCE = new VitalSignsRateLimiter_Factory();
    }
}
