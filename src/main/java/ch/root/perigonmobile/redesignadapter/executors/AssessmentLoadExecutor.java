/*
 * Loads the assessments of one client for one form definition and publishes them, sorted, as live
 * data. execute registers a listener on the shared AssessmentData and starts a load tagged with a
 * request token. The listener only reacts to callbacks that carry this token. After each completed
 * load it looks up the catalog and asks AssessmentDataAdapter whether another load is needed. If
 * so, it loads again; if not, it unregisters and publishes the sorted list. An error or a missing
 * catalog also unregisters the listener and publishes an error.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.redesignadapter.AssessmentDataAdapter;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class AssessmentLoadExecutor
{
    private final UUID _clientId;
    private final UUID _formDefinitionId;
    /**
     * Used only to decide whether a further load is needed, and not passed to the load itself.
     */
    private final DateTime _from;
    /**
     * Built from the class name, client id and form definition id. Two executors for the same
     * client and form share a token, so each also reacts to the other's callbacks.
     */
    private final String _requestToken;
    private final AssessmentData _data = AssessmentData.getInstance();
    private final DataListener _dataListener = new DataListener()
    {
        @Override
        public void onNewDataAvailable()
        {
        }

        @Override
        public void onLoading(String token)
        {
        }

        @Override
        public void onLoaded(String token)
        {
            // Other requests on the shared AssessmentData use other tokens and are ignored here.
            if (_requestToken.equals(token))
            {
                AssessmentCatalog assessmentCatalog = AssessmentData.getAssessmentCatalog(_formDefinitionId);
                if (assessmentCatalog == null)
                {
                    // The listener is removed before publishing, so that no later callback can
                    // overwrite this error.
                    _data.removeListener(this);
                    String message = PerigonMobileApplication.getInstance().getString(R.string.assessment_error_missing_form_def_type);
                    // setValue throws when it is called off the main thread, so this callback must
                    // arrive on the main thread.
                    _liveData.setValue(ApiResponse.createError(message));
                    return;
                }

                boolean isLoadNecessary = AssessmentDataAdapter.isLoadNecessary(_data, _clientId, _formDefinitionId, _from, assessmentCatalog);
                if (isLoadNecessary)
                {
                    // The listener stays registered here, so the next onLoaded with the same token
                    // re-enters this method. This repeats until no load is needed or an error
                    // arrives.
                    loadData();
                }
                else
                {
                    _data.removeListener(this);
                    // The sorted list is read from AssessmentData after loading, not taken from
                    // the callback.
                    List<Assessment> sortedAssessments = _data.getSortedAssessments(AssessmentParameter.createLoadAssessmentParameter(_clientId, _formDefinitionId, assessmentCatalog));
                    _liveData.setValue(ApiResponse.createSuccess(sortedAssessments));
                }
            }
        }

        @Override
        public void onModified(Action action, Object[] entityAttributes)
        {
        }

        @Override
        public void onError(Exception ex, String token)
        {
            // Only errors for this request end it. Errors from other requests leave the listener
            // in place.
            if (_requestToken.equals(token))
            {
                _data.removeListener(this);
                _liveData.setValue(ApiResponse.createError(ex.getMessage()));
            }
        }
    };

    private final MutableLiveData<ApiResponse<List<Assessment>>> _liveData = new MutableLiveData<>();

    public AssessmentLoadExecutor(UUID clientId, UUID formDefinitionId, DateTime from)
    {
        _clientId = clientId;
        _formDefinitionId = formDefinitionId;
        _from = from;
        // UUIDs are concatenated in their text form. A null id is written as "null", and the token
        // still builds.
        _requestToken = getClass().getName() + clientId + formDefinitionId;
    }

    public LiveData<ApiResponse<List<Assessment>>> execute()
    {
        // Registered before the first load, so the onLoaded for this request cannot be missed.
        _data.registerListener(_dataListener);
        loadData();
        return _liveData;
    }

    private void loadData()
    {
        _data.loadAssessments(_clientId, null, _formDefinitionId, false, true, _requestToken);
    }
}
