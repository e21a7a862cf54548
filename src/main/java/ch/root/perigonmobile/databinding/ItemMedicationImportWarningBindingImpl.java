/*
 * Binds a MedicationImportWarningItem to a card: the title goes into one TextView, the warnings
 * list into the bullet TextView, and the whole card is hidden when there is no warnings list.
 * setItem observes the item in slot 0 and sets flag 0x1, and changes the item reports set the same
 * flag through onFieldChange. executeBindings snapshots and clears the flags under the lock. It
 * then applies all three values whenever the item flag or the invalidate-all flag 0x2 is set.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class ItemMedicationImportWarningBindingImpl extends ItemMedicationImportWarningBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The divider has an id but no binding, so it is listed here by id and mapped into slot 3;
        // the other views are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_card_standard_divider, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMedicationImportWarningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, title 1, bullets 2, divider 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMedicationImportWarningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The divider is left out of these tag resets, being found by id rather than by tag.
        this.mboundView0.setTag(null);
        this.textViewItemBullets.setTag(null);
        this.textViewItemTitle.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass binds even while no item is set.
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
        // 34 is the variable id for item, matching notifyPropertyChanged in setItem. Other ids are
        // refused.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.MedicationImportWarningItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.MedicationImportWarningItem Item) {
        // Slot 0 observes the new item in place of any earlier one.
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
                return onChangeItem((ch.root.perigonmobile.vo.ui.MedicationImportWarningItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.MedicationImportWarningItem Item, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change of the whole object; it sets the item flag and
            // returns true so a rebind is scheduled.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step keeps any flag set during this pass for the
            // next one.
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.util.List<java.lang.String> itemWarnings = null;
        boolean androidVisibilityItemWarningsNullVisibleGone = false;
        ch.root.perigonmobile.vo.ui.MedicationImportWarningItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, title and warnings stay null, so the card is hidden and both
                // texts receive null.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.warnings
                    itemWarnings = item.warnings;
                }


                // read item.warnings != null
                androidVisibilityItemWarningsNullVisibleGone = (itemWarnings) != (null);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility depends only on the list being non-null. Example: an empty list still
            // shows the card with no bullets, while a null list hides it even though the title is
            // still set.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView0, androidVisibilityItemWarningsNullVisibleGone);
            // The warnings list goes unchanged, possibly null, to setTextsToBullets, which builds
            // the bullet text.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setTextsToBullets(this.textViewItemBullets, itemWarnings);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewItemTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
