/*
 * Shows a list of verified diagnoses as care-plan rows that share the care-plan row layout and
 * view holder. onCreateViewHolder inflates one row, and onBindViewHolder fills it through the
 * holder. It also wires a row click that reports the diagnosis id with the Diagnosis item type to
 * the listener, and a checkbox change that is passed to notifyCheckStateChanged. Selection mode
 * starts switched off.
 */
package ch.root.perigonmobile.care.careplan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class VerifiedDiagnosisRecyclerViewAdapter extends SelectableRecyclerViewAdapter<VerifiedDiagnosisRecyclerViewAdapter.ViewHolder>
{
    private List<VerifiedDiagnosis> _items;
    private final CarePlanItemListFragment.OnListFragmentInteractionListener _listener;
    private final boolean _showTypeIcons;

    public VerifiedDiagnosisRecyclerViewAdapter(List<VerifiedDiagnosis> items,
                                         CarePlanItemListFragment.OnListFragmentInteractionListener listener, boolean showTypeIcons)
    {
        _items = items;
        // _selectable is inherited from the base adapter; each holder receives it in bind to
        // decide how the checkbox is shown.
        _selectable = false;
        _listener = listener;
        _showTypeIcons = showTypeIcons;
    }

    /**
     * Only swaps the list reference and calls no notify method, so the caller must trigger the
     * refresh itself.
     */
    void setItems(List<VerifiedDiagnosis> items)
    {
        _items = items;
    }

    @Override
    public int getItemCount()
    {
        return _items == null ? 0 : _items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        // Because getItemCount returns 0 for a null list, this guard also keeps a null _items from
        // being read.
        if (position < getItemCount())
        {
            VerifiedDiagnosis item = _items.get(position);
            holder.bind(item, _selectable, isSelected(item.getVerifiedDiagnosisId()), _showTypeIcons);

            // The lambda reads holder._item when the click happens, so a recycled holder reports
            // the diagnosis it was last bound to.
            holder._view.setOnClickListener(v ->
            {
                if (_listener != null)
                {
                    _listener.onItemClicked(holder._item.getVerifiedDiagnosisId(), CarePlanItemListFragment.CarePlanItemType.Diagnosis);
                }
            });

            holder._selected.setOnCheckedChangeListener((buttonView, isChecked) ->
                    notifyCheckStateChanged(holder._item.getVerifiedDiagnosisId(), isChecked));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_care_plan, parent, false));
    }

    public static class ViewHolder extends CarePlanItemViewHolder
    {
        private VerifiedDiagnosis _item;

        public ViewHolder(View view)
        {
            super(view);
        }

        public void bind(VerifiedDiagnosis item, boolean selectable, boolean selected, boolean showTypeIcons)
        {
            _item = item;
            _contentView.setText(_item.toTitleString());
            _validityView.setText(DateHelper.getDateRangeString(item.getValidFrom(), item.getValidThrough()));

            // A row counts as open when it has no end date or its end date is later than now. For
            // example, an end date of yesterday takes the closed background.
            if (item.getValidThrough() == null || item.getValidThrough().after(new Date()))
                _view.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
            else
                _view.setBackground(ViewFactory.getCarePlanItemClosedBackgroundDrawable());

            fixViewPadding();
            updateCheckedState(selectable, selected);
            // Each diagnosis has exactly one type, so the icon set holds a single value.
            updateTypeIconVisibility(showTypeIcons, EnumSet.of(_item.getType()));
        }
    }
}
