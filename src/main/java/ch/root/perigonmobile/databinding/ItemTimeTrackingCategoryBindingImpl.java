/*
 * Binds a TimeTrackingCategoryItem and a click handler to a row of five views under a
 * ConstraintLayout: a quantity edit text, an overflow image button and three text views. The
 * setters store the values, set bits in mDirtyFlags (0x1 item, 0x2 handler, 0x4 full refresh) and
 * request a rebind, and executeBindings later copies the item fields into the views. The item is
 * registered as observable field 0, so its change notifications come back through onFieldChange to
 * the same dirty bit. Clicks on the two interactive views reach _internalCallbackOnClick, which
 * passes them to the current handler along with the current item.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.BR;

public class ItemTimeTrackingCategoryBindingImpl extends ItemTimeTrackingCategoryBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemTimeTrackingCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are looked up from the root, and their array positions fix the mapping in the
        // private constructor, with index 0 as the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTimeTrackingCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot matches updateRegistration(0, ...) in setItem; the casts
        // expect the EditText at index 4, the ImageButton at 5 and the TextViews at 1 to 3.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.editTextItemTimeTrackingQuantity.setTag(null);
        this.imageButtonMenuOverflow.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewItemTimeTrackingLeftLabel.setTag(null);
        this.textviewItemTimeTrackingRightLabel.setTag(null);
        this.textviewItemTimeTrackingSubTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 are the sourceId values _internalCallbackOnClick switches on: 1 for the
        // quantity field, 2 for the overflow button.
        mCallback31 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 2);
        // Marks a full refresh, so the first executeBindings both fills the views and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 0x4 alone makes executeBindings take both the
                // item branch (mask 0x5) and the listener branch.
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
        // Ends up false for any id other than the two handled here, so the caller can tell that
        // the variable does not belong to this layout.
        boolean variableSet = true;
        // 34: item, 9: clickHandler
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.TimeTrackingCategoryItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * The handler is not observed, and bit 0x2 causes no view update in executeBindings, because
     * the click callbacks read mClickHandler when the click happens.
     */
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.TimeTrackingCategoryItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the item dirty and returns true;
     * notifications for single properties return false and leave the views unchanged.
     */
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a setter that runs during
            // binding sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem Item = mItem;
        ch.root.perigonmobile.ui.clickhandler.TimeTrackingCategoryItemClickHandler ClickHandler = mClickHandler;
        java.lang.String itemQuantityWithUnit = null;
        boolean boolItemIsReadOnlyIsHasSubTitle = false;
        java.lang.String itemLabel = null;
        boolean itemIsNotReadOnly = false;
        boolean itemActionsNumActionsGt0IsContextMenuVisible = false;
        int boolItemIsReadOnlyInvisibleVisible = 0;
        java.lang.String itemSubTitle = null;

        // Runs on an item change (0x1) or a full refresh (0x4). With a null item, isReadOnly stays
        // false and the action count stays 0, so the quantity field is shown, the overflow button
        // is hidden and the right label is invisible.
        if ((dirtyFlags & 0x5L) != 0) {
                boolean itemIsReadOnly = false;
                java.util.List<java.lang.Integer> itemActions = null;
                if (Item != null) {
                    // read Item.label
                    itemLabel = Item.label;
                    // read Item.isReadOnly
                    itemIsReadOnly = Item.isReadOnly;
                    // read Item.quantityWithUnit
                    itemQuantityWithUnit = Item.getQuantityWithUnit();
                    // read Item.actions
                    itemActions = Item.actions;
                    // read Item.subTitle
                    itemSubTitle = Item.subTitle;
                }
                itemIsNotReadOnly = !itemIsReadOnly;
                // The subtitle view is shown exactly when StringT.isNullOrWhiteSpace reports false
                // for the subtitle, whatever the read-only state.
                boolItemIsReadOnlyIsHasSubTitle = !(ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(itemSubTitle));
                if(itemIsReadOnly) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
                int ItemActionsNumActions = 0;
                if(itemActions != null) {
                    // read Item.actions.size()
                    ItemActionsNumActions = itemActions.size();
                }
                // right label is visible only for read-only items, otherwise invisible
                boolItemIsReadOnlyInvisibleVisible = (itemIsReadOnly) ? (0) : (4);
                // For example, an item with three actions gives 3 > 0, so the overflow button is
                // shown; a null or empty list hides it.
                itemActionsNumActionsGt0IsContextMenuVisible = (ItemActionsNumActions) > (0);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Read-only items hide the editable quantity and show the same quantity text in the
            // right label instead; editable items do the reverse.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.editTextItemTimeTrackingQuantity, itemIsNotReadOnly);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextItemTimeTrackingQuantity, itemQuantityWithUnit);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.imageButtonMenuOverflow, itemActionsNumActionsGt0IsContextMenuVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemTimeTrackingLeftLabel, itemLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemTimeTrackingRightLabel, itemQuantityWithUnit);
            // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden right label still
            // takes up its space in the layout.
            this.textviewItemTimeTrackingRightLabel.setVisibility(boolItemIsReadOnlyInvisibleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemTimeTrackingSubTitle, itemSubTitle);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewItemTimeTrackingSubTitle, boolItemIsReadOnlyIsHasSubTitle);
        }
        // Listeners are attached only on a full refresh because the two callback objects never
        // change; the handler they call is looked up at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.editTextItemTimeTrackingQuantity.setOnClickListener(mCallback30);
            this.imageButtonMenuOverflow.setOnClickListener(mCallback31);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.TimeTrackingCategoryItemClickHandler clickHandler = mClickHandler;
        // item
        ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem item = mItem;



        switch(sourceId) {
            case 1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // if (clickHandler != null)
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.handleQuantityClicked(callbackArg_0, item);
                }
                break;
            }
            case 2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // if (clickHandler != null)
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.handleContextMenuClicked(callbackArg_0, item);
                }
                break;
            }
        }
    }
}
