/*
 * Mutable assessment row holding creator and locker names, creation, lock and reassessment dates,
 * an assessment id and a net-graphic flag, with getters that format dates and hide lock data for
 * unlocked items. Nothing here notifies data binding, so views see changes only when rebound.
 */
package ch.root.perigonmobile.vo.ui;

import java.util.UUID;

import org.joda.time.LocalDateTime;

public class BesaAssessmentItem extends BaseItem {

    private String createName;
    private String lockName;
    private LocalDateTime createDate;
    private LocalDateTime lockDate;
    private UUID assessmentId;
    private LocalDateTime reassessmentDate;

    private boolean _hasNetGraphic;

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getLockName() {
        // Lock state comes only from the lock date, so a lock name set without a lock date reads
        // back as empty.
        return isLocked() ? lockName : "";
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public Boolean isLocked() {
        return lockDate != null;
    }

    public UUID getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(UUID assessmentId) {
        this.assessmentId = assessmentId;
    }

    public String getFormattedLockDate() {
        // The pattern gives day, month and four-digit year separated by dots; empty when unlocked.
        return isLocked() ? lockDate.toString("dd.MM.yyyy") : "";
    }

    public String getFormattedCreateDate() {
        // The leading space is part of the result; createDate must be set first, because a null
        // date throws NullPointerException here.
        return " " + createDate.toString("dd.MM.yyyy");
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public void setCreateDate(LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public LocalDateTime getReassessmentDate() {
        return reassessmentDate;
    }

    public void setReassessmentDate(LocalDateTime reassessmentDate) {
        this.reassessmentDate = reassessmentDate;
    }

    public void setLockDate(LocalDateTime lockDate) {
        this.lockDate = lockDate;
    }

    public boolean isHasNetGraphic() {
        return _hasNetGraphic;
    }

    public void setHasNetGraphic(boolean hasNetGraphic) {
        _hasNetGraphic = hasNetGraphic;
    }
}
