/*
 * Fills the card header layout from five bindable values: title and subtitle text, visibility of
 * the whole row, and two CardHeaderClickHandlers that each drive one ImageButton. Each setter
 * stores its value, ORs its own bit into mDirtyFlags under synchronized(this), and requests a
 * rebind. executeBindings snapshots and clears the bits and updates only the views whose masks
 * match. Bit 0x20, set by invalidateAll, matches every mask, including the one-time wiring of
 * mCallback45 to actionEdit and mCallback46 to actionNew. Clicks call onActionClicked on whichever
 * handler is current at click time.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCardHeaderBindingImpl extends ItemCardHeaderBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    public ItemCardHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root ConstraintLayout, 1 the title, 2 the edit button, 3 the new
        // button and 4 the subtitle, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCardHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.actionEdit.setTag(null);
        this.actionNew.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewCardStandardSubtitle.setTag(null);
        this.textviewCardStandardTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        mCallback46 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings contains 0x20 (0x21, 0x22, 0x24, 0x28, 0x30 and
                // 0x20 itself), so invalidating runs every update block once.
                mDirtyFlags = 0x20L;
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
        if (33 == variableId) {
            // The cast unboxes to a primitive, so passing null for id 33 throws a
            // NullPointerException.
            setIsVisible((boolean) variable);
        }
        else if (71 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setClickHandlerNew((ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler) variable);
        }
        else if (64 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            // Ids other than 33, 71, 10, 9 and 64 return false, telling the caller this layout has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            // Bit 0x1 feeds only the 0x21 block, which sets the root row's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setClickHandlerNew(@Nullable ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler ClickHandlerNew) {
        this.mClickHandlerNew = ClickHandlerNew;
        synchronized(this) {
            // Bit 0x4 feeds the 0x24 blocks, which recompute whether clickHandlerNew is set and
            // update actionNew.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x8 feeds the 0x28 blocks, which recompute whether clickHandler is set and
            // update actionEdit.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter racing with this pass sets a bit
            // for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isVisible = mIsVisible;
        java.lang.String title = mTitle;
        boolean clickHandlerNewJavaLangObjectNull = false;
        boolean clickHandlerJavaLangObjectNull = false;
        ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler clickHandler = mClickHandler;
        ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler clickHandlerNew = mClickHandlerNew;
        boolean subtitleJavaLangObjectNull = false;
        java.lang.String subtitle = mSubtitle;

        // The null checks run only when their handler's bit or 0x20 is set. Otherwise each flag
        // stays false, but the blocks that use it are skipped under the same mask.
        if ((dirtyFlags & 0x24L) != 0) {

                clickHandlerNewJavaLangObjectNull =  (clickHandlerNew) != (null);
        }
        if ((dirtyFlags & 0x28L) != 0) {

                clickHandlerJavaLangObjectNull =  (clickHandler) != (null);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // Mask 0x30 is the subtitle bit 0x10 or the initial bit 0x20.
                subtitleJavaLangObjectNull =  (subtitle) != (null);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached only on an invalidated pass. They read the handler fields at
            // click time, so replacing a handler needs no reattachment.
            this.actionEdit.setOnClickListener(mCallback45);
            this.actionNew.setOnClickListener(mCallback46);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // For example, setClickHandler(null) sets 0x8; 0x8 & 0x28 is nonzero, so showHide
            // receives false for actionEdit while actionNew is left alone.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.actionEdit, clickHandlerJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.actionNew, clickHandlerNewJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // Uses the whole-row flag for the root ConstraintLayout's visibility, converted by
            // convertBooleanToVisibility.
            this.mboundView0.setVisibility(ch.root.perigonmobile.bindings.CustomBindingAdapter.convertBooleanToVisibility(isVisible));
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Whether the subtitle is non-null goes to showHide before the text is set, and a null
            // subtitle is still written to the TextView.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewCardStandardSubtitle, subtitleJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewCardStandardSubtitle, subtitle);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewCardStandardTitle, title);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 comes from mCallback45 on actionEdit and id 2 from mCallback46 on actionNew; any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler clickHandler = mClickHandler;



                // The handler is read when the click happens, so a handler set after binding is
                // still used; without one the click is dropped.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onActionClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandlerNew
                ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler clickHandlerNew = mClickHandlerNew;
                // clickHandlerNew != null
                boolean clickHandlerNewJavaLangObjectNull = false;



                // Same pattern for the new button: only a non-null clickHandlerNew receives
                // onActionClicked.
                clickHandlerNewJavaLangObjectNull = (clickHandlerNew) != (null);
                if (clickHandlerNewJavaLangObjectNull) {
                    clickHandlerNew.onActionClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isVisible
        flag 1 (0x2L): title
        flag 2 (0x4L): clickHandlerNew
        flag 3 (0x8L): clickHandler
        flag 4 (0x10L): subtitle
        flag 5 (0x20L): null
    flag mapping end*/
}
