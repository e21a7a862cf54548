/*
 * Decides whether progress reports of a client, optionally for one date, should be fetched.
 */
package ch.root.perigonmobile.repository;

import java.util.UUID;

import org.joda.time.LocalDate;

public interface ProgressReportRateLimiter {
    boolean shouldFetch(UUID clientId);

    boolean shouldFetch(UUID clientId, LocalDate date);
}
