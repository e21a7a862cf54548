/*
 * Room access to assessments. It inserts or updates batches and deletes by id, by client and form
 * definition, or everything. It also provides LiveData queries that list assessments or count them
 * per work report item. insertOrUpdate combines the IGNORE insert with the update, relying on the
 * -1 id Room returns when an insert is skipped.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ch.root.perigonmobile.db.entity.Assessment;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

@Dao
public abstract class AssessmentDao {
    /**
     * Returns -1 when a row with the same key exists and the insert is ignored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract long insertAssessment(Assessment assessment);
    /**
     * Matches the stored row by primary key; uses the default ABORT conflict strategy.
     */
    @Update
    abstract void updateAssessment(Assessment assessment);

    @Query("DELETE FROM assessment")
    abstract void deleteAll();

    @Query("DELETE FROM assessment WHERE assessment_id == :assessmentId")
    public abstract void deleteAssessment(UUID assessmentId);

    /**
     * Removes every assessment that matches both the client and the form definition.
     */
    @Query("DELETE FROM assessment WHERE client_id == :clientId AND form_definition_id == :formDefinitionId")
    public abstract void deleteAssessmentsOfClient(UUID clientId, UUID formDefinitionId);

    @Query("SELECT * FROM assessment")
    public abstract LiveData<List<Assessment>> findAll();

    /**
     * An empty workReportItemFilter gives "IN ()", which SQLite evaluates as false, so no rows are
     * returned; rows with a null work_report_item_id never match either.
     */
    @Query("SELECT * FROM assessment " +
           "WHERE client_id == :clientId " +
           "  AND form_definition_id == :formDefinitionId " +
           "  AND work_report_item_id IN (:workReportItemFilter) ")
    public abstract LiveData<List<Assessment>> getAssessments(UUID clientId, UUID formDefinitionId, Collection<UUID> workReportItemFilter);

    /**
     * The IS NOT NULL guard makes a null id count 0 rows; otherwise it counts the rows linked to
     * that item.
     */
    @Query("SELECT COUNT(assessment_id) FROM assessment " +
           "WHERE :workReportItemId IS NOT NULL AND work_report_item_id = :workReportItemId")
    public abstract LiveData<Integer> getAssessmentCountForWorkReportItem(UUID workReportItemId);

    /**
     * E.g. for [new, existing], the first insert returns a row id, and the second returns -1 and
     * triggers updateAssessment for it.
     */
    public void insertOrUpdate(Assessment[] assessments) {
        for (Assessment assessment : assessments) {
            if (insertAssessment(assessment) < 0) {
                updateAssessment(assessment);
            }
        }
    }
}
