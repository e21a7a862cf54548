// Stand-in for com.android.ex.chips.BaseRecipientAdapter of the recipient-chips library the app was
// built with (no Maven registry serves that variant). It suggests the PerigonInfo recipients that
// match the typed text (GET System/Recipients through PerigonInfoData.searchRecipients).
package com.android.ex.chips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import ch.root.perigonmobile.data.entity.Recipient;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for a {@link RecipientEditTextView}, at most preferredMaxResultCount of them.
 */
public abstract class BaseRecipientAdapter extends BaseAdapter implements Filterable {

    private final Context _context;
    private final int _preferredMaxResultCount;
    private List<RecipientEntry> _entries = new ArrayList<>();

    public BaseRecipientAdapter(Context context, int preferredMaxResultCount) {
        _context = context;
        _preferredMaxResultCount = preferredMaxResultCount;
    }

    @Override
    public int getCount() {
        return _entries.size();
    }

    @Override
    public RecipientEntry getItem(int position) {
        return _entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(_context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        view.setText(getItem(position).getDisplayName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread, so the blocking search is allowed here.
                List<RecipientEntry> entries = new ArrayList<>();
                if (constraint != null) {
                    // Matches come from the app's recipient search, not from the device contacts
                    // and directories that the library's adapter queries, so only the recipients
                    // the app's data layer returns are suggested.
                    List<Recipient> recipients = PerigonInfoData.getInstance().searchRecipients(constraint.toString().trim());
                    if (recipients != null) {
                        int id = 0;
                        for (Recipient recipient : recipients) {
                            if (entries.size() >= _preferredMaxResultCount) {
                                break;
                            }
                            entries.add(PerigonInfoData.createRecipientEntry(recipient.getName(), recipient.getRecipientId(), id++));
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = entries;
                results.count = entries.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                _entries = results.values == null ? new ArrayList<>() : (List<RecipientEntry>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((RecipientEntry) resultValue).getDisplayName();
            }
        };
    }
}
