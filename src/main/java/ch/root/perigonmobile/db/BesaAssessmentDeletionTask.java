/*
 * Deletes assessments by id on a background thread, making one DAO delete call per id passed to
 * execute.
 */
package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.tools.log.LogT;

import java.util.UUID;

public class BesaAssessmentDeletionTask extends AsyncTask<UUID, Void, Void>
{
  private final BesaAssessmentDao _besaAssessmentDao;

  public BesaAssessmentDeletionTask(BesaAssessmentDao besaAssessmentDao)
  {
    _besaAssessmentDao = besaAssessmentDao;
  }

  @Override
  protected Void doInBackground(UUID... besaAssessmentIds)
  {
    // Null or empty input does nothing.
    if (besaAssessmentIds == null || besaAssessmentIds.length == 0)
      return null;

    // The try wraps the whole loop, so the first failing delete is logged and the remaining ids
    // are skipped.
    try
    {
      for (final UUID besaAssessmentId : besaAssessmentIds)
        _besaAssessmentDao.deleteByAssessmentId(besaAssessmentId);
    }
    catch (Exception e)
    {
      LogT.e(e);
    }
    return null;
  }
}
