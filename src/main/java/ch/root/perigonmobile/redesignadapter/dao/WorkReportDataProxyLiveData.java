/*
 * Keeps a value fresh from the work report data, but only while the live data has active
 * observers. A listener is attached in onActive and detached in onInactive, so no refetch happens
 * while nobody is observing. The nested listener reacts to one event only: a data change makes the
 * owning instance call reFetchValue. All other work report events are ignored.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.util.livedata.ProxyLiveData;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportListener;

import java.util.Date;

/** Base class for live data, that observes changes in work report data */
abstract class WorkReportDataProxyLiveData<T> extends ProxyLiveData<T>
{
    private final WorkReportData _data;

    /**
     * A single listener instance per live data object, so the exact reference added on activation
     * is the one removed on deactivation.
     */
    private final WorkReportListener _listener = new DataListener(this);

    WorkReportDataProxyLiveData(WorkReportData data)
    {
        _data = data;
    }

    @Override
    protected void onActive()
    {
        super.onActive();
        // Listening starts only once an observer becomes active, so an unobserved instance never
        // refetches.
        _data.addWorkReportListener(_listener);
    }

    @Override
    protected void onInactive()
    {
        // Detaching happens before the superclass step, the reverse of the activation order.
        _data.removeWorkReportListener(_listener);
        super.onInactive();
    }

    private static final class DataListener implements WorkReportListener
    {
        /**
         * Explicit back reference to the owning live data, which is used to trigger the refetch.
         */
        private final WorkReportDataProxyLiveData<?> _data;

        private DataListener(WorkReportDataProxyLiveData<?> data)
        {
            _data = data;
        }

        @Override
        public void onDataChanged()
        {
            // Every change notification triggers a refetch, without checking what changed.
            _data.reFetchValue();
        }

        /**
         * Left empty, as are the callbacks below: none of these events affect the proxied value.
         */
        @Override
        public void onCustomerNameInputRequest(WorkReportGroup workReportGroup)
        {
        }

        @Override
        public void onWorkReportRelevantScheduleDataInvalidated()
        {
        }

        @Override
        public void onDataLoading(Date startDate, Date endDate)
        {
        }

        @Override
        public void onDataLoadError(Exception exception)
        {
        }

        @Override
        public void onDataLoadSuccess()
        {
        }

        @Override
        public void onDataLoadEnd()
        {
        }

        @Override
        public void onInformation(CharSequence message)
        {
        }

        @Override
        public void onBlockingActionStarted()
        {
        }

        @Override
        public void onBlockingActionFinished()
        {
        }
    }
}
