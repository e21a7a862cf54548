/*
 * Copies a CustomerDuplicateListBaseItem into the duplicate-customer row and forwards clicks on
 * the accept button to the click handler. setItem, setClickHandler, item change notifications and
 * invalidateAll only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits under the lock and rewrites only what they cover. Bit 0x1 stands for the item,
 * 0x2 for the handler and 0x4 for a full refresh, the only case that attaches the button listener.
 * That listener reads the handler and item when clicked, so later changes to either need no new
 * listener.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;

/**
 * Implementing the callback package's Listener lets the single button listener call back into
 * _internalCallbackOnClick.
 */
public class ItemListCustomerDuplicateBindingImpl extends ItemListCustomerDuplicateBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots after the bound views:
        // progress_container lands in slot 9 and layout_clientInformations in slot 10 of the array
        // filled by mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_container, 9);
        sViewsWithIds.put(R.id.layout_clientInformations, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback37;

    public ItemListCustomerDuplicateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array length, slots 0 to 10, matching the highest slot used in the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemListCustomerDuplicateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: only the item is observed, in registration slot 0. Array slots are
        // reordered to the base constructor's parameter order, e.g. slot 7 becomes SSN and slot 2
        // becomes txtProgress.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // The tags on bound views were only needed for mapBindings to find them, so they are
        // cleared once the views are captured.
        this.SSN.setTag(null);
        this.birthDate.setTag(null);
        this.buttonAcceptDuplicate.setTag(null);
        this.clientCity.setTag(null);
        this.clientSalutation.setTag(null);
        this.clientStreet.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.txtProgress.setTag(null);
        // Stores this binding on the root so a later bind on the same view can return it.
        setRootTag(root);
        // listeners
        mCallback37 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback37 exists, so the first executeBindings can attach it; it also
        // replaces the all-ones initial flags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any pending bits, since 0x4 alone already passes
                // every mask: 0x4 & 0x5 is 0x4 and 0x4 & 0x4 is 0x4, so all texts and the listener
                // are bound again.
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
        boolean variableSet = true;
        // 34 and 9 are the only variable ids this layout accepts; any other id returns false so
        // the caller knows the variable does not belong here.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.CustomerDuplicateItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem Item) {
        // Moves observation of slot 0 from the old item to the new one, so property changes on the
        // current item arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of the new value first; requestRebind only schedules the view update, so
        // views change after this call returns.
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * The handler is not observed and bit 0x2 is tested by no mask in executeBindings; the button
     * listener picks up the new handler at click time.
     */
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.CustomerDuplicateItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only registration slot 0, the item, is observed; any other id returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem Item, int fieldId) {
        // Only field id 0 marks the item dirty and asks for a rebind; notifications under other
        // ids return false.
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
        // Flags are copied and cleared under the lock, so a setter that runs during binding sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String clientSalutation = null;
        ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem item = mItem;
        ch.root.perigonmobile.ui.clickhandler.CustomerDuplicateItemClickHandler clickHandler = mClickHandler;
        java.lang.String matchesWithPercent = null;
        java.lang.String clientCity = null;
        java.lang.Integer matches = null;
        int matchesUnboxed = 0;
        java.lang.String birthDate = null;
        java.lang.String clientStreet = null;
        java.lang.String ssn = null;
        boolean birthDateVisible = false;
        boolean ssnVisible = false;

        // Mask 0x5 means item changed or full refresh. After only setClickHandler the flags are
        // 0x2, and 0x2 & 0x5 is 0, so no item field is read or rewritten.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item every local stays null, and safeUnbox below turns the null
                // matches into 0.
                if (item != null) {
                    // read item.clientSalutation
                    clientSalutation = item.clientSalutation;
                    // read item.matchesWithPercent
                    matchesWithPercent = item.matchesWithPercent;
                    // read item.clientCity
                    clientCity = item.clientCity;
                    // read item.matches
                    matches = item.matches;
                    // read item.birthDate
                    birthDate = item.birthDate;
                    // read item.clientStreet
                    clientStreet = item.clientStreet;
                    // read item.ssn
                    ssn = item.ssn;
                }


                // read safeUnbox(matches)
                matchesUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(matches);
                // read !StringT.isNullOrWhiteSpace(birthDate)
                birthDateVisible = !StringT.isNullOrWhiteSpace(birthDate);
                // read !StringT.isNullOrWhiteSpace(ssn)
                ssnVisible = !StringT.isNullOrWhiteSpace(ssn);
        }
        // Same mask as above, so the values just read are written in the same pass; each
        // visibility flag is passed to showHide for its own view.
        if ((dirtyFlags & 0x5L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.SSN, ssnVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.SSN, ssn);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.birthDate, birthDateVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthDate, birthDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clientCity, clientCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clientSalutation, clientSalutation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clientStreet, clientStreet);
            // The match count sets the bar's secondary progress, not its primary one, while
            // txtProgress shows the matchesWithPercent text.
            this.progressBar.setSecondaryProgress(matchesUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtProgress, matchesWithPercent);
        }
        // Only a full refresh attaches the listener; it is one reused instance, so attaching it
        // once is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonAcceptDuplicate.setOnClickListener(mCallback37);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem item = mItem;
        // clickHandler != null
        boolean boolClickHandlerJavaLangObjectNull = false;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.CustomerDuplicateItemClickHandler clickHandler = mClickHandler;



        // sourceId is not checked, as this binding creates only the one callback, with id 1.
        // Clicks with no handler set are ignored, and the item is passed on even when it is null.
        boolClickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (boolClickHandlerJavaLangObjectNull) {


            clickHandler.onItemClicked(item);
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
