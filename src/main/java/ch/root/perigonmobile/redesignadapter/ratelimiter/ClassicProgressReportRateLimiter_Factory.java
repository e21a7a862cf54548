/*
 * Creates ClassicProgressReportRateLimiter objects for dependency injection: the factory itself is
 * a lazily created singleton, while get and newInstance build a fresh limiter on every call.
 */
package ch.root.perigonmobile.redesignadapter.ratelimiter;

import dagger.internal.Factory;

public final class ClassicProgressReportRateLimiter_Factory implements Factory<ClassicProgressReportRateLimiter> {

    @Override
    public ClassicProgressReportRateLimiter get() {
        return newInstance();
    }

    public static ClassicProgressReportRateLimiter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ClassicProgressReportRateLimiter newInstance() {
        return new ClassicProgressReportRateLimiter();
    }

    private static final class InstanceHolder {
        private static final ClassicProgressReportRateLimiter_Factory INSTANCE = new ClassicProgressReportRateLimiter_Factory();
    }
}
