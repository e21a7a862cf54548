/*
 * Rate limiter bound to the single CarePlanData instance and exposed as a lazily created singleton
 * through a holder class, so all callers share one set of seen versions.
 */
package ch.root.perigonmobile.redesignadapter.ratelimiter;

import ch.root.perigonmobile.care.careplan.CarePlanData;

public class CarePlanDataRateLimiter extends BaseDataRateLimiter<CarePlanData> {
    @Override
    protected CarePlanData getSubject() {
        return CarePlanData.getInstance();
    }

    public static CarePlanDataRateLimiter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final CarePlanDataRateLimiter INSTANCE = new CarePlanDataRateLimiter();
    }
}
