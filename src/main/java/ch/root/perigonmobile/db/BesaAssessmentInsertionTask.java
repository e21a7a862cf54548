/*
 * Runs the DAO's update-then-insert upsert for the given assessments on a background thread.
 */
package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.db.entity.BesaAssessment;
import ch.root.perigonmobile.tools.log.LogT;

public class BesaAssessmentInsertionTask extends AsyncTask<BesaAssessment, Void, Void>
{
  private final BesaAssessmentDao _besaAssessmentDao;

  public BesaAssessmentInsertionTask(BesaAssessmentDao besaAssessmentDao)
  {
    _besaAssessmentDao = besaAssessmentDao;
  }

  @Override
  protected Void doInBackground(BesaAssessment... besaAssessments)
  {
    // Null or empty input returns without touching the DAO.
    if (besaAssessments == null || besaAssessments.length == 0)
      return null;

    // Any exception, including one raised part way through the array, is logged and not rethrown,
    // so the caller gets no failure signal.
    try
    {
      _besaAssessmentDao.insertOrUpdate(besaAssessments);
    }
    catch (Exception e)
    {
      LogT.e(e);
    }
    return null;
  }
}
