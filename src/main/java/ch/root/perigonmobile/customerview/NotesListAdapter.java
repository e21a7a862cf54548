/*
 * Groups the notes of a NotesPackage for an expandable list, with one group per distinct validity
 * status in the order each status first appears among the notes. The constructor builds two maps
 * keyed by group position, one holding the header text and one the status. Every child lookup then
 * rescans the full note list and keeps only the notes whose status matches the group's status. A
 * child's id is the note's index in that full list.
 */
package ch.root.perigonmobile.customerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Note;
import ch.root.perigonmobile.data.entity.NoteValidStatus;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.HashMap;

/** displays notes grouped by valid and expired notes
 *
 */
public class NotesListAdapter extends BaseExpandableListAdapter {
	
	//region .Fields

	private NotesPackage _notes;
	/**
	 * Header text per group position; its size is the group count.
	 */
	private HashMap<Integer, String> _groupNames;
	/**In this HashMap all grouped values with the associated position are listed. The keyset can be used for the group count.*/
	private HashMap<Integer, NoteValidStatus> _posToGroupingValues;

	//endregion
	
	//region .Construction

	/***
	 * Accepts null and will show no data. 
	 */
	public NotesListAdapter(NotesPackage notes) {

		_notes = notes;
		// A null package is swapped for an empty one so the other methods can read _notes without
		// a null check.
		if (notes == null) _notes = new NotesPackage(null, null, null);
		_groupNames = new HashMap<>();
		_posToGroupingValues = new HashMap<>();
		int position = 0;
		//Collect different grouping values to show the correct group headers and associate it with the group position.
		for (Note note : _notes.getNotes()) {
			NoteValidStatus status = note.getValidityGroupingValue();

			// Later notes with an already-seen status are skipped. For example, statuses [Valid,
			// Expired, Valid] yield group 0 for Valid and group 1 for Expired.
			if (_posToGroupingValues.containsValue(status))
				continue;

			String groupName = PerigonMobileApplication.getInstance().getString(R.string.LabelValidNote);
			// Every status other than Expired gets the valid-note label.
			if (status == NoteValidStatus.Expired) groupName = PerigonMobileApplication.getInstance().getString(R.string.LabelExpiredNote);
			_posToGroupingValues.put(position, status);
			// The position only advances when a new group is added, so the keys run 0 to n-1 with
			// no gaps.
			_groupNames.put(position++, groupName);
		}
	}
	
	//endregion
	
	//region .Overrides

	@Override
	public int getGroupCount() {
		return _groupNames.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		int size = 0;
		// An unknown group position has no children.
		if (!_posToGroupingValues.containsKey(groupPosition)) return size;
		// This is a linear scan on every call, counting the notes whose status equals the group's
		// status.
		for (Note note : _notes.getNotes()) 
			if (note.getValidityGroupingValue() == _posToGroupingValues.get(groupPosition)) size++;
		return size;
	}

	@Override
	public String getGroup(int groupPosition) {
		return _groupNames.get(groupPosition);
	}

	@Override
	public Note getChild(int groupPosition, int childPosition) {
		
		int itemCounter = 0;
		if (!_posToGroupingValues.containsKey(groupPosition)) return null;
		// Returns the note at index childPosition within the group, counted in list order, or null
		// if the group or index does not exist.
		for (Note note : _notes.getNotes()) {
			if (note.getValidityGroupingValue() == _posToGroupingValues.get(groupPosition)) {
				if (itemCounter == childPosition) return note;
				itemCounter++;
			}
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		int itemCounter = 0;
		int posCounter = 0;
		if (!_posToGroupingValues.containsKey(groupPosition)) return 0;
		// posCounter counts every note, while itemCounter counts only the group's notes. For
		// statuses [Valid, Expired, Valid], group 0 child 1 returns id 2.
		for (Note note : _notes.getNotes()) {
			if (note.getValidityGroupingValue() == _posToGroupingValues.get(groupPosition)) {
				if (itemCounter == childPosition) return posCounter;
				itemCounter++;
			}
			posCounter++;
		}
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		String groupName = "";
		// A missing position falls back to an empty header text.
		if (_groupNames.containsKey(groupPosition)) groupName = _groupNames.get(groupPosition);

		//Draws a header (image on the right side)
		int iconId = R.drawable.ic_expand_more_black_24dp;
		// The arrow icon flips with the group's expanded state.
		if (isExpanded) iconId = R.drawable.ic_expand_less_black_24dp;

		View defaultItemView = ListItemFactory.
                getOneLineListItemImageRight(parent.getContext(),
                        groupName, iconId, convertView);

		defaultItemView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.colorPrimary));

		TextView textView = defaultItemView.findViewById(R.id.textView1);
		textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.actionbar_text));
		textView.setTextAppearance(parent.getContext(), R.style.SectionTitle);
		ImageView imageView = defaultItemView.findViewById(R.id.image);
		imageView.setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.actionbar_text));

		return defaultItemView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		Note note = getChild(groupPosition, childPosition);
		
		//Display the note text with its validity period
		String row1Text = note.getText();
		String validFrom = PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
		// A missing start date shows the unknown label and a missing end date shows the unlimited
		// label, joined by " - ".
		if (note.getValidFrom() != null) validFrom = DateHelper.dateFormat.format(note.getValidFrom());
		String validTo = PerigonMobileApplication.getInstance().getString(R.string.LabelUnlimited);
		if (note.getValidThru() != null) validTo = DateHelper.dateFormat.format(note.getValidThru());
		String row2Text = validFrom + " - " + validTo;

		int iconId = 0;
		// An icon id of 0 is passed when the note is not important.
		if (note.getIsImportant()) iconId = R.drawable.ic_error_outline;

		// inflate two line list item with icon and return it
		View defaultItemView = ListItemFactory.
                getTwoLineListItemWithIconLeftOnSecondLine(parent.getContext(),
                row1Text, row2Text, iconId, convertView);
		
		return defaultItemView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are indices in the note list, not values carried by each note.
		return false;
	}

	//endregion

}
