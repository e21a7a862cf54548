/*
 * Serves progress reports as LiveData backed by the ProgressReportData singleton and is read-only:
 * save only logs a warning. Each query returns a proxy whose fetchValue reads the singleton again,
 * and whose shouldReFetchValue accepts every change. Null ids give AbsentLiveData instead of a
 * proxy. The list of a client's valid reports flattens all stored report lists and drops
 * invalidated reports. When nothing is stored for a client that is not loaded in emergency mode,
 * the list query returns a not-loaded empty list instead of a plain empty one.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.dao.ProgressReportDao;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.redesignadapter.BaseDataProxyLiveData;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.CollectionUtils;
import ch.root.perigonmobile.util.EmergencyModeCustomerProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.inject.Inject;

public final class DataProxyProgressReportDao implements ProgressReportDao {

    /**
     * Tells "no reports because the customer is not loaded" apart from "loaded but without
     * reports".
     */
    private EmergencyModeCustomerProvider _emergencyModeCustomerProvider;

    @Inject
    DataProxyProgressReportDao(EmergencyModeCustomerProvider emergencyModeCustomerProvider) {
        _emergencyModeCustomerProvider = emergencyModeCustomerProvider;
    }

    /**
     * Stores nothing; the arguments are ignored and only a warning is logged.
     */
    @Override
    public void save(UUID clientId, List<ProgressReport> progressReports) {
        LogT.w(DataProxyProgressReportDao.class.getCanonicalName(), "Calling save() is not supported!");
    }

    /**
     * A null id gives AbsentLiveData; otherwise a proxy is returned that refetches the report on
     * every change.
     */
    @Override
    public LiveData<ProgressReport> find(UUID progressReportId) {
        return progressReportId == null ? AbsentLiveData.create() : getLiveProgressReport(progressReportId);
    }

    /**
     * A null client id gives AbsentLiveData, so the list query below never runs with a null
     * client.
     */
    @Override
    public LiveData<List<ProgressReport>> findValidProgressReportsOfClient(UUID clientId) {
        return clientId == null ? AbsentLiveData.create() : getLiveValidProgressReportsOfClient(clientId);
    }

    /**
     * The given map is captured and passed unchanged to the singleton on every fetch; this proxy
     * is built with the no-argument Default constructor.
     */
    @Override
    public LiveData<Map<UUID, Integer>> findProgressReportsCountAfterGivenDate(Map<UUID, Date> lastUpdateDateTimeByCarePlanTaskIds) {
        return new BaseDataProxyLiveData.Default<Map<UUID, Integer>>() {
            @Override
            protected Map<UUID, Integer> fetchValue() {
                return ProgressReportData.getInstance().getProgressReportsByDateAndCarePlanTaskId(lastUpdateDateTimeByCarePlanTaskIds);

            }

            @Override
            protected boolean shouldReFetchValue(String clientId, Collection<?> changedEntityKeys) {
                return true;
            }

        };
    }

    /**
     * Looks up one report by id on each fetch.
     */
    private static LiveData<ProgressReport> getLiveProgressReport(UUID progressReportId) {
        final ProgressReportData progressReportData = ProgressReportData.getInstance();
        return new BaseDataProxyLiveData.Default<ProgressReport>(progressReportData) {
            @Override
            protected ProgressReport fetchValue() {
                return progressReportData.getProgressReport(progressReportId);
            }

            @Override
            protected boolean shouldReFetchValue(String clientId, Collection<?> changedEntityKeys) {
                return true;
            }
        };
    }

    /**
     * Not static, because it needs the emergency mode provider to detect customers that are not
     * loaded.
     */
    private LiveData<List<ProgressReport>> getLiveValidProgressReportsOfClient(UUID clientId) {
        final ProgressReportData progressReportData = ProgressReportData.getInstance();
        return new BaseDataProxyLiveData.Default<List<ProgressReport>>(progressReportData) {
            @Override
            protected List<ProgressReport> fetchValue() {
                // The second argument is passed as null; the result is a map of report lists that
                // may be empty.
                final TreeMap<?, ? extends List<ProgressReport>> progressReportsOfClient = progressReportData
                        .getProgressReports(clientId, null);

                // Both conditions must hold for the not-loaded marker; an empty map for a loaded
                // customer falls through and yields an ordinary empty list.
                if (progressReportsOfClient.isEmpty() && !_emergencyModeCustomerProvider.isLoadedByCustomerId(clientId)) {
                    return CollectionUtils.notLoadedEmptyList();
                }

                // Flattens the report lists in the map's key order and keeps only reports that are
                // not invalidated.
                return Aggregate.of(progressReportsOfClient.entrySet())
                        .mapMany(Map.Entry::getValue)
                        .where(progressReport -> !progressReport.isInvalidated())
                        .toList();
            }

            @Override
            protected boolean shouldReFetchValue(String clientId, Collection<?> changedEntityKeys) {
                return true;
            }
        };
    }
}
