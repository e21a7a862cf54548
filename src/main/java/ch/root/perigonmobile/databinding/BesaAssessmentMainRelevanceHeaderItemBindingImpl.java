/*
 * Binds a header row of three tri-state checkboxes (customer observation, customer interview,
 * figure interview) to a BesaAssessmentMainRelevanceHeaderItem in both directions. Going forward,
 * executeBindings reads the item's three relevance values and its read-only flag, and recomputes
 * only the parts whose dirty bits are set. Going back, three InverseBindingListeners registered on
 * the first pass copy a checkbox's state into the matching item setter. Clicks go through three
 * numbered callbacks to _internalCallbackOnClick, which tells the handler which SectionRelevances
 * value was clicked. In read-only mode the boxes are made unclickable and drawn in another colour.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.BesaBindingAdapter;
import ch.root.perigonmobile.data.enumeration.SectionRelevances;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.ui.clickhandler.BesaSectionMainRelevanceClickHandler;
import ch.root.perigonmobile.ui.customcontrols.CheckBoxTriStates;
import ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem;

public class BesaAssessmentMainRelevanceHeaderItemBindingImpl extends BesaAssessmentMainRelevanceHeaderItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; all four views come from mapBindings' slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootContainer;
    @NonNull
    private final CheckBoxTriStates customerObservationCheckBox;
    @NonNull
    private final CheckBoxTriStates customerInterviewCheckBox;
    @NonNull
    private final CheckBoxTriStates figureInterviewCheckBox;
    /**
     * Source ids: observation 1, interview 2, figure 3, matching the cases in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener figureClickCallback;
    @Nullable
    private final View.OnClickListener interviewClickCallback;
    @Nullable
    private final View.OnClickListener observationClickCallback;
    // Inverse Binding Event Handlers
    private InverseBindingListener customerObservationTreStateListener = new InverseBindingListener(){

        @Override
        public void onChange(){
            // Reads the checkbox's current state as a Boolean and writes it to the item unchanged.
            // With no item bound, the change is dropped.
            java.lang.Boolean itemIsCustomerObservationRelevant = BesaBindingAdapter.getTreState(customerObservationCheckBox);
            // item
            ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                // If this setter notifies property 28, onChangeItem sets 0x4 and the next pass
                // pushes the value back into this checkbox.
                item.setIsCustomerObservationRelevant(((java.lang.Boolean) itemIsCustomerObservationRelevant));
            }
        }
    };
    private InverseBindingListener customerInterviewTreStateListener = new InverseBindingListener(){

        @Override
        public void onChange(){
            // Same pattern for the customer-interview box; the item's matching property id is 27
            // (bit 0x8).
            java.lang.Boolean itemIsCustomerInterviewRelevant = BesaBindingAdapter.getTreState(customerInterviewCheckBox);
            // item
            ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setIsCustomerInterviewRelevant(((java.lang.Boolean) itemIsCustomerInterviewRelevant));
            }
        }
    };
    private InverseBindingListener figureInterviewTreStateListener = new InverseBindingListener(){

        @Override
        public void onChange(){
            // Same pattern for the figure-interview box; the item's matching property id is 29
            // (bit 0x10).
            java.lang.Boolean itemIsFigureInterviewRelevant = BesaBindingAdapter.getTreState(figureInterviewCheckBox);
            // item
            ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setIsFigureInterviewRelevant(((java.lang.Boolean) itemIsFigureInterviewRelevant));
            }
        }
    };
    // End Inverse Binding Event Handlers

    // 0x1: item, 0x2: clickHandler, 0x4/0x8/0x10: observation/interview/figure relevance, 0x20: initial binding
    private long mDirtyFlags = -1L;

    public BesaAssessmentMainRelevanceHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root container and slots 1 to 3 are the observation, interview and figure
        // checkboxes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BesaAssessmentMainRelevanceHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: the item, in slot 0.
        super(bindingComponent, root, 1
            );
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.customerObservationCheckBox = (ch.root.perigonmobile.ui.customcontrols.CheckBoxTriStates) bindings[1];
        this.customerObservationCheckBox.setTag(null);
        this.customerInterviewCheckBox = (ch.root.perigonmobile.ui.customcontrols.CheckBoxTriStates) bindings[2];
        this.customerInterviewCheckBox.setTag(null);
        this.figureInterviewCheckBox = (ch.root.perigonmobile.ui.customcontrols.CheckBoxTriStates) bindings[3];
        this.figureInterviewCheckBox.setTag(null);
        setRootTag(root);
        // listeners
        interviewClickCallback = new OnClickListener(this, 2);
        figureClickCallback = new OnClickListener(this, 3);
        observationClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so the first pass reads all item
                // values, applies colours and clickability, and registers the inverse listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than item or clickHandler, so the caller learns the
        // variable is not part of this layout.
        boolean variableSet = true;
        // 34: item, 9: clickHandler
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem) variable);
        } else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.BesaSectionMainRelevanceClickHandler) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem Item) {
        // Moves observable slot 0 to the new item, so its property changes arrive in
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the new item under id 34 to observers of this binding, then schedules the
        // rebind.
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.BesaSectionMainRelevanceClickHandler ClickHandler) {
            // No mask in executeBindings includes 0x2, so this updates no view; the click
            // callbacks read mClickHandler when a box is clicked.
            this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem Item, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    // Each relevance id sets only its own bit. Example: id 28 leaves 0x4, which
                    // matches only the 0x3d and 0x25 masks, so only customerObservationCheckBox
                    // gets setTreState.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any other property id returns false and schedules nothing. Read-only colours and
        // clickability refresh only on a new item, on fieldId 0 or on the first pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so bits set during this pass
            // carry over to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean itemIsFigureInterviewRelevant = null;
        java.lang.Boolean itemIsCustomerObservationRelevant = null;
        // The inverse of the read-only flag, later passed as the clickable argument.
        boolean itemIsReadOnlyViewFALSETrue = false;
        ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem Item = mItem;
        int IsreadOnlyViewgetColorFromResourceCustomerObservationCheckBoxRPrimary_svg_tint_lightContextViewgetColorFromResourceCustomerObservationCheckBoxRTextColorLightContext = 0;
        int IsreadOnlyViewgetColorFromResourceFigureInterviewCheckBoxRPrimary_svg_tint_lightContextViewgetColorFromResourceFigureInterviewCheckBoxRTextColorLightContext = 0;
        int IsreadOnlyViewgetColorFromResourceCustomerInterviewCheckBoxRPrimary_svg_tint_lightContextViewgetColorFromResourceCustomerInterviewCheckBoxRTextColorLightContext = 0;
        java.lang.Boolean itemIsCustomerInterviewRelevant = null;
        boolean itemIsReadOnlyView = false;
        BesaSectionMainRelevanceClickHandler clickHandler = mClickHandler;

        // 0x3d is every low bit except 0x2, so a change to the handler alone skips all reads.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x31 is 0x20, 0x10 and 0x1: the first pass, a figure change or a new item.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (Item != null) {
                        // read Item.isFigureInterviewRelevant
                        itemIsFigureInterviewRelevant = Item.getIsFigureInterviewRelevant();
                    }
            }
            // 0x25 is 0x20, 0x4 and 0x1: the observation counterpart.
            if ((dirtyFlags & 0x25L) != 0) {
                    if (Item != null) {
                        // read Item.isCustomerObservationRelevant
                        itemIsCustomerObservationRelevant = Item.getIsCustomerObservationRelevant();
                    }
            }
            // 0x21: the read-only state is read only for a new item or the first pass.
            if ((dirtyFlags & 0x21L) != 0) {

                    if (Item != null) {
                        // read Item.isReadOnly
                        itemIsReadOnlyView = Item.isReadOnly();
                    }
                if((dirtyFlags & 0x21L) != 0) {
                    if(itemIsReadOnlyView) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ! Item.isReadOnly
                    itemIsReadOnlyViewFALSETrue = !itemIsReadOnlyView;

                // Read-only boxes get primary_svg_tint_light and editable ones get TextColorLight.
                // A null item leaves itemIsReadOnlyView false, so the boxes render as editable.
                IsreadOnlyViewgetColorFromResourceCustomerObservationCheckBoxRPrimary_svg_tint_lightContextViewgetColorFromResourceCustomerObservationCheckBoxRTextColorLightContext = itemIsReadOnlyView ? getColorFromResource(customerObservationCheckBox, R.color.primary_svg_tint_light) : getColorFromResource(customerObservationCheckBox, R.color.TextColorLight);
                IsreadOnlyViewgetColorFromResourceFigureInterviewCheckBoxRPrimary_svg_tint_lightContextViewgetColorFromResourceFigureInterviewCheckBoxRTextColorLightContext = itemIsReadOnlyView ? getColorFromResource(figureInterviewCheckBox, R.color.primary_svg_tint_light) : getColorFromResource(figureInterviewCheckBox, R.color.TextColorLight);
                IsreadOnlyViewgetColorFromResourceCustomerInterviewCheckBoxRPrimary_svg_tint_lightContextViewgetColorFromResourceCustomerInterviewCheckBoxRTextColorLightContext = itemIsReadOnlyView ? getColorFromResource(customerInterviewCheckBox, R.color.primary_svg_tint_light) : getColorFromResource(customerInterviewCheckBox, R.color.TextColorLight);
            }
            // 0x29 is 0x20, 0x8 and 0x1: the interview counterpart.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (Item != null) {
                        // read Item.isCustomerInterviewRelevant
                        itemIsCustomerInterviewRelevant = Item.getIsCustomerInterviewRelevant();
                    }
            }
        }
        // Colours and click wiring are applied under the same 0x21 condition under which they were
        // computed.
        if ((dirtyFlags & 0x21L) != 0) {
            this.customerObservationCheckBox.setTextColor(IsreadOnlyViewgetColorFromResourceCustomerObservationCheckBoxRPrimary_svg_tint_lightContextViewgetColorFromResourceCustomerObservationCheckBoxRTextColorLightContext);
            // setOnClick installs the callback and then sets clickable to the negated read-only
            // flag, so a read-only box keeps its listener but does not react to taps.
            ViewBindingAdapter.setOnClick(this.customerObservationCheckBox, observationClickCallback, itemIsReadOnlyViewFALSETrue);
            this.customerInterviewCheckBox.setTextColor(IsreadOnlyViewgetColorFromResourceCustomerInterviewCheckBoxRPrimary_svg_tint_lightContextViewgetColorFromResourceCustomerInterviewCheckBoxRTextColorLightContext);
            ViewBindingAdapter.setOnClick(this.customerInterviewCheckBox, interviewClickCallback, itemIsReadOnlyViewFALSETrue);
            this.figureInterviewCheckBox.setTextColor(IsreadOnlyViewgetColorFromResourceFigureInterviewCheckBoxRPrimary_svg_tint_lightContextViewgetColorFromResourceFigureInterviewCheckBoxRTextColorLightContext);
            ViewBindingAdapter.setOnClick(this.figureInterviewCheckBox, figureClickCallback, itemIsReadOnlyViewFALSETrue);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Passes the Boolean as read; it stays null when no item is bound.
            BesaBindingAdapter.setTreState(this.customerObservationCheckBox, itemIsCustomerObservationRelevant);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Registered once, on the first pass. The listeners read mItem when they fire, so they
            // follow later item changes without being registered again.
            BesaBindingAdapter.setTreStateListener(this.customerObservationCheckBox, customerObservationTreStateListener);
            BesaBindingAdapter.setTreStateListener(this.customerInterviewCheckBox, customerInterviewTreStateListener);
            BesaBindingAdapter.setTreStateListener(this.figureInterviewCheckBox, figureInterviewTreStateListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Runs on an interview change, a new item or the first pass.
            BesaBindingAdapter.setTreState(this.customerInterviewCheckBox, itemIsCustomerInterviewRelevant);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Runs on a figure change, a new item or the first pass.
            BesaBindingAdapter.setTreState(this.figureInterviewCheckBox, itemIsFigureInterviewRelevant);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads item and handler at click time and does nothing without a handler.
        // Otherwise it passes the item, which may be null, together with the relevance matching
        // the source id.
        switch(sourceId) {
            case 1: {
                // item
                BesaAssessmentMainRelevanceHeaderItem item = mItem;
                // clickHandler
                BesaSectionMainRelevanceClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onBesaSectionRelevanceClicked(item, SectionRelevances.CUSTOMER_OBSERVATION);
                }
                break;
            }
            case 2: {
                // item
                BesaAssessmentMainRelevanceHeaderItem item = mItem;
                // clickHandler
                BesaSectionMainRelevanceClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onBesaSectionRelevanceClicked(item, SectionRelevances.CUSTOMER_INTERVIEW);
                }
                break;
            }
            case 3: {
                // item
                BesaAssessmentMainRelevanceHeaderItem item = mItem;
                // clickHandler
                BesaSectionMainRelevanceClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onBesaSectionRelevanceClicked(item, SectionRelevances.ATTACHEMENT_FIGURE_INTERVIEW);
                }
                break;
            }
        }
    }
}
