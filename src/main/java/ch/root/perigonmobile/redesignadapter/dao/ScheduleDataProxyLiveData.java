/*
 * Abstract ProxyLiveData that follows a ScheduleData source. The listener is registered with
 * ScheduleData only while the LiveData is active and removed again when it goes inactive. When
 * bundles are added, their dates are passed to the subclass's shouldFetch, which decides whether
 * to refetch. When bundles are removed, the value is always refetched.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.scheduledata.ScheduleDataListener;
import ch.root.perigonmobile.util.livedata.ProxyLiveData;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

abstract class ScheduleDataProxyLiveData<T> extends ProxyLiveData<T> {
    /**
     * The listener holds a reference back to this proxy and forwards only bundle additions and
     * removals to it.
     */
    private final DataListener _dataListener = new DataListener(this);
    private final ScheduleData _data;

    ScheduleDataProxyLiveData(ScheduleData data) {
        _data = data;
    }

    @Override
    protected void onActive() {
        super.onActive();

        // Registered after the superclass becomes active and removed before it becomes inactive,
        // so callbacks only arrive while observers exist.
        _data.addScheduleDataListener(_dataListener);
    }

    @Override
    protected void onInactive() {
        _data.removeScheduleDataListener(_dataListener);

        super.onInactive();
    }

    private void onNewDataAvailable(List<LocalDate> datesWithNewData) {
        // A null list means bundles were removed and the affected dates are unknown, so the value
        // is refetched without asking the subclass.
        if (datesWithNewData == null || shouldFetch(datesWithNewData)) {
            // noinspection ConstantConditions
            reFetchValue();
        }
    }

    protected abstract boolean shouldFetch(List<LocalDate> datesWithNewData);

    private static final class DataListener implements ScheduleDataListener {
        private final ScheduleDataProxyLiveData<?> _proxy;

        public DataListener(ScheduleDataProxyLiveData<?> proxy) {
            _proxy = proxy;
        }

        /**
         * Data-changed, load-exception and invalidation events are ignored, so they never trigger
         * a refetch.
         */
        @Override
        public void onScheduleDataChanged() {

        }

        @Override
        public void onScheduleLoadException(Exception e, Date date) {

        }

        @Override
        public void onScheduleDataInvalidated(Date dateMin, Date dateMax) {

        }

        @Override
        public void onBundlesAdded(ScheduleDataBundle[] scheduleDataBundles) {
            // Converts each added bundle's date to a LocalDate. Several bundles on the same day
            // produce repeated dates.
            List<LocalDate> datesWithNewData =
                    Arrays.stream(scheduleDataBundles)
                            .map(b -> new LocalDate(b.getDate()))
                            .collect(Collectors.toList());

            _proxy.onNewDataAvailable(datesWithNewData);
        }

        @Override
        public void onScheduleBundlesRemoved() {
            _proxy.onNewDataAvailable(null);
        }
    }
}
