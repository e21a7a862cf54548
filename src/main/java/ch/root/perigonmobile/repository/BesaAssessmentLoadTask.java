/*
 * Fetches a single BESA assessment by id from the remote data service on a background thread,
 * stores it in the local DAO, and reports the outcome to a listener on the main thread.
 * doInBackground records any network or API failure in _exception. onPostExecute then picks
 * onResponse or onError from that field rather than from the returned value.
 */
package ch.root.perigonmobile.repository;

import android.os.AsyncTask;

import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.ApiCallException;
import ch.root.perigonmobile.db.BesaAssessmentDao;
import ch.root.perigonmobile.db.entity.BesaAssessment;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.log.LogT;

import java.io.IOException;
import java.util.UUID;

import retrofit2.Response;

class BesaAssessmentLoadTask extends AsyncTask<UUID, Void, BesaAssessment> {
    private final AsyncResultListener<BesaAssessment> _listener;
    private final DataService _dataService;
    private final BesaAssessmentDao _besaDao;
    private final ResourceProvider _resourceProvider;
    /**
     * Set only by doInBackground on failure and read in onPostExecute to pick the callback, which
     * relies on AsyncTask running those two steps in that order.
     */
    private Exception _exception;

    BesaAssessmentLoadTask(DataService dataService, BesaAssessmentDao besaDao, ResourceProvider resourceProvider, AsyncResultListener<BesaAssessment> listener) {
        _dataService = dataService;
        _besaDao = besaDao;
        _resourceProvider = resourceProvider;
        _listener = listener;
    }

    @Override
    protected BesaAssessment doInBackground(UUID... ids) {
        try {
            // Only the first id is used; any further ids are ignored.
            UUID assessmentId = ids[0];
            Response<BesaAssessment> response = _dataService.getBesaAssessment(assessmentId).execute();
            // A non-success status becomes an ApiCallException carrying the code, the raw message
            // and a translated user-facing text, so it joins the same catch path as I/O failures.
            if (!response.isSuccessful()) {
                throw new ApiCallException(response.code(), response.message(), ApiUtils.translateHttpStatusCode(response.code(), _resourceProvider));
            }

            BesaAssessment assessment = response.body();
            // The assessment is persisted before it is returned, so the database already holds it
            // by the time the listener is called.
            _besaDao.insertOrUpdate(assessment);

            return assessment;
        } catch (IOException | ApiCallException ex) {
            _exception = ex;
            LogT.e(ex);
        }

        // Reached only after a caught failure; the null result does not reach onResponse because
        // onPostExecute sees _exception set.
        return null;
    }

    @Override
    protected void onPostExecute(BesaAssessment assessment) {
        super.onPostExecute(assessment);

        if (_exception == null) {
            _listener.onResponse(assessment);
        } else {
            _listener.onError(_exception);
        }
    }
}
