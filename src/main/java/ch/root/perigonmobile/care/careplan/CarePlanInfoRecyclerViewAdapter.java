/*
 * Binds care plan info entries to list rows. The adapter keeps its own copy of the items and binds
 * each row through the ViewHolder. A row tap reports the entry id to the list listener, and
 * checkbox changes go to the selection logic of the base adapter. Each row shows the type and
 * name, the validity range, a closed background and, when enabled, icons for linked verified
 * diagnoses.
 */
package ch.root.perigonmobile.care.careplan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.type.CarePlanInfoId;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class CarePlanInfoRecyclerViewAdapter extends SelectableRecyclerViewAdapter<CarePlanInfoRecyclerViewAdapter.ViewHolder> {

    private final List<CarePlanInfo> _values = new ArrayList<>();
    private final CarePlanItemListFragment.OnListFragmentInteractionListener _listener;
    private final boolean _showTypeIcons;


    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show. Rows start non-selectable.
     */
    public CarePlanInfoRecyclerViewAdapter(List<CarePlanInfo> items, CarePlanItemListFragment.OnListFragmentInteractionListener listener, boolean showTypeIcons) {

        _values.addAll(items);
        _selectable = false;
        _listener = listener;
        _showTypeIcons = showTypeIcons;
    }

    /**
     * Replaces the whole content with a copy of the given list.
     */
    void setItems(List<CarePlanInfo> items) {

        _values.clear();
        _values.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_care_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return _values.size();
    }

    @Override
    public void setSelectable(boolean selectable) {
        _selectable = selectable;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Positions past the end of the list are left unbound.
        if (position < getItemCount()) {

            holder.bind(_values.get(position), _selectable, isSelected(_values.get(position).getCarePlanInfoId()), _showTypeIcons);

            // The click reads holder._item when the tap happens, so a recycled holder reports the
            // entry it was bound to last.
            holder._view.setOnClickListener(v -> {

                if (null != _listener) {
                    _listener.onItemClicked(holder._item.getCarePlanInfoId(), CarePlanItemListFragment.CarePlanItemType.Info);
                }
            });

            // Checkbox toggles are reported by entry id, together with the new checked state.
            holder._selected.setOnCheckedChangeListener((buttonView, isChecked) -> notifyCheckStateChanged(holder._item.getCarePlanInfoId(), isChecked));
        }
    }

    public static class ViewHolder extends CarePlanItemViewHolder {

        private CarePlanInfo _item;

        public ViewHolder(View view) {super(view);}

        public void bind(CarePlanInfo item, boolean selectable, boolean checked, boolean showTypeIcons) {

            _item = item;
            // The row text is the type label, a colon and the name; for a type labelled Final and
            // the name Wound care it reads "Final: Wound care".
            _contentView.setText(String.format("%s: %s", _contentView.getContext().getString(_item.getType().getTextId()), _item.getName()));
            _validityView.setText(DateHelper.getDateRangeString(item.getValidFrom(), item.getValidThru()));

            // Whether an entry is closed is judged against the current time at each bind, so a row
            // can change look when it is rebound later.
            final Date now = new Date();
            if (item.isClosed(now)) {
                _view.setBackground(ViewFactory.getCarePlanItemClosedBackgroundDrawable());
            } else {
                _view.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
            }

            fixViewPadding();
            updateCheckedState(selectable, checked);

            // An empty set is the default, so no link icon shows when icons are disabled or the
            // client has no care plan loaded.
            Set<VerifiedDiagnosisType> types = EnumSet.noneOf(VerifiedDiagnosisType.class);
            if (showTypeIcons) {
                CarePlan carePlan = CarePlanData.getInstance().getCarePlan(item.getClientId());
                if(carePlan != null) {
                    types = carePlan.getTypesOfLinkedVerifiedDiagnoses(new CarePlanInfoId(item.getCarePlanInfoId()));
                }
            }
            updateTypeIconVisibility(showTypeIcons, types);
        }
    }
}
