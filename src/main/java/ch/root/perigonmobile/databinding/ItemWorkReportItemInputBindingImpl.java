/*
 * Binds a WorkReportItemInputItem to a product input row: a product title, a self-application
 * label and switch, an overflow button, and an included numeric_input layout whose own binding
 * gets the same item and click handler. The setters mark bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, updates the views, forwards item and handler to
 * numericInput, then runs that nested binding. The switch is two-way: setChecked pushes
 * item.selfApplication into it, an inverse listener writes user toggles back into the item, and a
 * checked-change callback also reports them to the handler.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.generated.callback.OnCheckedChangeListener;
import ch.root.perigonmobile.generated.callback.OnClickListener;

/**
 * The checked-change callback uses source id 2 and the click callback source id 1.
 */
public class ItemWorkReportItemInputBindingImpl extends ItemWorkReportItemInputBinding implements ch.root.perigonmobile.generated.callback.OnCheckedChangeListener.Listener, ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots. The view in slot 1 (productContainer) holds the
        // numeric_input include, whose binding lands in slot 6. The guideline is found by its id
        // and placed in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"numeric_input"},
            new int[] {6},
            new int[] {ch.root.perigonmobile.R.layout.numeric_input});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_input_start, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mSelfApplicationCheckedCallback;
    @Nullable
    private final android.view.View.OnClickListener mOverflowClickCallback;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener selfApplicationSwitchInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.selfApplication
            //         is item.selfApplication = callbackArg_0
            boolean callbackArg_0 = selfApplicationSwitch.isChecked();
            // localize variables for thread safety
            ch.root.perigonmobile.vo.ui.WorkReportItemInputItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.selfApplication = callbackArg_0;
            }
        }
    };
    // dirty flags: 0x1 item, 0x2 numericInput, 0x4 clickHandler, 0x10 listeners
    private long mDirtyFlags = -1L;

    public ItemWorkReportItemInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 8 slots that the private constructor casts; slot 6 holds a
        // NumericInputBinding, not a view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemWorkReportItemInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 observes the item and slot 1 belongs to numericInput,
        // matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (ch.root.perigonmobile.databinding.NumericInputBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            );
        this.buttonSecondary.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the nested binding to this one, so rebind requests from the nested binding go
        // through this binding.
        setContainedBinding(this.numericInput);
        this.productContainer.setTag(null);
        this.productName.setTag(null);
        this.selfApplication.setTag(null);
        this.selfApplicationSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mSelfApplicationCheckedCallback = new OnCheckedChangeListener(this, 2);
        mOverflowClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, yet the item branches test mask 0x11 and the handler branch
                // tests 0x14, so one full pass fills every view.
                mDirtyFlags = 0x10L;
        }
        // The nested binding is invalidated as well, so the full pass reaches its views too.
        numericInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts.
        if (numericInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id: 34 goes to setItem, 9 to setClickHandler and 21 to
        // setHasOverflowMenu. Any other id returns false.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.WorkReportItemInputItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.WorkReportItemInputItemClickHandler) variable);
        }
        else if (21 == variableId) {
            setHasOverflowMenu((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.WorkReportItemInputItem Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.WorkReportItemInputItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setHasOverflowMenu(@Nullable java.lang.Boolean HasOverflowMenu) {
        this.mHasOverflowMenu = HasOverflowMenu;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner as this one.
        this.numericInput.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.WorkReportItemInputItem) object, fieldId);
            // A change in numericInput sets 0x2, which no update in executeBindings tests alone;
            // the nested binding is run at the end of every pass anyway.
            case 1 :
                return onChangeNumericInput((ch.root.perigonmobile.databinding.NumericInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.WorkReportItemInputItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNumericInput(ch.root.perigonmobile.databinding.NumericInputBinding NumericInput, int fieldId) {
        // As in onChangeItem, only field id 0 marks the binding dirty.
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
        // The flags are copied and cleared under the lock, so a setter that runs during the pass
        // sets fresh bits.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemNull = false;
        boolean itemReadonly = false;
        boolean itemSelfApplicationEnabled = false;
        ch.root.perigonmobile.vo.ui.WorkReportItemInputItem item = mItem;
        java.lang.String itemTitle = null;
        ch.root.perigonmobile.ui.clickhandler.WorkReportItemInputItemClickHandler clickHandler = mClickHandler;
        boolean itemSelfApplication = false;
        boolean itemNullItemSecondaryActionsEmpty = false;
        boolean itemSecondaryActionsEmpty = false;
        java.util.Set<java.lang.Integer> itemSecondaryActions = null;
        int itemNullItemSecondaryActionsEmptyViewGONEViewVISIBLE = 0;
        boolean itemReadonlyNot = false;

        // 0x11 means the item changed (0x1) or a full invalidation happened (0x10).
        if ((dirtyFlags & 0x11L) != 0) {



                if (item != null) {
                    // read item.readonly
                    itemReadonly = item.readonly;
                    // read item.selfApplicationEnabled
                    itemSelfApplicationEnabled = item.selfApplicationEnabled;
                    // read item.title
                    itemTitle = item.title;
                    // read item.selfApplication
                    itemSelfApplication = item.selfApplication;
                }


                // read item == null
                itemNull = (item) == (null);
            // 0x80 marks a non-null item and gates the secondaryActions read below; 0x100 is not
            // tested afterwards.
            if((dirtyFlags & 0x11L) != 0) {
                if(itemNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // secondaryActions is read only for a non-null item; if the set is null, empty stays
        // false.
        if ((dirtyFlags & 0x80L) != 0) {

                if (item != null) {
                    // read item.secondaryActions
                    itemSecondaryActions = item.getSecondaryActions();
                }


                if (itemSecondaryActions != null) {
                    // read item.secondaryActions.empty
                    itemSecondaryActionsEmpty = itemSecondaryActions.isEmpty();
                }
        }

        // The overflow button is GONE when the item is null or its secondaryActions set is empty,
        // and VISIBLE otherwise. For example, a null item gives GONE and actions {1} give VISIBLE.
        // A non-null item with null actions leaves empty false and also gives VISIBLE.
        if ((dirtyFlags & 0x11L) != 0) {

                // read item == null ? true : item.secondaryActions.empty
                itemNullItemSecondaryActionsEmpty = ((itemNull) ? (true) : (itemSecondaryActionsEmpty));
            if((dirtyFlags & 0x11L) != 0) {
                if(itemNullItemSecondaryActionsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (item == null || item.secondaryActions.empty) ? View.GONE : View.VISIBLE
                itemNullItemSecondaryActionsEmptyViewGONEViewVISIBLE = ((itemNullItemSecondaryActionsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // The switch is enabled exactly when the item is not readonly. A null item leaves readonly
        // false, so the switch is enabled.
        if ((dirtyFlags & 0x11L) != 0) {

                    // read !item.readonly
                    itemReadonlyNot = !itemReadonly;
        }
        // The listeners are installed only on a full invalidation. setListeners puts the
        // checked-change callback and the inverse listener on the switch together.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buttonSecondary.setOnClickListener(mOverflowClickCallback);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.selfApplicationSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mSelfApplicationCheckedCallback, (androidx.databinding.InverseBindingListener)selfApplicationSwitchInverseListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.buttonSecondary.setVisibility(itemNullItemSecondaryActionsEmptyViewGONEViewVISIBLE);
            // The nested binding receives the same item object.
            this.numericInput.setItem(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, itemTitle);
            // The label and the switch get the same selfApplicationEnabled flag, so they change
            // together.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.selfApplication, itemSelfApplicationEnabled);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selfApplicationSwitch, itemSelfApplication);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.selfApplicationSwitch, itemSelfApplicationEnabled);
            this.selfApplicationSwitch.setEnabled(itemReadonlyNot);
        }
        // 0x14 means the handler changed (0x4) or a full invalidation happened (0x10); either way
        // the handler is forwarded to numericInput.
        if ((dirtyFlags & 0x14L) != 0) {
                this.numericInput.setClickHandler(clickHandler);
        }
        // The nested binding runs last, so it binds with the item and handler passed in just
        // above.
        executeBindingsOn(numericInput);
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // item
        ch.root.perigonmobile.vo.ui.WorkReportItemInputItem item = mItem;
        // clickHandler.onSelfApplicationCheckedChanged(item, callbackArg_1)
        ch.root.perigonmobile.ui.clickhandler.WorkReportItemInputItemClickHandler clickHandler = mClickHandler;
        // (clickHandler) != (null)
        boolean clickHandlerJavaLangObjectNull = false;



        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // With no handler the toggle is not reported, though the inverse listener still writes it
        // into the item.
        if (clickHandlerJavaLangObjectNull) {



            // callbackArg_1 is the switch's new checked state; the item may be null.
            clickHandler.onSelfApplicationCheckedChanged(item, callbackArg_1);
        }
    }
    /**
     * Only one click source exists (id 1, on buttonSecondary), so sourceId is not checked.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        ch.root.perigonmobile.vo.ui.WorkReportItemInputItem item = mItem;
        // clickHandler.onOverflowButtonClicked(v, item)
        ch.root.perigonmobile.ui.clickhandler.WorkReportItemInputItemClickHandler clickHandler = mClickHandler;
        // (clickHandler) != (null)
        boolean clickHandlerJavaLangObjectNull = false;



        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            // Passes the tapped button and the item, which may be null.
            clickHandler.onOverflowButtonClicked(callbackArg_0, item);
        }
    }
}
