/*
 * Loads assessments for a client and one or more form definitions, combining database rows with a
 * network fetch throttled by a per-session rate limiter. The single-form loadAssessments builds a
 * NetworkBoundResource that reads matching assessments from AssessmentDao. It fetches from
 * AssessmentDataAdapter, starting at the earliest work report item start, when the limiter allows
 * or no local data exists. The fetched result replaces the stored rows for that client and form.
 * The multi-form overload runs one such load per form and merges them into one LiveData.
 * createReportedAssessmentsObserver turns a DAO count into a bare change signal.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.db.AssessmentDao;
import ch.root.perigonmobile.db.entity.Assessment;
import ch.root.perigonmobile.redesignadapter.AssessmentDataAdapter;
import ch.root.perigonmobile.redesignadapter.ratelimiter.VitalSignsRateLimiter;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.util.SessionInstanceProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
public class AssessmentRepository {

    private final AssessmentDao _assessmentDao;
    private final SessionInstanceProvider<VitalSignsRateLimiter> _rateLimiter;

    @Inject
    AssessmentRepository(AssessmentDao assessmentDao,
                         SessionInstanceProvider<VitalSignsRateLimiter> rateLimiter)
    {
        _assessmentDao = assessmentDao;
        _rateLimiter = rateLimiter;
    }

    /**
     * With no form definition IDs, the mediator has no sources and never emits a value.
     */
    public LiveData<Resource<List<Assessment>>> loadAssessments(UUID clientId, Iterable<UUID> formDefinitionIds, Iterable<WorkReportItem> workReportItems) {
        MediatorLiveData<Resource<List<Assessment>>> result = new MediatorLiveData<>();

        List<LiveData<Resource<List<Assessment>>>> sources = new ArrayList<>();
        for (UUID id : formDefinitionIds) {
            LiveData<Resource<List<Assessment>>> source = loadAssessments(clientId, id, workReportItems);
            sources.add(source);
            result.addSource(source, resource -> {
                // Each callback re-reads the current value of every source, not only the one that
                // fired. Sources start only once result is observed, after this loop has filled
                // the list, so every form's LiveData is included.
                List<Resource<List<Assessment>>> resources = Aggregate.of(sources)
                        .map(LiveData::getValue)
                        .toList();

                // Null resources and those without data are dropped from the flattened list, but
                // the full array, nulls included, is passed to ResourceUtils.merge. For example,
                // one form loaded with 3 assessments and one not yet loaded give a data list of 3.
                result.postValue(ResourceUtils.merge(() -> Aggregate.of(resources)
                        .where(r -> r != null && r.data != null)
                        .mapMany(r -> r.data)
                        .toList(),
                    resources.toArray(new Resource[0])));
            });
        }

        return result;
    }

    public LiveData<Resource<List<Assessment>>> loadAssessments(final UUID clientId,
                                                                final UUID formDefinitionId,
                                                                final Iterable<WorkReportItem> workReportItems)
    {
        // Computed once, so shouldFetch and createCall use the same start time for the limiter
        // check and the request.
        final DateTime minDateTime = getMinDateTime(workReportItems);
        return new NetworkBoundResource<List<Assessment>, List<ch.root.perigonmobile.data.entity.Assessment>>() {
            @Override
            protected LiveData<List<Assessment>> loadFromDevice() {

                List<UUID> workReportItemIds = Aggregate.of(workReportItems)
                        .map(WorkReportItem::getWorkReportItemId)
                        .toList();

                return _assessmentDao.getAssessments(
                    clientId,
                    formDefinitionId,
                    workReportItemIds
                );
            }

            @Override
            protected void saveCallResult(List<ch.root.perigonmobile.data.entity.Assessment> assessments) {
                // Deleting first makes the fetch a full replacement for this client and form, so
                // rows the server no longer returns disappear. A null result leaves no rows at
                // all.
                _assessmentDao.deleteAssessmentsOfClient(clientId, formDefinitionId);
                if (assessments != null) {
                    _assessmentDao.insertOrUpdate(Assessment.fromOldAssessment(assessments).toArray(new Assessment[0]));
                }
            }

            @Override
            protected boolean shouldFetch(List<Assessment> assessments) {
                // A fetch happens when the limiter allows one for this client, form and start
                // time, or when the local query produced null.
                return _rateLimiter.getInstance().shouldFetch(clientId, formDefinitionId, minDateTime)
                        || assessments == null;
            }

            @Override
            protected void onFetchFailed() {
                _rateLimiter.getInstance().reset(clientId, formDefinitionId);
            }

            @Override
            protected LiveData<ApiResponse<List<ch.root.perigonmobile.data.entity.Assessment>>> createCall() {
                return new AssessmentDataAdapter().loadAssessments(clientId, formDefinitionId, minDateTime);
            }
        }.getAsLiveData();
    }

    /**
     * Starts from DateHelper.DATE_MAX and keeps the earlier of each item's start. For example,
     * items starting at 08:00 and 07:30 give 07:30; with no items the result stays DATE_MAX.
     */
    private static DateTime getMinDateTime(Iterable<WorkReportItem> workReportItems) {
        Date minDate = DateHelper.DATE_MAX;
        for (WorkReportItem workReportItem : workReportItems) {
            minDate = DateHelper.Min(minDate, workReportItem.getStartDateTime());
        }

        return new DateTime(minDate);
    }

    public LiveData<Object> createReportedAssessmentsObserver(UUID workReportItemId) {
        // The mapped value carries no data. Each emission of the count LiveData produces a new
        // Object, which observers use only as a change signal.
        return Transformations.map(_assessmentDao.getAssessmentCountForWorkReportItem(workReportItemId), o -> new Object());
    }
}
