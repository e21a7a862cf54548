/*
 * Shows a vertical list of a medication's intake schedule entries: a toolbar always sits at child
 * index 0, and below it one row per entry is rebuilt from the sorted `_items` list by
 * `updateViews`. The toolbar's add action, a row tap (edit) and each row's overflow popup
 * (edit/remove) only call the listeners the owner has set, and only while not read-only. The
 * listeners never change the list themselves. `add`, `remove`, `clear` and `update` change data
 * only, so the owner must call `refresh` or a setter that rebuilds to redraw. The base and dosage
 * quantity setters rescale every entry's quantity proportionally, and all of this state survives
 * recreation through `SavedState`.
 */
package ch.root.perigonmobile.care.medicament;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.ClientMedicamentSchedule;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.ListItemFactory;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class ClientMedicamentScheduleList extends LinearLayout
{
    /**
     * Holds copies made in `add`, but `getItems` and `onSaveInstanceState` hand out this live
     * list, so outside changes to it show up here.
     */
    private final ArrayList<ClientMedicamentSchedule> _items = new ArrayList<>();

    /**
     * Zero means not yet set; the rescaling in `setBaseQuantity` and `setDosageQuantity` is
     * skipped while the old value is zero.
     */
    private double _baseQuantity;
    private double _dosageQuantity;
    private String _dosageUnit;
    /**
     * When true, the toolbar menu is left empty, overflow buttons are hidden, and every click
     * handler ignores input.
     */
    private boolean _readOnly = false;
    private Toolbar _toolbar;

    private FunctionR0I0 _addListener;
    private FunctionR0I1<ClientMedicamentSchedule> _editListener;
    private FunctionR0I1<ClientMedicamentSchedule> _removeListener;

    /**
     * One listener shared by all overflow buttons. It finds the entry through the tag that
     * `updateViews` puts on the row, so the button must be a direct child of that tagged row; any
     * other tag is ignored.
     */
    private final View.OnClickListener _itemOverflowClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Object tag = ((LinearLayout) v.getParent()).getTag();
            if (tag instanceof ClientMedicamentSchedule)
            {
                final ClientMedicamentSchedule clientMedicamentSchedule = (ClientMedicamentSchedule) tag;

                PopupMenu popupMenu = new PopupMenu(getContext(), v);
                popupMenu.getMenuInflater().inflate(R.menu.menu_sub_list_item_context, popupMenu.getMenu());
                popupMenu.show();
                // The listener is attached after `show()`, which still works because menu clicks
                // can only arrive later.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        boolean actionHandled = false;
                        // Both actions need their listener set and the list editable at click
                        // time. Returning false reports the item as unhandled.
                        if (item.getItemId() == R.id.action_edit && _editListener != null && !_readOnly)
                        {
                            actionHandled = true;
                            _editListener.invoke(clientMedicamentSchedule);
                        }
                        else if (item.getItemId() == R.id.action_remove && _removeListener != null && !_readOnly)
                        {
                            actionHandled = true;
                            _removeListener.invoke(clientMedicamentSchedule);
                        }
                        return actionHandled;
                    }
                });
            }
        }
    };

    public ClientMedicamentScheduleList(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClientMedicamentScheduleList(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Inflated without a parent and added as the first child, because `updateViews` keeps
        // child 0 and removes everything after it.
        _toolbar = (Toolbar) inflate(context, R.layout.client_medicament_schedule_list, null);
        _toolbar.inflateMenu(R.menu.menu_sub_list);
        // The item id is not checked, so any item in this toolbar menu triggers add.
        _toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                boolean actionHandled = false;
                // Nothing happens while read-only or before `setOnAddListener` is called.
                if (_addListener != null && !_readOnly)
                {
                    actionHandled = true;
                    _addListener.invoke();
                }
                return actionHandled;
            }
        });
        addView(_toolbar);
    }

    private void updateViews()
    {
        // Remove existing views
        if (getChildCount() > 1)
            removeViews(1, getChildCount() - 1);

        // Create new views
        Collections.sort(_items);
        // The sort works in place on `_items`, so the order `getItems` returns changes too. Rows
        // are added in that sorted order after the toolbar.
        for (final ClientMedicamentSchedule item : _items)
        {
            View view = ListItemFactory.createClientMedicamentScheduleListItem(getContext(), item.getIntakeTime(), item.getQuantityString(), _dosageUnit, null, true);

            // Read-only rows keep the default background. Their click handler still rechecks
            // `_readOnly`.
            if (!_readOnly)
            {
                view.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
                view.setClickable(true);
            }
            view.setTag(item);
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The entry is read from the view's tag when clicked, not captured from the
                    // loop.
                    if (!_readOnly && _editListener != null && view.getTag() instanceof ClientMedicamentSchedule)
                        _editListener.invoke((ClientMedicamentSchedule) view.getTag());
                }
            });

            View overflowMenuView = view.findViewById(R.id.overflow_menu);
            overflowMenuView.setOnClickListener(_itemOverflowClickListener);
            // Read-only rows hide the overflow button entirely instead of disabling it.
            overflowMenuView.setVisibility(_readOnly ? GONE : VISIBLE);

            addView(view);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // A state that is not ours is passed straight to the superclass.
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Entries are copied into the existing final list, and rows are rebuilt only when a list
        // was saved.
        if (savedState._items != null)
        {
            _items.clear();
            for (ClientMedicamentSchedule item : savedState._items)
                _items.add(item);

            updateViews();
        }

        _baseQuantity = savedState._baseQuantity;
        _dosageQuantity = savedState._dosageQuantity;
        _dosageUnit = savedState._dosageUnit;
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState._baseQuantity = _baseQuantity;
        savedState._dosageUnit = _dosageUnit;
        savedState._dosageQuantity = _dosageQuantity;
        // Stores a reference to the live list; it is flattened only when the state is written to a
        // parcel.
        savedState._items = _items;
        return savedState;
    }

    public void add(ClientMedicamentSchedule item)
    {
        if (item == null)
            return;

        // Null is ignored, and a copy built by `ClientMedicamentSchedule`'s two-argument
        // constructor is stored. No rows are rebuilt.
        _items.add(new ClientMedicamentSchedule(item, false));
    }

    public void clear()
    {
        // Does not redraw; rows stay until `refresh` or another rebuild.
        _items.clear();
    }

    public ArrayList<ClientMedicamentSchedule> getItems()
    {
        return _items;
    }

    /**
     * Clears the toolbar menu and re-inflates it only when editable, so read-only mode hides the
     * add action; then rebuilds the rows.
     */
    public void refresh()
    {
        _toolbar.getMenu().clear();
        if (!_readOnly)
            _toolbar.inflateMenu(R.menu.menu_sub_list);
        updateViews();
    }

    public void remove(ClientMedicamentSchedule item)
    {
        if (item == null)
            return;

        ClientMedicamentSchedule itemToRemove = null;
        for (ClientMedicamentSchedule i : _items)
        {
            // Matches by schedule id, not by reference, so a different instance with the same id
            // removes the first matching entry. Without a match `itemToRemove` stays null.
            if (i.getClientMedicamentScheduleId().equals(item.getClientMedicamentScheduleId()))
            {
                itemToRemove = i;
                break;
            }
        }
        _items.remove(itemToRemove);
    }

    /**
     * Quantities scale inversely with the base quantity. Example: base 2 changes to 4, so a
     * quantity of 3 becomes 3 × (2 / 4) = 1.5. If either value is zero, only the new base is
     * stored.
     */
    public void setBaseQuantity(double baseQuantity)
    {
        if (_baseQuantity != baseQuantity)
        {
            if (_baseQuantity != 0 && baseQuantity != 0)
                for (ClientMedicamentSchedule item : _items)
                    item.setQuantity(item.getQuantity() * (_baseQuantity / baseQuantity));
            // Rows are rebuilt from the already rescaled entries; the field is stored after that,
            // and `updateViews` does not read it.
            updateViews();
            _baseQuantity = baseQuantity;
        }
    }

    /**
     * Quantities scale directly with the dosage. Example: dosage 10 changes to 20, so 1.5 becomes
     * 1.5 × (20 / 10) = 3. Only an old value of zero skips the rescaling.
     */
    public void setDosageQuantity(double dosageQuantity)
    {
        if (_dosageQuantity != dosageQuantity)
        {
            if (_dosageQuantity != 0)
                for (ClientMedicamentSchedule item : _items)
                    item.setQuantity(item.getQuantity() * (dosageQuantity / _dosageQuantity));
            updateViews();
            _dosageQuantity = dosageQuantity;
        }
    }

    public void setDosageUnit(String dosageUnit)
    {
        _dosageUnit = dosageUnit;
        updateViews();
    }

    public void setOnAddListener(FunctionR0I0 listener)
    {
        _addListener = listener;
    }

    public void setOnEditListener(FunctionR0I1<ClientMedicamentSchedule> listener)
    {
        _editListener = listener;
    }

    public void setOnRemovedListener(FunctionR0I1<ClientMedicamentSchedule> listener)
    {
        _removeListener = listener;
    }

    /**
     * Calls `refresh` so the toolbar menu and the rows match the new mode.
     */
    public void setReadOnly(boolean value)
    {
        _readOnly = value;
        refresh();
    }

    /**
     * Changes the first entry with a matching id, if any, and does not redraw.
     */
    public void update(UUID id, String intakeTime, Double quantity)
    {
        for (ClientMedicamentSchedule item : _items)
        {
            if (item.getClientMedicamentScheduleId().equals(id))
            {
                item.setIntakeTime(intakeTime);
                item.setQuantity(quantity);
                break;
            }
        }
    }

    /**
     * Carries the list's fields across view-state saving, on top of the superclass state.
     */
    static class SavedState extends BaseSavedState
    {
        double _baseQuantity;
        String _dosageUnit;
        double _dosageQuantity;
        ArrayList<ClientMedicamentSchedule> _items;

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        /**
         * Fields must be read in the same order `writeToParcel` writes them (base, dosage
         * quantity, unit, items), whatever order they are declared in.
         */
        public SavedState(Parcel in)
        {
            super(in);

            _baseQuantity = in.readDouble();
            _dosageQuantity = in.readDouble();
            _dosageUnit = in.readString();
            _items = ParcelableT.readArrayList(in, ClientMedicamentSchedule.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);

            out.writeDouble(_baseQuantity);
            out.writeDouble(_dosageQuantity);
            out.writeString(_dosageUnit);
            // Written as a typed list and read back by `ParcelableT.readArrayList` with
            // `ClientMedicamentSchedule.CREATOR`.
            out.writeTypedList(_items);
        }

        /**
         * The framework looks up this static creator to rebuild the state from a parcel.
         */
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }
}
