/*
 * Deletes one assessment on a background thread through AssessmentDao, logging and swallowing any
 * failure.
 */
package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.tools.log.LogT;

import java.util.UUID;

public class AssessmentDeletionTask extends AsyncTask<UUID, Void, Void> {
    private final AssessmentDao _assessmentDao;

    public AssessmentDeletionTask(AssessmentDao dao) {
        _assessmentDao = dao;
    }

    @Override
    protected Void doInBackground(UUID... assessmentId) {
        try {
            if (assessmentId != null) {
                // Only the first id is used and further ids are ignored; an empty array throws an
                // index error that the catch below logs.
                _assessmentDao.deleteAssessment(assessmentId[0]);
            }
        } catch (Exception e) {
            LogT.e(e);
        }
        return null;
    }
}
