/*
 * Stores assessments on a background thread by passing them to AssessmentDao.insertOrUpdate, so
 * new ones are inserted and existing ones updated. Failures are logged and swallowed.
 */
package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.db.entity.Assessment;
import ch.root.perigonmobile.tools.log.LogT;

public class AssessmentInsertionTask extends AsyncTask<Assessment, Void, Void> {
    private final AssessmentDao _assessmentDao;

    public AssessmentInsertionTask(AssessmentDao dao){
        _assessmentDao = dao;
    }

    @Override
    protected Void doInBackground(Assessment... parameter) {
        try {
            // Null or empty input does nothing, so no DAO call is made for an empty batch.
            if(parameter != null && parameter.length != 0) {
                _assessmentDao.insertOrUpdate(parameter);
            }
        } catch (Exception e) {
            LogT.e(e);
        }
        return null;
    }
}
