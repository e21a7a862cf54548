/*
 * Holds a suggested work report entry: an optional title and subtitle plus a running flag, each
 * stored and returned unchanged by plain setters and getters on a BaseItem.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.annotation.Nullable;

public class WorkReportSuggestionItem extends BaseItem {
	private String _title;
	@Nullable private String _subTitle;
	private boolean _isRunning;

	@Nullable
	public String getTitle() {
		return _title;
	}

	public void setTitle(@Nullable String value) {
		this._title = value;
	}

	@Nullable
	public String getSubTitle() {
		return _subTitle;
	}

	public void setSubTitle(@Nullable String value) {
		this._subTitle = value;
	}

	public boolean isRunning() {
		return _isRunning;
	}

	public void setRunning(boolean _isRunning) {
		this._isRunning = _isRunning;
	}
}
