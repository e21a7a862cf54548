/*
 * Feeds care service plan rows to a RecyclerView, one inflated row per entry, keeping a copy of
 * the given array in a mutable list that refreshItems replaces wholesale. Each ViewHolder caches
 * the title view and five amount views from the row layout. bind writes the row type as the title
 * and the amounts as whole numbers. Sum and total rows get a larger top margin, and the total row
 * is shown in bold.
 */
package ch.root.perigonmobile.care.careserviceplan;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.CareServicePlanRow;
import ch.root.perigonmobile.data.enumeration.CareServicePlanRowType;
import ch.root.perigonmobile.tools.ViewUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CareServicePlanRecyclerViewAdapter extends RecyclerView.Adapter<CareServicePlanRecyclerViewAdapter.ViewHolder> {

    private final List<CareServicePlanRow> _items;

    public CareServicePlanRecyclerViewAdapter(final CareServicePlanRow[] items) {
        // A null array becomes an empty list; the ArrayList copy is needed because Arrays.asList
        // is fixed-size and refreshItems calls clear and addAll on it.
        _items = new ArrayList<>(Arrays.asList(items == null ? new CareServicePlanRow[0] : items));
    }

    @Override
    public int getItemCount() {
        return _items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Positions past the end are skipped rather than throwing IndexOutOfBoundsException.
        if (position < getItemCount()) {
            holder.bind(_items.get(position));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_care_service_plan_row, parent, false));
    }

    public void refreshItems(final CareServicePlanRow[] newData) {
        _items.clear();
        // A null or empty array leaves the list empty, and the notify below still runs so stale
        // rows disappear.
        if (newData != null && newData.length > 0) {
            _items.addAll(Arrays.asList(newData));
        }

        // Every visible row is rebound without item animations, since there is no per-item diff.
        notifyDataSetChanged();
    }

    /**
     * Non-static, so it is tied to an adapter instance even though bind only uses its own fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View _view;
        private final TextView _titleView;
        private final TextView _klvAView;
        private final TextView _klvBView;
        private final TextView _klvCView;
        private final TextView _klvTotalView;
        private final TextView _nonKlvView;

        /**
         * The view ids textView0 to textView4 map in order to the A, B, C, total and non-KLV
         * columns, so the row layout must keep that order.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            _view = itemView;
            _titleView = itemView.findViewById(R.id.text_view);
            _klvAView = itemView.findViewById(R.id.textView0);
            _klvBView = itemView.findViewById(R.id.textView1);
            _klvCView = itemView.findViewById(R.id.textView2);
            _klvTotalView = itemView.findViewById(R.id.textView3);
            _nonKlvView = itemView.findViewById(R.id.textView4);
        }

        public void bind(final CareServicePlanRow data) {
            if (_view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) _view.getLayoutParams();
                // Holders are recycled, so the top margin is set on every bind: 2 dp converted to
                // pixels for Sum and TotalSum rows, and a raw 1 pixel for all other rows.
                params.setMargins(0, data.getType() == CareServicePlanRowType.TotalSum || data.getType() == CareServicePlanRowType.Sum ? ViewUtilities.transformDpToPixel(PerigonMobileApplication.getInstance().getApplicationContext(), 2) : 1, 0, 0);
                _view.setLayoutParams(params);
            }

            // Only TotalSum is bold; Sum rows get the wider margin but keep normal weight.
            int style = data.getType() == CareServicePlanRowType.TotalSum ? Typeface.BOLD : Typeface.NORMAL;

            _titleView.setText(data.getType().toString());
            _titleView.setTypeface(null, style);
            // Math.round rounds halves up, so 2.5 shows as 3 and 2.4 as 2.
            _klvAView.setText(String.format("%d", Math.round(data.getKlvAAmount())));
            _klvAView.setTypeface(null, style);
            _klvBView.setText(String.format("%d", Math.round(data.getKlvBAmount())));
            _klvBView.setTypeface(null, style);
            _klvCView.setText(String.format("%d", Math.round(data.getKlvCAmount())));
            _klvCView.setTypeface(null, style);
            // The total goes to %d unrounded, which works only while getKlvTotalAmount returns an
            // integral type.
            _klvTotalView.setText(String.format("%d", data.getKlvTotalAmount()));
            _klvTotalView.setTypeface(null, style);
            _nonKlvView.setText(String.format("%d", Math.round(data.getNonKlvAmount())));
            _nonKlvView.setTypeface(null, style);
        }
    }
}
