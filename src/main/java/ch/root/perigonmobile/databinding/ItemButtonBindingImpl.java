/*
 * Binds a ButtonItem and a ButtonItemClickHandler to a single Button inside a ConstraintLayout
 * row. Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits, copies the item's buttonText into the button,
 * and attaches the click listener once. mDirtyFlags, guarded by synchronized(this), is the state
 * shared by the setters, the field-change callback and the binding pass. A click goes through
 * mCallback5 to _internalCallbackOnClick, which passes the current item to the handler only when a
 * handler is set.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener so that mCallback5 can route clicks back into this instance.
 */
public class ItemButtonBindingImpl extends ItemButtonBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings has no included layouts and no extra id-mapped views to
        // resolve for this layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: index 0 is the root ConstraintLayout and index 1 is the Button
        // passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, slot 0, which setItem fills through
        // updateRegistration(0, Item).
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.textviewButtonItemText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than ORing it, replacing any pending bits. Both masks in
                // executeBindings include 0x4 (0x4 for the listener, 0x5 for the text), so one
                // pass refreshes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 34 selects the item and id 9 the click handler. Any other id returns false, meaning
        // this layout has no such variable.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.ButtonItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.ButtonItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.ButtonItem Item) {
        // Registers the item in observable slot 0, so that change notifications from it arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps bits already pending from other setters, so a rebind that has not yet
            // run still updates everything that changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.ButtonItemClickHandler ClickHandler) {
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
                // Slot 0 is the only registered observable, so every other slot id falls through
                // and returns false.
                return onChangeItem((ch.root.perigonmobile.vo.ui.ButtonItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.ButtonItem Item, int fieldId) {
        // Only fieldId 0 marks the item dirty; any other property id leaves the flags untouched
        // and reports no change.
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
            // The flags are copied and cleared together under the lock. A setter that runs during
            // the pass sets a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.ui.ButtonItem item = mItem;
        java.lang.String itemButtonText = null;
        ch.root.perigonmobile.ui.clickhandler.ButtonItemClickHandler clickHandler = mClickHandler;

        // Mask 0x5 is the item bit 0x1 or the initial bit 0x4. A null item leaves itemButtonText
        // null, and that null is what gets set on the button.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.buttonText
                    itemButtonText = item.buttonText;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a pass after invalidateAll, because a later setItem sets just 0x1 and
            // 0x1 & 0x4 is 0.
            this.textviewButtonItemText.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // For example, after setItem the flags are 0x1: the listener block is skipped, but 0x1
            // & 0x5 is nonzero, so only the text is rewritten.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewButtonItemText, itemButtonText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.ButtonItemClickHandler clickHandler = mClickHandler;
        // item
        ch.root.perigonmobile.vo.ui.ButtonItem item = mItem;

        // The handler and item are read into locals at click time. With no handler the click is
        // ignored; a null item is passed through unchanged.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            clickHandler.onButtonClicked(item);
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
