/*
 * Fills the task care-plan row from a TaskCarePlanVerifiedDiagnosisItem: divider, diagnosis title
 * and description are shown or hidden, the texts set, and the care and assistance icon flags
 * passed to the nested icon binding. A click on the root goes through mCallback23 to
 * _internalCallbackOnClick, which hands the current item to the click handler. mDirtyFlags uses
 * 0x1 for the item, 0x2 for a nested-binding change, 0x4 for the click handler and 0x8 for full
 * invalidation. executeBindings rewrites item views under mask 0x9, sets the listener only under
 * 0x8, and always runs the nested binding.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.root.perigonmobile.bindings.CustomBindingAdapter;

public class ItemTaskCarePlanBindingImpl extends ItemTaskCarePlanBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; the root at index 0 includes the icon layout, whose binding is
        // placed at index 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"verified_diagnosis_type_icon_view"},
            new int[] {4},
            new int[] {ch.root.perigonmobile.R.layout.verified_diagnosis_type_icon_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback23;

    public ItemTaskCarePlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root, 1 the title, 2 the description, 3 the divider and 4 the included
        // icon binding, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTaskCarePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: onFieldChange routes slot 0 to the item and slot 1 to the icon
        // binding.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding) bindings[4]
            );
        this.itemTaskDivider.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewItemTaskCarePlanDiagnosisDescription.setTag(null);
        this.textviewItemTaskCarePlanDiagnosisTitle.setTag(null);
        setContainedBinding(this.verifiedDiagnosisTypeIcons);
        setRootTag(root);
        // listeners
        mCallback23 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes both the 0x9 and 0x8 masks, so the next pass writes every view
                // and attaches the click listener; the icon binding is invalidated too.
                mDirtyFlags = 0x8L;
        }
        verifiedDiagnosisTypeIcons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending nested work counts as pending here, because executeBindings runs the nested
        // pass.
        if (verifiedDiagnosisTypeIcons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem Item) {
        // Slot 0 now observes the new item in place of any earlier one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler ClickHandler) {
        // The handler is stored without observation; its 0x4 bit is in neither mask checked by
        // executeBindings, because the handler is only read when a click happens.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the nested binding uses the same lifecycle owner.
        verifiedDiagnosisTypeIcons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem) object, fieldId);
            case 1 :
                return onChangeVerifiedDiagnosisTypeIcons((ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifiedDiagnosisTypeIcons(ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding VerifiedDiagnosisTypeIcons, int fieldId) {
        // Sets 0x2 and returns true so a rebind is requested; the nested binding itself is
        // executed at the end of every pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps changes that arrive during the
            // pass for the next one.
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem item = mItem;
        boolean itemSeparatorLineVisible = false;
        boolean itemShowCareIcon = false;
        java.lang.String itemVerifiedDiagnosisDetails = null;
        java.lang.String itemVerifiedDiagnosisTitle = null;
        boolean itemShowAssistanceIcon = false;
        ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler clickHandler = mClickHandler;
        boolean itemVerifiedDiagnosisDetailsNotNull = false;
        boolean itemVerifiedDiagnosisTitleNotNull = false;

        if ((dirtyFlags & 0x9L) != 0) {

                // With a null item every value keeps its default, so both texts are set to null,
                // showHide receives false for all three views and both icon flags are false.
                if (item != null) {
                    // read item.showCareIcon
                    itemShowCareIcon = item.showCareIcon;
                    // read item.verifiedDiagnosisDetails
                    itemVerifiedDiagnosisDetails = item.verifiedDiagnosisDetails;
                    // read item.separatorLineVisible
                    itemSeparatorLineVisible = item.separatorLineVisible;
                    // read item.verifiedDiagnosisTitle
                    itemVerifiedDiagnosisTitle = item.verifiedDiagnosisTitle;
                    // read item.showAssistanceIcon
                    itemShowAssistanceIcon = item.showAssistanceIcon;
                }

                // read item.verifiedDiagnosisDetails != null
                itemVerifiedDiagnosisDetailsNotNull = (itemVerifiedDiagnosisDetails) != (null);
                // read item.verifiedDiagnosisTitle != null
                itemVerifiedDiagnosisTitleNotNull = (itemVerifiedDiagnosisTitle) != (null);
        }

        // Example: title "A" with null details shows the title, hides the description and sets its
        // text to null; the divider follows separatorLineVisible alone.
        if ((dirtyFlags & 0x9L) != 0) {

            CustomBindingAdapter.showHide(this.itemTaskDivider, itemSeparatorLineVisible);
            TextViewBindingAdapter.setText(this.textviewItemTaskCarePlanDiagnosisDescription, itemVerifiedDiagnosisDetails);
            CustomBindingAdapter.showHide(this.textviewItemTaskCarePlanDiagnosisDescription, itemVerifiedDiagnosisDetailsNotNull);
            TextViewBindingAdapter.setText(this.textviewItemTaskCarePlanDiagnosisTitle, itemVerifiedDiagnosisTitle);
            CustomBindingAdapter.showHide(this.textviewItemTaskCarePlanDiagnosisTitle, itemVerifiedDiagnosisTitleNotNull);
            // The icon flags are set before executeBindingsOn below, so the nested views get them
            // in this same pass.
            this.verifiedDiagnosisTypeIcons.setShowAssistanceIcon(itemShowAssistanceIcon);
            this.verifiedDiagnosisTypeIcons.setShowCareIcon(itemShowCareIcon);
        }
        // The listener never changes, so it is attached only on a full invalidation such as the
        // one in the constructor.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback23);
        }
        executeBindingsOn(verifiedDiagnosisTypeIcons);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables
        // item
        ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem item = mItem;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // Item and handler are read at click time, so the latest ones are used; with no handler
        // the click does nothing, and a null item is passed on as is. sourceId is not checked
        // since only one callback exists.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onClick(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
