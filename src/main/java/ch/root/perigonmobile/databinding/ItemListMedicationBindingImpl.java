/*
 * Shows a MedicationListBaseItem in the medication row: drug name, schedule, duration, optional
 * additional information and a future-start icon. setItem, change notifications on the item and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears the
 * bits under the lock and, when bit 0x1 (item) or 0x2 (full refresh) is set, reads the item and
 * rewrites every view. No listeners are attached, so writing to the views is this binding's only
 * output.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.tools.StringT;

public class ItemListMedicationBindingImpl extends ItemListMedicationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view in the layout has a binding expression or tag, so mapBindings
        // fills slots 0 to 6 without id lookups.
        sViewsWithIds = null;
    }

    public ItemListMedicationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length, slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemListMedicationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the observed item. Slots are reordered to the base constructor's
        // parameters, e.g. slot 0, the root, becomes relativeLayout and slot 1 becomes
        // textViewDrugName.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view's tag, the root's included, served only to locate it and is cleared
        // here.
        this.information.setTag(null);
        this.relativeLayout.setTag(null);
        this.startDateInFuture.setTag(null);
        this.textViewAdditionalInformation.setTag(null);
        this.textViewDrugName.setTag(null);
        this.textViewDuration.setTag(null);
        this.textViewScheduleText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 & 0x3 is 0x2, so a full refresh passes every mask in executeBindings even
                // without a new item.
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
        // 34 is the only accepted variable id; any other id returns false.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.MedicationListBaseItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.MedicationListBaseItem Item) {
        // Swaps observation in slot 0 to the new item, so its property changes reach
        // onFieldChange.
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
                return onChangeItem((ch.root.perigonmobile.vo.ui.MedicationListBaseItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.MedicationListBaseItem Item, int fieldId) {
        // Only field id 0 marks the item dirty and asks for a rebind; other ids are ignored.
        switch (fieldId) {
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
            // Clearing under the lock means bits set while binding runs trigger a later pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean boolItemIsStartDateInFuture = false;
        ch.root.perigonmobile.vo.ui.MedicationListBaseItem item = mItem;
        java.lang.String nameOfDrug = null;
        java.lang.String scheduleText = null;
        java.lang.String durationText = null;
        java.lang.String additionalInformation = null;
        boolean containsAdditionalInformation = false;

        // Mask 0x3 means item changed or full refresh. With a null item all strings stay null and
        // the future-start flag stays false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.isStartDateInFuture
                    boolItemIsStartDateInFuture = item.isStartDateInFuture;
                    // read item.nameOfDrug
                    nameOfDrug = item.nameOfDrug;
                    // read item.scheduleText
                    scheduleText = item.scheduleText;
                    // read item.durationText
                    durationText = item.durationText;
                    // read item.additionalInformation
                    additionalInformation = item.additionalInformation;
                }
        }
        // Computed only when the item fields were read, from the same additionalInformation local.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !StringT.isNullOrWhiteSpace(additionalInformation)
                containsAdditionalInformation  = !StringT.isNullOrWhiteSpace(additionalInformation);
        }
        // containsAdditionalInformation drives both the information icon and
        // textViewAdditionalInformation, so the two always show or hide together; the text is set
        // even when the flag is false.
        if ((dirtyFlags & 0x3L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.information, containsAdditionalInformation);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.startDateInFuture, boolItemIsStartDateInFuture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAdditionalInformation, additionalInformation);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textViewAdditionalInformation, containsAdditionalInformation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDrugName, nameOfDrug);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDuration, durationText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewScheduleText, scheduleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
