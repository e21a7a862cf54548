/*
 * Binds a PlannedTimeNoteItem to the note row. setItem or setVariable stores the item, sets dirty
 * bit 0x1 and requests a rebind. executeBindings later reads and clears the flags, writes
 * item.text into the title view, and gives the group view a plurals resource chosen by
 * item.isRosterItem. mDirtyFlags is shared by all these steps and is only touched inside
 * synchronized(this). For example, an item with isRosterItem true and text "Call first" leaves the
 * group on roster_item_note and the title on "Call first".
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

public class ItemPlannedTimeNoteBindingImpl extends ItemPlannedTimeNoteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no included layouts and no views that are mapped only by
        // id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPlannedTimeNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array, read by the private constructor as 0 for the root
        // ConstraintLayout, 1 for the title view and 2 for the group view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPlannedTimeNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields: only the item, registered as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewItemimportantnoteGroup.setTag(null);
        this.textviewItemimportantnoteTitle.setTag(null);
        setRootTag(root);
        // Sets the 0x2 flag so the first executeBindings writes the views even if setItem is never
        // called, which leaves the null-item defaults in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 34: id of the "item" variable
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem Item) {
        // Registers the new item as local field 0, so its change callbacks reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem Item, int fieldId) {
        // 0: change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True reports that the binding needs a rebind. Any other fieldId returns false and
            // leaves the flags unchanged.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset in one locked step, so a setItem racing with this pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem item = mItem;
        java.lang.String itemText = null;
        boolean itemIsRosterItem = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the text stays null and isRosterItem stays false, so the group
                // view gets the planned_time_note plural.
                if (item != null) {
                    // read item.text
                    itemText = item.text;
                    // read item.isRosterItem
                    itemIsRosterItem = item.isRosterItem;
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemIsRosterItem) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            int textviewItemimportantnoteGroupPluralsItemIsRosterItem = 0;
            if(itemIsRosterItem) {
                textviewItemimportantnoteGroupPluralsItemIsRosterItem = R.plurals.roster_item_note;
            }
            else {
                textviewItemimportantnoteGroupPluralsItemIsRosterItem = R.plurals.planned_time_note;
            }

            // The quantity is always 1, so only the one-item form of either plural is shown.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setQuantityText(this.textviewItemimportantnoteGroup, textviewItemimportantnoteGroupPluralsItemIsRosterItem, 1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemimportantnoteTitle, itemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
