/*
 * Decides whether progress reports must be fetched by asking ProgressReportData from which date it
 * has already loaded reports for a client.
 */
package ch.root.perigonmobile.redesignadapter.ratelimiter;

import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.repository.ProgressReportRateLimiter;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class ClassicProgressReportRateLimiter implements ProgressReportRateLimiter {

    @Inject
    ClassicProgressReportRateLimiter() {
    }

    @Override
    public boolean shouldFetch(UUID clientId, LocalDate forMonth) {
        Date loadedFrom = ProgressReportData.getInstance().getLoadedFrom(clientId);

        // A fetch is due when nothing is loaded yet or the requested month's date lies before the
        // loaded start, e.g. loaded from March and asking for February.
        return loadedFrom == null || forMonth.toDate().before(loadedFrom);
    }

    @Override
    public boolean shouldFetch(UUID clientId) {
        return ProgressReportData.getInstance().getLoadedFrom(clientId) == null;
    }
}
