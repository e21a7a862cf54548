/*
 * Binds a list of name and date pairs to a RecyclerView, one row per pair, for the recipient lists
 * of the status dialog. The constructor copies the entries into the adapter's own list, and each
 * row hides its name or its date when that value is missing.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DateHelper;

import java.util.Date;
import java.util.LinkedList;
import java.util.Map;

class MessageStatusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds its own list, so later adds or removes on the caller's list do not change the rows.
     */
    private final LinkedList<Map.Entry<String, Date>> _statusInfo = new LinkedList<>();


    MessageStatusListAdapter(LinkedList<Map.Entry<String, Date>> statusInfo) {
        setData(statusInfo);
    }

    /**
     * Replaces all rows; a null list leaves the adapter empty.
     */
    private void setData(LinkedList<Map.Entry<String, Date>> statusinfo) {
        _statusInfo.clear();
        if(statusinfo != null)
            _statusInfo.addAll(statusinfo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return _statusInfo.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only in-range positions and this adapter's own holder type are bound; a null entry is
        // not bound at all.
        if(position < getItemCount() && holder instanceof ItemViewHolder) {
            Map.Entry<String, Date> statusLine = _statusInfo.get(position);
            if(statusLine != null) {
                ((ItemViewHolder) holder).bind(statusLine.getKey(), statusLine.getValue());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipient_status_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView _date;
        private final TextView _recipientName;

        ItemViewHolder(View itemView) {
            super(itemView);
            _date = itemView.findViewById(R.id.date);
            _recipientName = itemView.findViewById(R.id.recipientName);
        }

        /**
         * Hides rather than blanks a missing value, so a row may show only a name or only a date.
         */
        public void bind(String name, Date date) {
            if((name == null)) {
                _recipientName.setVisibility(View.GONE);
            }
            else {
                _recipientName.setText(name);
                _recipientName.setVisibility(View.VISIBLE);
            }
           // DATE_MIN counts as no date, as for unsent recipients; any other date is shown in the
           // long date and time format.
           if((date == null) || (DateHelper.DATE_MIN.compareTo(date) == 0)) {
                _date.setVisibility(View.GONE);
            }
            else {
                _date.setText(DateHelper.longDateTimeFormat.format(date));
                _date.setVisibility(View.VISIBLE);
            }
        }
    }
}
