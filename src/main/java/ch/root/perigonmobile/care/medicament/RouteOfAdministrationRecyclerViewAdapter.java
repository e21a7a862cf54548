/*
 * Lists routes of administration as single-line rows and keeps one selected route.
 * onCreateViewHolder wraps the inflated row in a frame with a selectable background, and bind
 * writes the route's name into it. A click on a row goes to _itemClickListener. That listener
 * replaces the selection with the clicked id and then passes the id on to the listener set through
 * setItemSelectedListener. setItems swaps the list and refreshes the whole view.
 */
package ch.root.perigonmobile.care.medicament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.RouteOfAdministration;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class RouteOfAdministrationRecyclerViewAdapter extends SelectableRecyclerViewAdapter<RouteOfAdministrationRecyclerViewAdapter.ViewHolder> {

    /**
     * Wraps the clicked id in a one-element set, so each click clears any earlier selection. The
     * selection is set before the external listener runs, so that listener already sees it.
     */
    private FunctionR0I1<UUID> _itemClickListener = new FunctionR0I1<UUID>() {
        @Override
        public void invoke(UUID routeOfAdministrationId) {
            Set<UUID> selection = new HashSet<>();
            selection.add(routeOfAdministrationId);
            setSelection(selection);

            if (_itemSelectedListener != null) {
                _itemSelectedListener.invoke(routeOfAdministrationId);
            }
        }
    };

    private FunctionR0I1<UUID> _itemSelectedListener;

    private List<RouteOfAdministration> _items;

    @Override
    public int getItemCount() {
        return _items == null ? 0 : _items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Out-of-range positions are ignored because _items may be null, which getItemCount
        // reports as 0.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        holder.bind(_items.get(position));

        // The listener reads holder._routeOfAdministration when the click happens, so a recycled
        // holder reports its current item. Rows without an id do nothing.
        holder._itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((holder._routeOfAdministration != null) && (holder._routeOfAdministration.getRouteOfAdministrationId() != null)) {
                    _itemClickListener.invoke(holder._routeOfAdministration.getRouteOfAdministrationId());
                }
            }
        });
    }

    @Override
    public RouteOfAdministrationRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cardFrame = new FrameLayout(parent.getContext());
        cardFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        cardFrame.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
        cardFrame.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.one_line_list_item, parent, false));

        return new RouteOfAdministrationRecyclerViewAdapter.ViewHolder(cardFrame);
    }

    public void setItemSelectedListener(FunctionR0I1<UUID> listener) {
        this._itemSelectedListener = listener;
    }

    public void setItems(List<RouteOfAdministration> items) {
        // Passing the same list instance again does not refresh, so in-place changes to that list
        // are not redrawn by this call.
        if (items == this._items) {
            return;
        }

        this._items = items;
        notifyDataSetChanged();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        private final View _itemView;

        private final TextView _textView;

        private RouteOfAdministration _routeOfAdministration;

        public ViewHolder(View itemView) {
            super(itemView);
            _itemView = itemView;
            _textView = itemView.findViewById(R.id.TextView1);
        }

        public void bind(RouteOfAdministration item) {
            _routeOfAdministration = item;
            // _textView is null when the inflated layout has no TextView1; a null item shows an
            // empty text.
            if (_textView != null) {
                _textView.setText(item == null ? "" : item.getName());
            }
        }
    }
}
