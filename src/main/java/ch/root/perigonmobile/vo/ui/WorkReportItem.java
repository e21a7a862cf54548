/*
 * Describes one immutable work report row: the constructor fixes every field, and the derived
 * rules read status, isBreak, isCareCoachActive and projectId to decide whether the row is
 * read-only, shows a badge or may be deleted, and which badge drawable it uses. equals compares
 * only title, subtitle, duration, time, status, isBreak and leftIcon, so rows that differ only in
 * start, end, projectId or the care coach flag count as equal.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;

public class WorkReportItem extends BaseItem {

	public WorkReportItem(@NonNull final String title,
						  @NonNull final String subtitle,
						  @NonNull final String duration,
						  @NonNull final String time,
						  final boolean isBreak,
						  @DrawableRes final int leftIcon,
						  @Nullable final Date start,
						  @Nullable final Date end,
						  @NonNull final Status status,
						  @Nullable final Integer projectId,
						  boolean isCareCoachActive){
		this.title = title;
		this.subtitle = subtitle;
		this.duration = duration;
		this.time = time;
		this.isBreak = isBreak;
		this.leftIcon = leftIcon;
		this.start = start;
		this.end = end;
		this.status = status;
		this.projectId = projectId;
		this.isCareCoachActive = isCareCoachActive;
	}

	public enum Status {
		APPROVED,
		DOING,
		DEFAULT,
		ERRONEOUS
	}

	@NonNull
	public final String title;

	@NonNull
	public final String subtitle;

	@NonNull
	public final String duration;

	@NonNull
	public final String time;

	public final boolean isBreak;

	@DrawableRes
	public final int leftIcon;

	@Nullable
	public final Date start;

	@Nullable
	public final Date end;

	@NonNull
	public final Status status;

	@Nullable
	public final Integer projectId;

	public final boolean isCareCoachActive;

	/**
	 * Approved or running rows are locked unless the care coach is active and the row has a
	 * project. For example, APPROVED with isCareCoachActive true and projectId 5 is editable,
	 * while the same row with projectId null is read-only.
	 */
	public boolean isReadOnly(){
		return (status == Status.APPROVED
			|| status == Status.DOING)
			&& (!isCareCoachActive || projectId == null);
	}
	public boolean showBadge(){
		 return status != Status.DEFAULT && !isBreak;
	}

	public boolean canDelete() {
		return (status == Status.DEFAULT || status == Status.ERRONEOUS)
			&& !isBreak;
	}

	@DrawableRes
	public int getBadgeDrawableResId(){
		// DEFAULT falls through to 0, which names no drawable resource; showBadge also returns
		// false for DEFAULT.
		switch (status){
			case APPROVED: return R.drawable.all_badge_checked_ok;
			case ERRONEOUS: return R.drawable.all_badge_checked_error;
			case DOING: return R.drawable.all_badge_play;
			default: return 0;
		}
	}

	@Override
	public boolean equals(Object other) {
		WorkReportItem item = other instanceof WorkReportItem ? (WorkReportItem) other : null;
		return item != null
			&& StringT.equal(title, item.title)
			&& StringT.equal(subtitle, item.subtitle)
			&& StringT.equal(duration, item.duration)
			&& StringT.equal(time, item.time)
			&& status == item.status
			&& isBreak == item.isBreak
			&& leftIcon == item.leftIcon;
	}
}
