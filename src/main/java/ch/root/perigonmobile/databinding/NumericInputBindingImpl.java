/*
 * Binds a NumericInput item and a NumericCommitTextHandler to a LinearLayout holding a
 * TextInputLayout, a TextInputEditText and a subtitle TextView. The setters record what changed as
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and pushes the item's values into the views: input type, enabled state,
 * text, decimal digits, hint, error, and the subtitle's text, visibility and top margin. Edits
 * flow back through an inverse-binding listener that copies the edit text into item.value. A
 * commit-text callback forwards the edit text and the current item to the handler whenever a
 * handler is set.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

/**
 * Implements OnCommitTextListener.Listener so that mCallback17, built with this instance and
 * source id 1, can route commit events back into _internalCallbackOnCommitText.
 */
public class NumericInputBindingImpl extends NumericInputBinding implements ch.root.perigonmobile.generated.callback.OnCommitTextListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views are mapped, so mapBindings fills all four slots
        // from the views' binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // callbacks
    private final ch.root.perigonmobile.bindings.CustomBindingAdapter.OnCommitTextListener mCallback17;

    public NumericInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree into a four-entry array, as the private constructor's casts expect: 0
        // is the root LinearLayout, 1 the TextInputLayout, 2 the edit text and 3 the subtitle.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NumericInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed slot 0, which setItem registers
        // for the item.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the views; setRootTag then marks the
        // root as belonging to this binding.
        this.editTextNumericInputValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subTitle.setTag(null);
        this.textInputLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new ch.root.perigonmobile.generated.callback.OnCommitTextListener(this, 1);
        // Marks the binding dirty so the first executeBindings also runs the one-time listener
        // wiring guarded by bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4L rather than OR-ing it in; the item update is tested with mask 0x5L,
                // so 0x4L alone still triggers the full view update as well as the listener
                // wiring.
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
        // Returns false for any id other than 34 (item) or 9 (clickHandler), so callers can tell
        // that the variable belongs elsewhere; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.NumericInput) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.NumericCommitTextHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.NumericInput Item) {
        // Moves the change listener from the old item to the new one in local slot 0, so later
        // property changes on the item arrive in onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.NumericCommitTextHandler ClickHandler) {
        // The handler is not observed and is read only when text is committed, so bit 0x2 matches
        // neither 0x5 nor 0x4 in executeBindings; the new handler simply takes effect at the next
        // commit.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.NumericInput) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.NumericInput Item, int fieldId) {
        // Only fieldId 0 marks the item dirty; a notification carrying any other field id returns
        // false and does not refresh the views.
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
        // Snapshots and clears the bits under the lock, so setter calls made while the views
        // update set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the whole pass works with one item and one handler.
        ch.root.perigonmobile.vo.ui.NumericInput item = mItem;
        ch.root.perigonmobile.ui.clickhandler.NumericCommitTextHandler clickHandler = mClickHandler;
        java.lang.String itemErrorText = null;
        boolean itemIsReadonly = false;
        float itemErrorTextIsNullOrWhiteSpaceDimen0dpOrDimenMarginTiny = 0f;
        java.lang.String itemValueString = null;
        java.lang.String itemCaption = null;
        int itemIsReadonlyBooleanFalseItemGetInputType = 0;
        java.lang.String itemSubTitleString = null;
        java.lang.Integer itemNumberOfDecimalDigitsItemGetNumberOfDecimalDigits = null;
        boolean itemIsReadonlyTrue = false;
        boolean itemErrorTextIsNullOrWhiteSpace = false;
        boolean subTitleIsNullOrWhiteSpaceBooleanFalseItemSubTitleIsNullOrWhiteSpace = false;

        // Mask 0x5 covers an item change (0x1) and the initial full pass (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item the locals keep their defaults: null strings, input type 0 and
                // readonly false, so the edit text stays enabled and empty.
                if (item != null) {
                    // read item.readonly
                    itemIsReadonly = item.readonly;
                    // read item.errorText
                    itemErrorText = item.errorText;
                    // read item.getNumberOfDecimalDigits()
                    itemNumberOfDecimalDigitsItemGetNumberOfDecimalDigits = item.getNumberOfDecimalDigits();
                    // read item.getInputType()
                    itemIsReadonlyBooleanFalseItemGetInputType = item.getInputType();
                    // read item.caption
                    itemCaption = item.caption;
                    // read item.value
                    itemValueString = item.value;
                    // read item.subTitle
                    itemSubTitleString = item.subTitle;
                }

                // read !item.readonly
                itemIsReadonlyTrue = !itemIsReadonly;
            // read ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(item.errorText)
            itemErrorTextIsNullOrWhiteSpace = ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(itemErrorText);
            // read ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(item.subTitle)
            subTitleIsNullOrWhiteSpaceBooleanFalseItemSubTitleIsNullOrWhiteSpace = ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(itemSubTitleString);
        // Picks the subtitle's top margin next: a null or whitespace error text yields
        // all_dimension_0dp and any other error text yields margin_tiny, so the subtitle moves
        // down only while an error is shown.
        if((dirtyFlags & 0x5L) != 0) {
            if(itemErrorTextIsNullOrWhiteSpace) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

                // read ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(item.errorText) ? @dimen/all_dimension_0dp : @dimen/margin_tiny
                itemErrorTextIsNullOrWhiteSpaceDimen0dpOrDimenMarginTiny = subTitle.getResources().getDimension(itemErrorTextIsNullOrWhiteSpace ? R.dimen.all_dimension_0dp : R.dimen.margin_tiny);
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // setInputType is called only on SDK 3 and above; on older builds the edit text keeps
            // the input type from its layout.
            if (getBuildSdkInt() >= 3) {
                this.editTextNumericInputValue.setInputType(itemIsReadonlyBooleanFalseItemGetInputType);
            }
            // A readonly item disables the edit text; a null item leaves it enabled.
            this.editTextNumericInputValue.setEnabled(itemIsReadonlyTrue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextNumericInputValue, itemValueString);
            ch.root.perigonmobile.bindings.DecimalDigitBindingAdapter.setDecimalDigits(this.editTextNumericInputValue, itemNumberOfDecimalDigitsItemGetNumberOfDecimalDigits);
            ch.root.perigonmobile.bindings.LayoutBindingAdapter.setTopMargin(this.subTitle, itemErrorTextIsNullOrWhiteSpaceDimen0dpOrDimenMarginTiny);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, itemSubTitleString);
            // The subtitle is shown only when its text is neither null nor whitespace.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.subTitle, !subTitleIsNullOrWhiteSpaceBooleanFalseItemSubTitleIsNullOrWhiteSpace);
            this.textInputLayout.setHint(itemCaption);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.textInputLayout, itemErrorText);
        }
        // Only the first pass after construction or invalidateAll carries bit 0x4, so the commit
        // listener and the text watcher are attached once rather than on every item change.
        if ((dirtyFlags & 0x4L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.onCommitText(this.editTextNumericInputValue, mCallback17);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextNumericInputValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextNumericInputValueandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCommitText(int sourceId , android.widget.EditText callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.NumericCommitTextHandler clickHandler = mClickHandler;
        // item
        ch.root.perigonmobile.vo.ui.NumericInput item = mItem;

        // Without a handler the commit is dropped; the item is passed as it is, even when it is
        // null.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            clickHandler.onCommit(callbackArg_0, item);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextNumericInputValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the current edit text straight into item.value without setting any dirty bit, so
        // the edit is not bound back into the view; with no item the text is discarded.
        @Override
        public void onChange() {
            // Inverse of item.value
            //         is item.value = (java.lang.String) callbackArg_0
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextNumericInputValue);
            // item
            ch.root.perigonmobile.vo.ui.NumericInput item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                item.value = ((java.lang.String) callbackArg0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
        flag 3 (0x8L): !isNullOrWhiteSpace(item.errorText)
        flag 4 (0x10L): isNullOrWhiteSpace(item.errorText)
    flag mapping end*/
}
