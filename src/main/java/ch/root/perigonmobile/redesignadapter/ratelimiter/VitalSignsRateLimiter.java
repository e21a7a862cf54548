/*
 * Decides whether vital-sign assessments for a client and form definition must be fetched, keyed
 * by the text client;form. Each key remembers the version and the start date it was last fetched
 * with. A load or modification for a key moves the global version forward while bumping every
 * other key along with it, so only the keys matching the change fall behind and get fetched again.
 */
package ch.root.perigonmobile.redesignadapter.ratelimiter;

import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.util.SubjectObserverCoordinator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class VitalSignsRateLimiter extends SubjectObserverCoordinator<AssessmentData> {
    private long _currentVersion = Long.MIN_VALUE;
    /**
     * Version each identity was last fetched at; kept in step with _currentVersion for identities
     * untouched by later changes.
     */
    private final HashMap<String, Long> _lastVersionPerIdentity = new HashMap<>();
    /**
     * Start date passed with the last fetch for each identity, used to detect requests reaching
     * further back.
     */
    private final HashMap<String, DateTime> _lastDateTimePerIdentity = new HashMap<>();

    private final DataListener _dataListener = new DataListener() {
        @Override
        public void onLoading(String token) {
        }

        @Override
        public void onError(Exception ex, String token) {
        }

        @Override
        public void onLoaded(String identity) {
            if (identity != null) {
                increaseVersionForNonChangedIdentities(identity);
            }
        }

        @Override
        public void onNewDataAvailable() {
        }

        @Override
        public void onModified(Action action, Object[] values) {
            if (values != null) {
                for (Object value : values) {
                    if (value instanceof Assessment) {
                        Assessment assessment = (Assessment) value;

                        String identity = buildIdentity(assessment.getClientId(), assessment.getFormDefinitionId());

                        increaseVersionForNonChangedIdentities(identity);
                    }
                }
            }
        }
    };

    @Inject
    VitalSignsRateLimiter() {
    }

    @Override
    protected AssessmentData getSubject() {
        return AssessmentData.getInstance();
    }

    @Override
    protected void removeObserver(AssessmentData subject) {
        subject.removeListener(_dataListener);
    }

    @Override
    protected void clear() {
        _lastVersionPerIdentity.clear();
        _lastDateTimePerIdentity.clear();
        _currentVersion = Long.MIN_VALUE;
    }

    public void reset(UUID clientId, UUID formDefinitionId) {
        String identity = buildIdentity(clientId, formDefinitionId);
        // After a reset the next shouldFetch for this pair returns true.
        _lastVersionPerIdentity.remove(identity);
        _lastDateTimePerIdentity.remove(identity);
    }

    @Override
    protected void observe(AssessmentData subject) {
        subject.registerListener(_dataListener);
    }

    /**
     * Example: version 5 with A and B both stored at 5; a change to A makes the version 6 and B 6,
     * so A alone is obsolete. A key that is already stale stays stale, since it moves by one as
     * well.
     */
    private void increaseVersionForNonChangedIdentities(String changedIdentity) {
        _currentVersion++;

        for (Map.Entry<String, Long> entry : _lastVersionPerIdentity.entrySet()) {
            if (!isIdentityEqual(entry.getKey(), changedIdentity)) {
                entry.setValue(entry.getValue() + 1);
            }
        }
    }

    private boolean isIdentityEqual(String template, String candidate) {
        // The stored key is split on ';' and matches when the candidate contains every part, so a
        // token carrying both the client and form ids matches.
        String[] filters = template.split(";");
        boolean result = filters.length > 0;

        for (int i = 0; i < filters.length && result; i++) {
            result = candidate.contains(filters[i]);
        }

        return result;
    }

    private String buildIdentity(UUID clientId, UUID formDefinitionId) {
        return clientId + ";" + formDefinitionId;
    }

    public boolean shouldFetch(UUID clientId, UUID formDefinitionId, DateTime fromDate) {
        ensureObservation();

        String identity = buildIdentity(clientId, formDefinitionId);

        // A fetch is due when the key was never fetched, its version fell behind, or fromDate is
        // earlier than the stored date; only then are version and date recorded.
        boolean isInvalidated = isObsolete(identity) || isOutOfRange(identity, fromDate);

        if (isInvalidated) {
            _lastVersionPerIdentity.put(identity, _currentVersion);
            _lastDateTimePerIdentity.put(identity, fromDate);
        }

        return isInvalidated;
    }

    private boolean isOutOfRange(String identity, DateTime checkDate) {
        DateTime loadedFrom = _lastDateTimePerIdentity.get(identity);
        return loadedFrom == null || checkDate.isBefore(loadedFrom);
    }

    private boolean isObsolete(String identity) {
        Long version = _lastVersionPerIdentity.get(identity);
        return version == null || _currentVersion != version;
    }
}
