/*
 * Declares assessment queries and deletions, and builds an update-first upsert on top of the
 * abstract insert and update methods.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.db.entity.BesaAssessment;

import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDateTime;

public abstract class BesaAssessmentDao
{
  public abstract void insertAssessment(BesaAssessment besaAssessment);

  public abstract int updateAssessment(BesaAssessment besaAssessment);

  public void insertOrUpdate(BesaAssessment[] besaAssessments)
  {
    for (final BesaAssessment besaAssessment : besaAssessments)
      insertOrUpdate(besaAssessment);
  }

  /**
   * updateAssessment returns the count of changed rows, so a result below one means no row has
   * this assessment's key yet and it is inserted. An existing row is overwritten in place.
   */
  public void insertOrUpdate(BesaAssessment besaAssessments)
  {
    if (updateAssessment(besaAssessments) < 1)
      insertAssessment(besaAssessments);
  }

  public abstract LiveData<List<BesaAssessment>> findMetaDataByClientId(UUID clientId);

  public abstract LiveData<BesaAssessment> findDataById(UUID assessmentId);

  public abstract LiveData<List<LocalDateTime>> loadCreateDateTimes(UUID clientId);

  public abstract void deleteByClientId(UUID clientId);

  public abstract void deleteByAssessmentId(UUID assessmentId);

  /**
   * This method is package-private, so it can be called only from within this package.
   */
  abstract void deleteAll();
}
