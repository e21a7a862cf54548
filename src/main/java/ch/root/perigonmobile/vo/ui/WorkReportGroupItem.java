/*
 * Holds the optional display strings of one work report group row (title, subtitle, planned time
 * id and duration) on a BaseItem, and each setter stores its value unchanged for the matching
 * getter to return.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.annotation.Nullable;

public class WorkReportGroupItem extends BaseItem {
	private String _title;
	private String _subTitle;
	private String _plannedTimeId;
	private String _duration;

	@Nullable
	public String getTitle() {
		return _title;
	}

	public void setTitle(@Nullable final String value) {
		this._title = value;
	}

	@Nullable
	public String getSubTitle() {
		return _subTitle;
	}

	public void setSubTitle(@Nullable final String value) {
		this._subTitle = value;
	}

	@Nullable
	public String getPlannedTimeId() {
		return _plannedTimeId;
	}

	public void setPlannedTimeId(@Nullable final String value) {
		this._plannedTimeId = value;
	}

	@Nullable
	public String getDuration() { return _duration; }

	public void setDuration(@Nullable final String value) { this._duration = value; }

}
