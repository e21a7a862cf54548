package ch.root.perigonmobile.redesignadapter;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.redesignadapter.executors.AssessmentLoadExecutor;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Adapter class to provide loading functionality to {@link AssessmentData}
 */
public class AssessmentDataAdapter {

    /**
     * Shared store, both read to decide whether to load and read again for cached results.
     */
    private final AssessmentData _data;

    /**
     * Default Constructor to incorporate all dependencies.
     */
    public AssessmentDataAdapter() {
        // Uses the process-wide AssessmentData instance rather than an injected one.
        _data = AssessmentData.getInstance();
    }

    /**
     * Loads the Assessments according to the passed formDefinitionId and customerId.
     *
     * @param customerId       The customer for which the Assessments should be loaded.
     * @param formDefinitionId The form definition which defines which Assessments should be loaded.
     * @param from             The minimum time for the loaded Assessments
     * @return The {@link LiveData} with the loaded {@link Assessment}s.
     */
    public LiveData<ApiResponse<List<Assessment>>> loadAssessments(UUID customerId, UUID formDefinitionId, DateTime from) {
        // The catalog is resolved from the form definition alone; customerId and from play no part
        // in it.
        AssessmentCatalog assessmentCatalog = AssessmentData.getAssessmentCatalog(formDefinitionId);

        // Without a catalog the cache cannot be queried, so this returns an error LiveData at once
        // and starts no load.
        if (assessmentCatalog == null) {
            return ConstantLiveData.create(ApiResponse.createError("Tried to load Assessments, but couldn't find AssessmentCatalog for FormDefinitionId: " + formDefinitionId));
        }

        // If a load runs, its LiveData is returned as is and the cache is not read here.
        if (isLoadNecessary(_data, customerId, formDefinitionId, from, assessmentCatalog)) {
            return new AssessmentLoadExecutor(customerId, formDefinitionId, from).execute();
        }

        // Cached path: the result is the sorted cache content for customer, form and catalog.
        List<Assessment> assessments = _data.getSortedAssessments(AssessmentParameter.createLoadAssessmentParameter(
                customerId,
                formDefinitionId,
                assessmentCatalog));

        return ConstantLiveData.create(ApiResponse.createSuccess(assessments));
    }

    /**
     * Checks if a loading operation is necessary for the vital sign {@link Assessment}s of the passed parameters.
     *
     * @param customerId       The customer for whom the {@link Assessment}s should be loaded.
     * @param formDefinitionId The form definition which defines which {@link Assessment}s should be loaded.
     * @param from             The minimum date time of the loaded assessments.
     * @return True if a load operation is necessary, false otherwise.
     */
    public static boolean isLoadNecessaryForVitalSigns(AssessmentData data, UUID customerId, UUID formDefinitionId, DateTime from) {
        // The same check with the catalog fixed to VITAL_SIGNS, so callers need no form-to-catalog
        // lookup.
        return isLoadNecessary(data, customerId, formDefinitionId, from, AssessmentCatalog.VITAL_SIGNS);
    }

    /**
     * Checks if a loading operation is necessary for the passed parameters.
     * <p>
     * A loading operation is necessary if all current assessments for the passed {@link AssessmentParameter} (if any)
     * are not older than from and the data source is able to load more assessments.
     *
     * @param customerId       The customer id of the {@link Assessment}s to load.
     * @param formDefinitionId The form definition id of the {@link Assessment}s to load.
     * @param from             The timestamp from which the {@link Assessment}s should be loaded.
     * @param assessmentCatalog The catalog of the {@link Assessment}s to load.
     * @return True if a loading operation is necessary, false otherwise.
     */
    public static boolean isLoadNecessary(AssessmentData data, UUID customerId, UUID formDefinitionId, DateTime from, AssessmentCatalog assessmentCatalog) {
        // Reads the same cached, sorted list that loadAssessments returns on a cache hit.
        List<Assessment> assessments = data.getSortedAssessments(AssessmentParameter.createLoadAssessmentParameter(
                customerId,
                formDefinitionId,
                assessmentCatalog));

        // load is necessary if the oldest assessment isn't older than from
        boolean isOldEnough = Aggregate.of(assessments).all(a -> a.getSurveyDateTime().getTime() >= from.getMillis());

        // Example: from is 08:00 and the cache holds 09:00 and 10:00, so all are at or after from
        // and a load runs if the source can load more. If one is at 07:00, the cache already
        // reaches back before from and no load runs. An empty list passes the all-check, so only
        // canLoadMoreAssessments decides.
        return isOldEnough && data.canLoadMoreAssessments(formDefinitionId, customerId);
    }

}
