/*
 * Binds one care-plan info row. A TaskCarePlanInfoItem supplies the title, the description, the
 * divider visibility and two icon flags, and a TaskCarePlanItemClickHandler receives clicks on the
 * row's root layout. Setters and field-change callbacks only OR bits into mDirtyFlags under the
 * object lock and then request a rebind. executeBindings later snapshots and clears those bits and
 * pushes the values into the views and the included icon binding. The constructor ends with
 * invalidateAll so the first pass sets every view and attaches the click listener.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler;
import ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem;

public class ItemTaskCarePlanInfoBindingImpl extends ItemTaskCarePlanInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots in total. The include entry says the layout in slot 0
        // contains verified_diagnosis_type_icon_view, and that layout's binding fills slot 4,
        // which is why the constructor casts bindings[4] to VerifiedDiagnosisTypeIconViewBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"verified_diagnosis_type_icon_view"},
            new int[] {4},
            new int[] {R.layout.verified_diagnosis_type_icon_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private final android.view.View.OnClickListener mCallback16;

    public ItemTaskCarePlanInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTaskCarePlanInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 for the item and slot 1 for the
        // included icon binding, matching the two cases in onFieldChange. Slots 3, 2 and 1 hold
        // the divider, the description view and the title view.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding) bindings[4]
            );
        // mapBindings located these views by their tags, so the tags are cleared once the views
        // are held in fields.
        this.itemTaskDivider.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewItemTaskCarePlanInfoDescription.setTag(null);
        this.textviewItemTaskCarePlanInfoTitle.setTag(null);
        // Ties the included icon binding to this one; executeBindings finishes each pass with
        // executeBindingsOn on it.
        setContainedBinding(this.verifiedDiagnosisTypeIcons);
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        // The field initializer leaves mDirtyFlags with every bit set, and this call replaces that
        // value with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (verifiedDiagnosisTypeIcons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 34 (item) or 9 (click handler) returns false, telling the caller the
        // variable doesn't belong to this layout.
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem Item) {
        // Observing the new item at local slot 0 routes its change notifications into
        // onFieldChange, and bit 0x1 makes the next pass reread every item field.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler ClickHandler) {
        // There is no observation here because the handler is read only when a click arrives, so
        // bit 0x4 never gates a view update in executeBindings.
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
        // Forwarding keeps the included icon binding tied to the same lifecycle as this row.
        verifiedDiagnosisTypeIcons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem) object, fieldId);
            case 1 :
                return onChangeVerifiedDiagnosisTypeIcons((ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem Item, int fieldId) {
        // Only a notification with field id 0 sets bit 0x1 and returns true; any other field id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifiedDiagnosisTypeIcons(ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding VerifiedDiagnosisTypeIcons, int fieldId) {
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
        // Snapshotting and clearing under the lock means a setter that runs during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskCarePlanInfoItem item = mItem;
        TaskCarePlanItemClickHandler clickHandler = mClickHandler;
        String itemCarePlanInfoDetails = null;
        String itemCarePlanInfoTitle = null;
        boolean itemShowCareIcon = false;
        boolean itemSeparatorLineVisible = false;
        boolean itemShowAssistanceIcon = false;
        boolean itemCarePlanInfoDetailsNotNull = false;
        boolean itemCarePlanInfoTitleNotNull = false;
        boolean itemCarePlanInfoDetailsNotEmpty = false;
        boolean descriptionVisible = false;

        // The mask 0x9 matches a changed item (0x1) or a full invalidation (0x8). With a null item
        // every value stays null or false, so both texts are cleared and the title and description
        // are hidden.
        if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    itemShowCareIcon = item.showCareIcon;
                    itemSeparatorLineVisible = item.separatorLineVisible;
                    itemCarePlanInfoDetails = item.carePlanInfoDetails;
                    itemShowAssistanceIcon = item.showAssistanceIcon;
                    itemCarePlanInfoTitle = item.carePlanInfoTitle;
                }

            itemCarePlanInfoDetailsNotNull = itemCarePlanInfoDetails != null;
            itemCarePlanInfoTitleNotNull = itemCarePlanInfoTitle != null;
            // Records which null case the details fell into, so the isEmpty read below runs only
            // when details exist.
            if (itemCarePlanInfoDetailsNotNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
                // read item.carePlanInfoDetails?.isEmpty()
                itemCarePlanInfoDetailsNotEmpty = !(itemCarePlanInfoDetails != null ? itemCarePlanInfoDetails.isEmpty() : false);
        }

        // Worked example: null details set 0x10 and leave descriptionVisible false; "" sets 0x20,
        // isEmpty gives true, so NotEmpty is false and the description is hidden; "Wound care" is
        // shown. The title needs only to be non-null, so an empty title stays visible.
        if ((dirtyFlags & 0x9L) != 0) {
            // description is shown only when the details are neither null nor empty
            descriptionVisible = itemCarePlanInfoDetailsNotNull ? itemCarePlanInfoDetailsNotEmpty : false;

            CustomBindingAdapter.showHide(this.itemTaskDivider, itemSeparatorLineVisible);
            TextViewBindingAdapter.setText(this.textviewItemTaskCarePlanInfoDescription, itemCarePlanInfoDetails);
            CustomBindingAdapter.showHide(this.textviewItemTaskCarePlanInfoDescription, descriptionVisible);
            TextViewBindingAdapter.setText(this.textviewItemTaskCarePlanInfoTitle, itemCarePlanInfoTitle);
            CustomBindingAdapter.showHide(this.textviewItemTaskCarePlanInfoTitle, itemCarePlanInfoTitleNotNull);
            this.verifiedDiagnosisTypeIcons.setShowAssistanceIcon(itemShowAssistanceIcon);
            this.verifiedDiagnosisTypeIcons.setShowCareIcon(itemShowCareIcon);
        }
        // The click listener is attached only on a full invalidation and not on item changes,
        // because it reads the handler when the click happens.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback16);
        }
        // This runs on every pass, so the icon flags set above take effect in the same pass.
        executeBindingsOn(verifiedDiagnosisTypeIcons);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem item = mItem;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler clickHandler = mClickHandler;



        // With no handler the click is ignored. The item is passed as it stands even if it is
        // null, and sourceId is not checked because only one callback exists.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



            clickHandler.onClick(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): verifiedDiagnosisTypeIcons
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
        flag 4 (0x10L): item.carePlanInfoDetails == null
        flag 5 (0x20L): item.carePlanInfoDetails != null
    flag mapping end*/
}
