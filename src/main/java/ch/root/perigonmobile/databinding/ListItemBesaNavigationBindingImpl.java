/*
 * Copies a navigation item's group number, selected state and status image into the label and
 * status views. setItem replaces the item and moves the change listener onto it; onFieldChange
 * reacts when that item reports a property change. Both set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and touches only the views that depend
 * on them. Every read and write of mDirtyFlags happens under synchronized(this).
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.bindings.ImageViewBindingAdapter;
import ch.root.perigonmobile.vo.ui.BesaAssessmentNavigationItem;

public class ListItemBesaNavigationBindingImpl extends ListItemBesaNavigationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ListItemBesaNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views: index 0 is the root LinearLayout, 1 the label and 2 the
        // status image, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemBesaNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, slot 0, which setItem fills with the current item.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.label.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // Done last so the first pass writes every view: the 0x4 flag set here lies inside both
        // masks used in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x4 alone already falls inside 0x5 and 0x7, so label
                // text, typeface, colour and status image are all rewritten.
                mDirtyFlags = 0x4L;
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
        // 34: item
        if (34 == variableId) {
            // Any non-null value for id 34 that is not a BesaAssessmentNavigationItem throws
            // ClassCastException here; other ids return false so the caller knows the variable was
            // not applied.
            setItem((BesaAssessmentNavigationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable BesaAssessmentNavigationItem Item) {
        // Moves the slot-0 listener from the previous item to this one, so later changes of the
        // old item no longer reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its item variable changed, separately from the view
        // update scheduled next.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot and always holds the item from setItem.
                return onChangeItem((BesaAssessmentNavigationItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(BesaAssessmentNavigationItem Item, int fieldId) {
        // 0: all properties, 63: selected
        if (fieldId == 0) {
            // fieldId 0 means every property changed, so it sets the same 0x1 bit as replacing the
            // item and both label and status are rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 63) {
            // A change to selected alone sets 0x2, which is inside the status mask 0x7 but outside
            // the label mask 0x5; for example, toggling selected re-reads the status image but
            // leaves the label's text, typeface and colour as they were.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other property id is ignored and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemGroupText = null;
        int labelTextColor = 0;
        boolean itemSelected = false;
        BesaAssessmentNavigationItem item = mItem;
        String labelTypeface = null;
        int itemGroup = 0;
        int itemStatusImageResourceId = 0;

        // 0x7 covers item replaced, selected changed or full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null item leaves the resource id at 0.
            if (item != null) {
                // read item.statusImageResourceId
                itemStatusImageResourceId = item.getStatusImageResourceId();
            }


            // 0x5 is item replaced or full invalidation only; a selected-only change (0x2) skips
            // the label work.
            if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.selected
                    itemSelected = item.isSelected();
                    // read item.group
                    itemGroup = item.getGroup();
                }


                // With a null item itemGroup stays 0, so the label shows "0".
                itemGroupText = Integer.toString(itemGroup);

                if ((dirtyFlags & 0x5L) != 0) {
                    if(itemSelected) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }

                // Selected gives bold text in colorAccent, otherwise normal text in
                // TextColorLight; the colour is resolved through the label's own context.
                labelTypeface = itemSelected ? "bold" : "normal";
                labelTextColor = getColorFromResource(label, itemSelected ? R.color.colorAccent : R.color.TextColorLight);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.label, itemGroupText);
            CustomBindingAdapter.setTypeface(this.label, labelTypeface);
            this.label.setTextColor(labelTextColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The project's ImageViewBindingAdapter receives 0 when the item is null.
            ImageViewBindingAdapter.setImageResource(this.status, itemStatusImageResourceId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.selected
        flag 2 (0x4L): null
    flag mapping end*/
}
