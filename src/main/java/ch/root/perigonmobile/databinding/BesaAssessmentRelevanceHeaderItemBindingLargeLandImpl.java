/*
 * Binds a BesaAssessmentRelevanceHeaderItem to a LinearLayout holding one TextView and three
 * CheckBoxes, with the same logic as BesaAssessmentRelevanceHeaderItemBindingImpl. Changes are
 * recorded as bits in mDirtyFlags and applied in a later executeBindings, which re-reads only the
 * properties whose bits are set. Checkbox toggles flow back to the item through
 * InverseBindingListeners. Clicks flow through numbered OnClickListeners to the shared click
 * handler, and the read-only state drives text colour and clickability. Only the names of the
 * click callback fields differ.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

/**
 * The Listener interface lets the wrappers built in the constructor route each click, tagged with
 * its source id, back into _internalCallbackOnClick.
 */
public class BesaAssessmentRelevanceHeaderItemBindingLargeLandImpl extends BesaAssessmentRelevanceHeaderItemBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    /**
     * With both tables null, mapBindings resolves only the five bound views, with no included
     * layouts or id-only views.
     */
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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.CheckBox mboundView2;
    @NonNull
    private final android.widget.CheckBox mboundView3;
    @NonNull
    private final android.widget.CheckBox mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever mboundView2's checked state changes, by tap or by setChecked, and stores
        // that state on the current item.
        @Override
        public void onChange() {
            // Inverse of item.customerObservationRelevant
            boolean itemCustomerObservationRelevant = mboundView2.isChecked();
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem item = mItem;

            // A toggle made while no item is bound is dropped rather than stored.
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                // A later rebind that sets the same value back is skipped by the setChecked
                // adapter, since the box already holds it, so no loop forms.
                item.setCustomerObservationRelevant(((boolean) (itemCustomerObservationRelevant)));
            }
        }
    };
    /**
     * Same write-back from mboundView3 onto the item's customer interview flag, again ignoring a
     * null item.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.customerInterviewRelevant
            boolean itemCustomerInterviewRelevant = mboundView3.isChecked();
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem item = mItem;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setCustomerInterviewRelevant(((boolean) (itemCustomerInterviewRelevant)));
            }
        }
    };
    /**
     * Write-back from mboundView4 onto the item's figure interview flag.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.figureInterviewRelevant
            boolean itemFigureInterviewRelevant = mboundView4.isChecked();
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem item = mItem;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                item.setFigureInterviewRelevant(((boolean) (itemFigureInterviewRelevant)));
            }
        }
    };
    // callback impls
    @NonNull
    private final android.view.View.OnClickListener mCallback35;
    /**
     * Source ids are 1 for mCallback34 on mboundView2, 2 for mCallback35 on mboundView3 and 3 for
     * mCallback36 on mboundView4.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback36;
    @NonNull
    private final android.view.View.OnClickListener mCallback34;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings finds the five bound views under the root and hands them over as an array
     * indexed 0 to 4.
     */
    public BesaAssessmentRelevanceHeaderItemBindingLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BesaAssessmentRelevanceHeaderItemBindingLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (local field id 0) is reserved for the item registered in setItem.
        super(bindingComponent, root, 1
            );
        final android.widget.LinearLayout boundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0 = boundView0;
        // Removing the tags clears the markers used to locate the views during mapping.
        boundView0.setTag(null);
        final android.widget.TextView boundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1 = boundView1;
        boundView1.setTag(null);
        final android.widget.CheckBox boundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2 = boundView2;
        boundView2.setTag(null);
        final android.widget.CheckBox boundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3 = boundView3;
        boundView3.setTag(null);
        final android.widget.CheckBox boundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4 = boundView4;
        boundView4.setTag(null);
        // Links the root view to this binding so the binding can be fetched from that view.
        setRootTag(root);
        // listeners
        mCallback35 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 2);
        mCallback36 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 3);
        mCallback34 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Runs after all views and callbacks exist, since the first executeBindings it schedules
        // uses all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 appears in every mask of executeBindings, so this forces a complete
                // rebind, including the one-time listener setup; assigning it discards the initial
                // -1.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean some change is still waiting for executeBindings, which clears
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Becomes false for any id other than the item's or the click handler's, signalling an
        // unknown variable.
        boolean variableSet = true;
        // item
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem) variable);
        }
        // clickHandler
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.BesaSectionRelevanceClickHandler) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem Item) {
        // Stops observing the previous item and starts observing this one under local id 0, so its
        // field changes reach onFieldChange; null simply unregisters.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 drives every item-dependent block, so setting a new item refreshes all
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.BesaSectionRelevanceClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 is absent from all masks in executeBindings, so changing only the handler
            // triggers no view updates; the click path reads mClickHandler directly when a box is
            // tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Anything not from local id 0 returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem Item, int fieldId) {
        // whole item
        if (fieldId == 0) {
            // Field id 0 means the whole item changed and is treated like setting a new item.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // item.customerObservationRelevant
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // item.customerInterviewRelevant
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // item.figureInterviewRelevant
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Other field ids are ignored; read-only and items changes only show after a 0x1 or 0x20
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock so bits set during binding survive for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean clickable = false;
        boolean itemReadOnly = false;
        int mboundView3AndroidColorTextColorLightMboundView3JavaLangObjectRcolorPrimarySvgTintLight = 0;
        int mboundView4AndroidColorTextColorLightMboundView4JavaLangObjectRcolorPrimarySvgTintLight = 0;
        ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem item = mItem;
        int mboundView2AndroidColorTextColorLightMboundView2JavaLangObjectRcolorPrimarySvgTintLight = 0;
        boolean itemCustomerInterviewRelevant = false;
        ch.root.perigonmobile.ui.clickhandler.BesaSectionRelevanceClickHandler clickHandler = mClickHandler;
        boolean itemHasNoItems = false;
        boolean itemHasItems = false;
        boolean itemCustomerObservationRelevant = false;
        boolean itemFigureInterviewRelevant = false;

        // Guards every item read; 0x3d leaves out only the click handler bit 0x2.
        if ((dirtyFlags & 0x3dL) != 0) {


            // Only a new item or a full invalidation recomputes visibility, colour and
            // clickability.
            if ((dirtyFlags & 0x21L) != 0) {
                    // A null item leaves readOnly and hasItems false, so the boxes get
                    // TextColorLight, stay clickable, and itemHasNoItems becomes true.
                    if (item != null) {
                        // read item.readOnly
                        itemReadOnly = item.isReadOnly();
                        // read item.hasItems
                        itemHasItems = item.hasItems();
                    }
                if((dirtyFlags & 0x21L) != 0) {
                    if(itemReadOnly) {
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

                        // Read-only picks primary_svg_tint_light, otherwise TextColorLight,
                        // separately for each checkbox.
                        if(itemReadOnly) {
                            mboundView3AndroidColorTextColorLightMboundView3JavaLangObjectRcolorPrimarySvgTintLight = getColorFromResource(mboundView3, R.color.primary_svg_tint_light);
                        }
                        else {
                            mboundView3AndroidColorTextColorLightMboundView3JavaLangObjectRcolorPrimarySvgTintLight = getColorFromResource(mboundView3, R.color.TextColorLight);
                            // Though set only here, clickable governs all three boxes, so it
                            // equals not read-only.
                            clickable = true;
                        }
                        if(itemReadOnly) {
                            mboundView4AndroidColorTextColorLightMboundView4JavaLangObjectRcolorPrimarySvgTintLight = getColorFromResource(mboundView4, R.color.primary_svg_tint_light);
                        }
                        else {
                            mboundView4AndroidColorTextColorLightMboundView4JavaLangObjectRcolorPrimarySvgTintLight = getColorFromResource(mboundView4, R.color.TextColorLight);
                        }
                        if(itemReadOnly) {
                            mboundView2AndroidColorTextColorLightMboundView2JavaLangObjectRcolorPrimarySvgTintLight = getColorFromResource(mboundView2, R.color.primary_svg_tint_light);
                        }
                        else {
                            mboundView2AndroidColorTextColorLightMboundView2JavaLangObjectRcolorPrimarySvgTintLight = getColorFromResource(mboundView2, R.color.TextColorLight);
                        }
                        itemHasNoItems = !itemHasItems;
            }

            // Example: a change to only the figure interview flag sets 0x10; 0x10 & 0x31 is
            // non-zero and every other mask gives 0, so only mboundView4 is re-read and updated.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (item != null) {
                        // read item.customerInterviewRelevant
                        itemCustomerInterviewRelevant = item.isCustomerInterviewRelevant();
                    }
            }

            if ((dirtyFlags & 0x31L) != 0) {
                    if (item != null) {
                        // read item.figureInterviewRelevant
                        itemFigureInterviewRelevant = item.isFigureInterviewRelevant();
                    }
            }

            if ((dirtyFlags & 0x25L) != 0) {
                    if (item != null) {
                        // read item.customerObservationRelevant
                        itemCustomerObservationRelevant = item.isCustomerObservationRelevant();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {

            // Applied together under 0x21, matching where readOnly and hasItems were read; the
            // text and the boxes get opposite visibility flags.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView1, itemHasNoItems);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView2, itemHasItems);
            this.mboundView2.setTextColor(mboundView2AndroidColorTextColorLightMboundView2JavaLangObjectRcolorPrimarySvgTintLight);
            // Attaches the wrapper and sets clickable on the view, disabling taps on read-only
            // items.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView2, mCallback34, clickable);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView3, itemHasItems);
            this.mboundView3.setTextColor(mboundView3AndroidColorTextColorLightMboundView3JavaLangObjectRcolorPrimarySvgTintLight);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView3, mCallback35, clickable);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView4, itemHasItems);
            this.mboundView4.setTextColor(mboundView4AndroidColorTextColorLightMboundView4JavaLangObjectRcolorPrimarySvgTintLight);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView4, mCallback36, clickable);
        }
        // Separate masks per checkbox mean one flag's change touches only its own box.
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, itemCustomerObservationRelevant);
        }
        // Listeners are installed only on full invalidation; since setItem leaves 0x20 alone they
        // persist across items and act on the current mItem.
        if ((dirtyFlags & 0x20L) != 0) {

            // With a null OnCheckedChangeListener, only the inverse listener reacts to check
            // changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, itemCustomerInterviewRelevant);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, itemFigureInterviewRelevant);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All three cases forward the same current item to onBesaSectionRelevanceClicked; the
        // clicked view and source id are not passed on.
        ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem item = null;

        switch(sourceId) {
            case 1: {
                // item
                item = mItem;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.BesaSectionRelevanceClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // Without a handler the click does nothing, while a null item is still forwarded
                // to an existing handler.
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onBesaSectionRelevanceClicked(item);
                }
                break;
            }
            case 2: {
                // item
                item = mItem;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.BesaSectionRelevanceClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onBesaSectionRelevanceClicked(item);
                }
                break;
            }
            case 3: {
                // item
                item = mItem;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.BesaSectionRelevanceClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onBesaSectionRelevanceClicked(item);
                }
                break;
            }
        }
    }
}
