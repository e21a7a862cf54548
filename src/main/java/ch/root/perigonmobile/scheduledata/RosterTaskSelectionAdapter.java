/*
 * Fills the task name and time table text views of the row layout passed in, one row per
 * RosterTaskSelectionItem.
 */
package ch.root.perigonmobile.scheduledata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ch.root.perigonmobile.R;

import java.util.List;

/**
 * Spinner adapter for the roster tasks: the selected row shows the task name and its time ranges.
 */
public class RosterTaskSelectionAdapter extends ArrayAdapter<RosterTaskSelectionItem>
{
    private final int _resource;

    public RosterTaskSelectionAdapter(Context context, int resource, List<RosterTaskSelectionItem> items)
    {
        super(context, resource, items);
        _resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses convertView when there is one. Otherwise it inflates the layout without attaching
        // it, and the parent adds it.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(_resource, parent, false);
        // A null item blanks both texts, so a recycled row does not keep an earlier task's values.
        RosterTaskSelectionItem item = getItem(position);
        ((TextView) view.findViewById(R.id.taskNameTextView)).setText(item == null ? "" : item.Name);
        ((TextView) view.findViewById(R.id.taskTimeTableTextView)).setText(item == null ? "" : item.TimeTable);
        return view;
    }
}
