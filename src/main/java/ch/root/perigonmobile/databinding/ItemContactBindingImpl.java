/*
 * Concrete binding for item_contact that copies a ContactItem's values onto three text views and
 * forwards clicks on the root layout to a ContactItemClickHandler. Setters and observable change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits under the object lock, then updates just the views whose inputs changed. The
 * click listener is installed once, and the handler and item are read at click time rather than at
 * bind time, so swapping the handler needs no view update.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.ui.clickhandler.ContactItemClickHandler;
import ch.root.perigonmobile.vo.ui.ContactItem;

public class ItemContactBindingImpl extends ItemContactBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final View.OnClickListener mCallback6;

    public ItemContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's tagged views into a four-slot array by index, which the private
        // constructor then hands out to fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 is the top-line text view, 2 the bottom line and 3 the employee line; the 1 is
        // the number of observable slots, used by updateRegistration(0, ...) for the item.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags the views carried for mapping, now that each view is held in a field.
        this.mboundView0.setTag(null);
        this.textviewItemcontactBottomLine.setTag(null);
        this.textviewItemcontactEmployee.setTag(null);
        this.textviewItemcontactTopLine.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x4 and schedules the first pass; 0x4 passes
        // both the 0x4 and 0x5 tests in executeBindings, so the click listener and all text views
        // are set even before an item exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because bit 0x4 alone already makes every block in
                // executeBindings run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set while a pass is running, means the views still lag
            // the variables.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id: 34 reaches setItem and 9 reaches setClickHandler, the same ids
        // each setter passes to notifyPropertyChanged; any other id returns false to tell the
        // caller this layout lacks that variable.
        if (34 == variableId) {
            setItem((ContactItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ContactItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ContactItem Item) {
        // Moves the change listener from the previous item to this one at slot 0, so later
        // notifications from it arrive through onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        // This only schedules the pass; views change when executeBindings runs, so reading a view
        // right after setItem shows the old text unless executePendingBindings is called.
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ContactItemClickHandler ClickHandler) {
        // No listener is registered here, and bit 0x2 is tested by neither block in
        // executeBindings: setClickHandler(h) leaves dirty 0x2, 0x2 & 0x5 and 0x2 & 0x4 are both
        // 0, so no view is touched and h is used from the next click on.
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
                // Slot 0 is the item registered in setItem, the only slot since the count passed
                // to the base class is 1.
                return onChangeItem((ContactItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ContactItem Item, int fieldId) {
        // Only field id 0 re-marks the item bit, and returning true lets the base class schedule a
        // rebind; any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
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
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass sets its bit again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemContactTypeResourceID = 0;
        boolean itemShowContactActionsFalse = false;
        java.lang.String itemAddress = null;
        boolean itemShowContactActions = false;
        ch.root.perigonmobile.vo.ui.ContactItem item = mItem;
        android.text.SpannableString itemAddressWithSpannable = null;
        ch.root.perigonmobile.ui.clickhandler.ContactItemClickHandler clickHandler = mClickHandler;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item all reads are skipped and defaults bind: resource id 0, null
                // address and spannable, and showContactActions false, whose negation passes true
                // to showHide.
                if (item != null) {
                    // read item.contactTypeResourceID
                    itemContactTypeResourceID = item.getContactTypeResourceID();
                    // read item.showContactActions
                    itemShowContactActions = item.showContactActions;
                    // read item.address
                    itemAddress = item.address;
                    // read item.addressWithSpannable
                    itemAddressWithSpannable = item.getAddressWithSpannable();
                }


                // read !item.showContactActions
                itemShowContactActionsFalse = !itemShowContactActions;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback6);
        }
        // Runs for bit 0x1 (item set or changed) or 0x4 (invalidateAll); the employee line gets
        // showHide with the negated showContactActions and setTextFromId with the resource id, the
        // bottom line the plain address and the top line its spannable form.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemcontactBottomLine, itemAddress);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewItemcontactEmployee, itemShowContactActionsFalse);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setTextFromId(this.textviewItemcontactEmployee, itemContactTypeResourceID);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setSpannableText(this.textviewItemcontactTopLine, itemAddressWithSpannable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        ch.root.perigonmobile.vo.ui.ContactItem item = mItem;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.ContactItemClickHandler clickHandler = mClickHandler;



        // sourceId is not checked because the only callback created here uses id 1; the item may
        // be null here, and only a missing handler skips the call, so a click before
        // setClickHandler does nothing.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



            clickHandler.onItemContactClicked(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
