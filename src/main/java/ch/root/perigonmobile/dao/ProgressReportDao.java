/*
 * Stores a client's progress reports as a list and reads them back as LiveData: one report by ID,
 * a client's valid reports, or counts per client.
 */
package ch.root.perigonmobile.dao;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.ProgressReport;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface ProgressReportDao {
    void save(UUID clientId, List<ProgressReport> progressReports);
    LiveData<ProgressReport> find(UUID progressReportId);
    /**
     * Takes a cutoff Date per client UUID and emits a map of client UUIDs to Integer report
     * counts.
     */
    LiveData<Map<UUID, Integer>> findProgressReportsCountAfterGivenDate(Map<UUID, Date> dateSinceByClientId);
    LiveData<List<ProgressReport>> findValidProgressReportsOfClient(UUID clientId);
}
