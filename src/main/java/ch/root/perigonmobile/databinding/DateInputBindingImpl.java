/*
 * Binds a DateInputItem and a DateInputClickHandler onto a date input layout whose five views are
 * found by mapBindings and either kept here or passed to the base class. Each setter stores its
 * value, sets a bit in mDirtyFlags and requests a rebind; executeBindings later takes and clears
 * those bits and pushes item values into the views. Bit 0x1 marks the item, 0x2 the click handler
 * and 0x4 a full refresh. The item is also observed through registration slot 0, so its own change
 * notices set bit 0x1. Clicks on the edit field reach _internalCallbackOnClick, which reads the
 * current item and handler at that moment.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.generated.callback.OnClickListener;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Implementing OnClickListener.Listener lets mCallback1 route clicks back into
 * _internalCallbackOnClick.
 */
public class DateInputBindingImpl extends DateInputBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView2 receives the date text and the click listener.
     */
    @NonNull
    private final TextInputEditText mboundView2;
    @NonNull
    private final TextView mboundView4;
    // callbacks
    @Nullable
    private final View.OnClickListener mCallback1;
    // Dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns five slots, with the root LinearLayout at index 0; both static tables
     * are null, so views are found without an include or id table.
     */
    public DateInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DateInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observer slot that setItem uses through
        // updateRegistration(0, ...); slot 1 goes to the base class as a TextInputLayout and slot
        // 3 as a TextView.
        super(bindingComponent, root, 1
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView2 = (TextInputEditText) bindings[2];
        mboundView2.setTag(null);
        mboundView4 = (TextView) bindings[4];
        mboundView4.setTag(null);
        textInputEditText.setTag(null);
        textView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Replaces the -1L start value with the full-refresh bit and schedules the first pass,
        // which fills every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x4 is tested by both masks in executeBindings
            // and so already covers the item bit.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 34 and 9 are the same ids these setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.DateInputItem) variable);
        } else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.DateInputClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.DateInputItem Item) {
        // Moves observer slot 0 onto the new item, so its later change notices arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.DateInputClickHandler ClickHandler) {
        // No view needs updating for the handler, because the click callback reads mClickHandler
        // when a click happens; bit 0x2 is never tested in executeBindings, so the pass this
        // requests touches no view.
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ch.root.perigonmobile.vo.ui.DateInputItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.DateInputItem Item, int fieldId) {
        // A notice for a single property, meaning any fieldId other than 0, sets no bit and
        // returns false, so the views are not refreshed for it.
        switch (fieldId) {
            // the whole item changed
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            // Copying and clearing under the lock means a setter running during this pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemErrorText = null;
        java.lang.String itemDateText = null;
        boolean itemReadOnly = false;
        java.lang.String itemHintJavaLangStringHint = null;
        ch.root.perigonmobile.vo.ui.DateInputItem item = mItem;
        java.lang.String itemHint = null;
        boolean BooleanFalse = false;
        ch.root.perigonmobile.ui.clickhandler.DateInputClickHandler clickHandler = mClickHandler;

        // Mask 0x5 selects an item change (0x1) or a full refresh (0x4). With a null item every
        // string stays null and readOnly stays false, so BooleanFalse becomes true.
        if ((dirtyFlags & 0x5L) != 0) {


            if (item != null) {
                // read item.errorText
                itemErrorText = item.getErrorText();
                // read item.readOnly
                itemReadOnly = item.isReadOnly();
                // read item.dateText
                itemDateText = item.getDateText();
                // read item.hint
                itemHint = item.getHint();
            }


            // read !item.readOnly
            BooleanFalse = !itemReadOnly;
            // read item.hint
            itemHintJavaLangStringHint = itemHint;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, itemDateText);
            // Example: with readOnly true, showHide gets true for mboundView4 and textView5 and
            // false for textInputEditText; with readOnly false the values are swapped, so the two
            // groups always get opposite values.
            CustomBindingAdapter.showHide(this.mboundView4, itemReadOnly);
            TextViewBindingAdapter.setText(this.mboundView4, itemDateText);
            CustomBindingAdapter.setErrorMessage(this.textInputEditText, itemErrorText);
            CustomBindingAdapter.showHide(this.textInputEditText, BooleanFalse);
            this.textInputEditText.setHint(itemHintJavaLangStringHint);
            CustomBindingAdapter.showHide(this.textView5, itemReadOnly);
            TextViewBindingAdapter.setText(this.textView5, itemHint);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // item
        ch.root.perigonmobile.vo.ui.DateInputItem item = mItem;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.DateInputClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        // sourceId is not checked because mCallback1 is the only callback. A click with no handler
        // set does nothing, and a null item is passed on unchanged.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onDateInputSelectDate(callbackArg_0, item);
        }
    }
}
