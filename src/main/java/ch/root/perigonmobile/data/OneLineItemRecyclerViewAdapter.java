/*
 * Shows a list of (UUID, text) pairs in a RecyclerView, one title row per pair with an optional
 * checkbox, each row wrapped in a frame with a themed selectable background. Row clicks and
 * checkbox changes go from the ViewHolder's view listeners to the adapter's two handler fields.
 * Those handlers turn the holder's adapter position back into the UUID and call the listeners set
 * from outside. Checked state lives in the inherited selection set, so bind reapplies it whenever
 * a row is bound again. setItems and setMultiSelectionEnabled cause a full rebind only when the
 * value really changes.
 */
package ch.root.perigonmobile.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.delegate.FunctionR0I2;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.List;
import java.util.UUID;

public class OneLineItemRecyclerViewAdapter extends SelectableRecyclerViewAdapter<OneLineItemRecyclerViewAdapter.ViewHolder> implements InteractiveSelectableRecyclerViewAdapter {
    private FunctionR0I1<UUID> _itemClickListener;
    private FunctionR0I1<UUID> _itemSelectionChangedListener;
    private List<Pair<UUID, String>> _items;
    private boolean _multiSelectionEnabled = false;
    /**
     * Runs on every checkbox change of a row, including the one caused by bind calling setChecked.
     * Comparing with isSelected skips those echoes: a selected row bound with true sees true equal
     * to true and does nothing, so neither the selection set nor the listener is touched.
     */
    private final FunctionR0I2<ViewHolder, Boolean> _handleViewHolderCheckedChanged = new FunctionR0I2<ViewHolder, Boolean>() {
        @Override
        public void invoke(ViewHolder viewHolder, Boolean isChecked) {
            // A holder has no adapter position while it is detached or its data is pending a
            // change, so there is no key to look up.
            if (viewHolder != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                final UUID id = getKey(viewHolder.getAdapterPosition());
                if (!isChecked.equals(isSelected(id))) {
                    notifyCheckStateChanged(id, isChecked);
                    if (_itemSelectionChangedListener != null) {
                        _itemSelectionChangedListener.invoke(id);
                    }
                }
            }
        }
    };

    /**
     * Reports a row click by its UUID, and does nothing if no click listener is set or the holder
     * has no current position.
     */
    private final FunctionR0I1<ViewHolder> _handleViewHolderClick = new FunctionR0I1<ViewHolder>() {
        @Override
        public void invoke(final ViewHolder viewHolder) {
            if (_itemClickListener != null && viewHolder != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                _itemClickListener.invoke(getKey(viewHolder.getAdapterPosition()));
            }
        }
    };

    /**
     * Like getKey, this assumes _items is non-null and the position is in range; the callers check
     * one or the other first.
     */
    private String getDisplayText(final int position) {
        return _items.get(position).second;
    }

    private UUID getKey(final int position) {
        return _items.get(position).first;
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty, so the list shows no rows before setItems is called.
        return _items == null ? 0 : _items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        if (position < 0 || position >= getItemCount()) return;

        viewHolder.bind(getDisplayText(position), isSelected(getKey(position)), _multiSelectionEnabled);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
        // The inflated row sits in a full-width FrameLayout so the themed selectable background
        // covers the whole row.
        final FrameLayout frameLayout = new FrameLayout(parent.getContext());
        final ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams);

        final int backgroundResId = ViewFactory.getThemedSelectableItemBackgroundResId();
        frameLayout.setBackgroundResource(backgroundResId);

        // Inflating with the parent but without attaching gives the row layout params for that
        // parent, while the view itself is added to the frame.
        frameLayout.addView(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_list_default, parent, false));

        final ViewHolder holder = new ViewHolder(frameLayout);
        // All holders share the adapter's two handler instances; they are set after construction,
        // so the holder's own listeners check them for null.
        holder._checkedChangedListener = _handleViewHolderCheckedChanged;
        holder._onClickListener = _handleViewHolderClick;

        return holder;
    }

    @Override
    public void setItemClickListener(final FunctionR0I1<UUID> value) {
        _itemClickListener = value;
    }

    @Override
    public void setItemSelectionChangedListener(final FunctionR0I1<UUID> value) {
        _itemSelectionChangedListener = value;
    }

    @Override
    public void setMultiSelectionEnabled(final boolean value) {
        if (_multiSelectionEnabled != value) {
            _multiSelectionEnabled = value;
            // Checkbox visibility on every row depends on this flag, so all rows are rebound.
            this.notifyDataSetChanged();
        }
    }

    public void setItems(final List<Pair<UUID, String>> items) {
        // Compared by reference: passing the same list again after changing it does not refresh
        // the rows.
        if (items != _items) {
            _items = items;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's title and checkbox, found by id in the inflated layout; either may be missing,
     * and bind then skips it.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        private final View _itemView;
        private final TextView _textView;
        private final CheckBox _checkBox;
        private FunctionR0I2<ViewHolder, Boolean> _checkedChangedListener;
        private FunctionR0I1<ViewHolder> _onClickListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            _itemView = itemView;
            _itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (_onClickListener != null) {
                        _onClickListener.invoke(ViewHolder.this);
                    }
                }
            });

            _textView = itemView.findViewById(R.id.title);
            _checkBox = itemView.findViewById(R.id.checkBox);

            if (_checkBox != null) {
                _checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (_checkedChangedListener != null) {
                            _checkedChangedListener.invoke(ViewHolder.this, isChecked);
                        }
                    }
                });
            }
        }

        /**
         * With multi selection off, the checkbox is hidden and disabled but its checked state is
         * still set from the selection.
         */
        public void bind(final String displayText, final boolean isChecked, final boolean multiSelectionEnabled) {
            if (_textView != null) {
                _textView.setText(displayText);
            }
            if (_checkBox != null) {
                _checkBox.setEnabled(multiSelectionEnabled);
                _checkBox.setVisibility(multiSelectionEnabled ? View.VISIBLE : View.GONE);
                // The change listener is already installed, so a changed value here calls the
                // adapter's checked handler, which ignores values that match the selection.
                _checkBox.setChecked(isChecked);
            }
        }
    }
}
