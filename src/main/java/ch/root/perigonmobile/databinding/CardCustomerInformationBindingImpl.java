/*
 * Binds a customer-information card layout to a Resource and a CustomerInformationViewModel,
 * pushing LiveData values into a header, a metadata block, two expander items, several lists and a
 * loading-state view. Setters and observer callbacks only set bits in the shared mDirtyFlags mask
 * under a lock and request a rebind. executeBindings later takes and clears that mask, recomputes
 * only the expressions whose bits are dirty, writes them to the views, and then runs the five
 * included bindings. The constructor must capture every view from the mapped array before
 * invalidateAll marks everything dirty for the first pass. The lists' visibility depends on
 * whether the resource status is LOADING, combined with whether the customer information list is
 * null or empty.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

/**
 * The view fields passed to super, plus mResource and mViewModel, are not declared here, so they
 * come from the base class; this class assigns and reads them.
 */
public class CardCustomerInformationBindingImpl extends CardCustomerInformationBinding  {

    /**
     * For each parent view slot, this records the include tags, the array slots their bindings
     * occupy and their layout resources, so mapBindings can inflate-bind them into the right
     * places.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No views are found by id alone, so the table is null and only tagged views and includes fill
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 16 is the length of the bindings array that mapBindings fills, slots 0 to 15; it must
        // match the count passed in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // Slot 1, the content layout, hosts two includes: the card header binding goes to slot 11
        // and the metadata binding to slot 12, which the private constructor then casts to their
        // binding types.
        sIncludes.setIncludes(1, 
            new String[] {"item_card_header", "item_customer_information_metadata"},
            new int[] {11, 12},
            new int[] {R.layout.item_card_header,
                R.layout.item_customer_information_metadata});
        // Slot 4, the frame layout, hosts the loading-state include, whose binding lands in slot
        // 13 and is stored as mboundView1.
        sIncludes.setIncludes(4, 
            new String[] {"loading_state"},
            new int[] {13},
            new int[] {R.layout.loading_state});
        // Slot 6 hosts an item_standard include whose binding is stored in slot 15.
        sIncludes.setIncludes(6, 
            new String[] {"item_standard"},
            new int[] {15},
            new int[] {R.layout.item_standard});
        // Slot 7 hosts a second item_standard include in slot 14; its parent in slot 7 is kept as
        // mboundView7.
        sIncludes.setIncludes(7, 
            new String[] {"item_standard"},
            new int[] {14},
            new int[] {R.layout.item_standard});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardRoot;
    /**
     * Slot 1 of the bindings array; it is the parent that hosts the header and metadata includes.
     */
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    /**
     * The loading-state binding from slot 13; it receives the raw resource and fixed display
     * options in executeBindings.
     */
    @Nullable
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView1;
    /**
     * Slot 7, the layout wrapping the second standard item; executeBindings shows or hides it from
     * showMiscCustomerInformationSection.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;

    /**
     * mapBindings walks the view tree under root and fills a 16-slot array using sIncludes; the
     * private constructor then casts each slot to its view or binding type.
     */
    public CardCustomerInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CardCustomerInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of local field ids this binding can observe, matching cases 0 to 18 in
        // onFieldChange.
        super(bindingComponent, root, 19
            , (ch.root.perigonmobile.databinding.ItemCardHeaderBinding) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (ch.root.perigonmobile.databinding.ItemStandardBinding) bindings[15]
            , (ch.root.perigonmobile.databinding.ItemCustomerInformationMetadataBinding) bindings[12]
            , (ch.root.perigonmobile.databinding.ItemStandardBinding) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[3]
            );
        // Links each included binding to this parent binding; the same five children are later
        // invalidated, queried and executed together.
        setContainedBinding(this.customerInformationCardHeader);
        // Clearing each captured view's tag removes the binding markers mapBindings used to locate
        // it, so the tag is free once the reference is held.
        this.customerInformationCardHeaderPlaceholder.setTag(null);
        setContainedBinding(this.customerInformationExpander);
        setContainedBinding(this.customerInformationIncludeMetaData);
        setContainedBinding(this.customerMiscInformationExpander);
        this.customerSchedule.setTag(null);
        this.framelayoutCustomerInformationRecyclerview.setTag(null);
        this.linearLayoutCustomerAdditionalInformation.setTag(null);
        // Slot 0 is the card root itself, the view passed as root.
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.mboundView1 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[13];
        setContainedBinding(this.mboundView1);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.recyclerviewAdditionalCustomerInformation.setTag(null);
        this.recyclerviewCustomerInformation.setTag(null);
        this.recyclerviewMiscCustomerInformation.setTag(null);
        this.viewCardStandardDivider.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Must run after every field is assigned, because invalidateAll dereferences all five
        // included bindings and schedules the first pass.
        invalidateAll();
    }

    /**
     * Full invalidation sets only flag 21 (0x200000). Every top-level mask in executeBindings
     * contains that bit, so the first pass recomputes every expression; the branch-flag tests are
     * fed by bits that pass sets itself.
     */
    @Override
    public void invalidateAll() {
        // Plain assignment replaces any pending bits, including the all-ones starting value of the
        // field.
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        // Each child gets its own full invalidation so its views are rewritten in the same pass.
        customerInformationCardHeader.invalidateAll();
        customerInformationIncludeMetaData.invalidateAll();
        mboundView1.invalidateAll();
        customerMiscInformationExpander.invalidateAll();
        customerInformationExpander.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this mask is non-zero or when any of the five included bindings
     * has work. The own mask is checked under the lock, and the lock is released before the
     * children are asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customerInformationCardHeader.hasPendingBindings()) {
            return true;
        }
        if (customerInformationIncludeMetaData.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (customerMiscInformationExpander.hasPendingBindings()) {
            return true;
        }
        if (customerInformationExpander.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 48 and 72 are the same ids the setters pass to notifyPropertyChanged. Any other id returns
     * false, so the caller knows the variable does not belong to this layout. A value of the wrong
     * type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (48 == variableId) {
            setResource((ch.root.perigonmobile.vo.Resource) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.CustomerInformationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigns first and then marks flag 19 (0x80000) dirty, so only the resource-driven
     * expressions, the 0x280000 and 0x384000 groups, are recomputed. A null resource is accepted
     * and counts as not loading.
     */
    @Override
    public void setResource(@Nullable ch.root.perigonmobile.vo.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        // Notifies observers of this binding's own property id before the rebind is requested.
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    /**
     * Marks flag 20 (0x100000). Every view-model expression mask contains that bit, so a new view
     * model makes the next pass re-read and re-register all of its LiveData fields.
     */
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.CustomerInformationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    /**
     * Hands the same owner to all five included bindings, so the LiveData they observe follows the
     * same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customerInformationCardHeader.setLifecycleOwner(lifecycleOwner);
        customerInformationIncludeMetaData.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        customerMiscInformationExpander.setLifecycleOwner(lifecycleOwner);
        customerInformationExpander.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change callback by the local id that was used with updateLiveDataRegistration or
     * updateRegistration. A true result means a dirty bit was set and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMiscCustomerInformation((androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>) object, fieldId);
            case 1 :
                return onChangeViewModelMiscCustomerInformationHeader((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.StandardItem>) object, fieldId);
            case 2 :
                return onChangeViewModelAdditionalCustomerInformationHeader((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.StandardItem>) object, fieldId);
            case 3 :
                return onChangeViewModelIsEmployeeAllowedToSeeCustomerInformation((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                // Ids 4, 6, 12 and 13 are the included bindings. Their bits (0x10, 0x40, 0x1000,
                // 0x2000) appear in no mask in executeBindings, so they only make the mask
                // non-zero.
                return onChangeCustomerMiscInformationExpander((ch.root.perigonmobile.databinding.ItemStandardBinding) object, fieldId);
            case 5 :
                // Ids 5 and 18 observe the StandardItem values themselves, so a property change
                // inside a header item re-runs setItem even when its LiveData emits nothing.
                return onChangeViewModelAdditionalCustomerInformationHeaderGetValue((ch.root.perigonmobile.vo.ui.StandardItem) object, fieldId);
            case 6 :
                return onChangeCustomerInformationExpander((ch.root.perigonmobile.databinding.ItemStandardBinding) object, fieldId);
            case 7 :
                return onChangeViewModelAdditionalCustomerInformation((androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>) object, fieldId);
            case 8 :
                return onChangeViewModelSchedule((androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>) object, fieldId);
            case 9 :
                return onChangeViewModelShowMiscCustomerInformationSection((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelCustomerName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelIsBirthdayToday((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeCustomerInformationIncludeMetaData((ch.root.perigonmobile.databinding.ItemCustomerInformationMetadataBinding) object, fieldId);
            case 13 :
                return onChangeCustomerInformationCardHeader((ch.root.perigonmobile.databinding.ItemCardHeaderBinding) object, fieldId);
            case 14 :
                return onChangeViewModelCustomerInformation((androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>) object, fieldId);
            case 15 :
                return onChangeViewModelIsCustomerDataAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelAdditionalEmployeeInformation((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelHeaderSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelMiscCustomerInformationHeaderGetValue((ch.root.perigonmobile.vo.ui.StandardItem) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to field id 0, which the library uses for a change to the whole
     * object, and sets the bit 1 << localId (here id 0 gives 0x1). Any other field id returns
     * false and triggers no rebind.
     */
    private boolean onChangeViewModelMiscCustomerInformation(androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> ViewModelMiscCustomerInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMiscCustomerInformationHeader(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.StandardItem> ViewModelMiscCustomerInformationHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdditionalCustomerInformationHeader(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.StandardItem> ViewModelAdditionalCustomerInformationHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmployeeAllowedToSeeCustomerInformation(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmployeeAllowedToSeeCustomerInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomerMiscInformationExpander(ch.root.perigonmobile.databinding.ItemStandardBinding CustomerMiscInformationExpander, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5 sets 0x20, which is tested together with the header LiveData bit 0x4 in the 0x300024
     * mask before setItem on the first expander runs.
     */
    private boolean onChangeViewModelAdditionalCustomerInformationHeaderGetValue(ch.root.perigonmobile.vo.ui.StandardItem ViewModelAdditionalCustomerInformationHeaderGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomerInformationExpander(ch.root.perigonmobile.databinding.ItemStandardBinding CustomerInformationExpander, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdditionalCustomerInformation(androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> ViewModelAdditionalCustomerInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSchedule(androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> ViewModelSchedule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMiscCustomerInformationSection(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowMiscCustomerInformationSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerName(androidx.lifecycle.LiveData<java.lang.String> ViewModelCustomerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBirthdayToday(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsBirthdayToday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomerInformationIncludeMetaData(ch.root.perigonmobile.databinding.ItemCustomerInformationMetadataBinding CustomerInformationIncludeMetaData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomerInformationCardHeader(ch.root.perigonmobile.databinding.ItemCardHeaderBinding CustomerInformationCardHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerInformation(androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> ViewModelCustomerInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustomerDataAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCustomerDataAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdditionalEmployeeInformation(androidx.lifecycle.LiveData<java.lang.String> ViewModelAdditionalEmployeeInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelHeaderSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 18 sets 0x40000 = 1 << 18, tested in the 0x340002 mask together with the misc header
     * LiveData bit 0x2.
     */
    private boolean onChangeViewModelMiscCustomerInformationHeaderGetValue(ch.root.perigonmobile.vo.ui.StandardItem ViewModelMiscCustomerInformationHeaderGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each pass snapshots the dirty bits, computes the dirty expressions into locals, applies them
     * to views in groups guarded by the same masks, and finally runs the included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means a change arriving mid-pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading both fields once means the whole pass works from one resource and one view model
        // even if a setter runs concurrently.
        ch.root.perigonmobile.vo.Resource resource = mResource;
        ch.root.perigonmobile.viewmodel.CustomerInformationViewModel viewModel = mViewModel;
        // These defaults are used when a group is skipped. The matching view setter is then
        // skipped too, because it tests the same or a narrower mask.
        boolean resourceStatusNotLOADING = false;
        int resourceStatusNotLOADINGViewVisibleViewGone = 0;
        androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelMiscCustomerInformation = null;
        java.util.List<ch.root.perigonmobile.vo.ui.BaseItem> viewModelMiscCustomerInformationGetValue = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.StandardItem> viewModelMiscCustomerInformationHeader = null;
        ch.root.perigonmobile.vo.ui.StandardItem viewModelMiscCustomerInformationHeaderGetValue = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.StandardItem> viewModelAdditionalCustomerInformationHeader = null;
        ch.root.perigonmobile.vo.ui.StandardItem viewModelAdditionalCustomerInformationHeaderGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmployeeAllowedToSeeCustomerInformation = null;
        java.lang.Boolean viewModelIsEmployeeAllowedToSeeCustomerInformationGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelAdditionalCustomerInformation = null;
        java.util.List<ch.root.perigonmobile.vo.ui.BaseItem> viewModelAdditionalCustomerInformationGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelSchedule = null;
        java.util.List<ch.root.perigonmobile.vo.ui.BaseItem> viewModelScheduleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowMiscCustomerInformationSection = null;
        java.lang.Boolean viewModelShowMiscCustomerInformationSectionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCustomerName = null;
        java.lang.String viewModelCustomerNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBirthdayToday = null;
        boolean safeUnboxViewModelIsBirthdayTodayGetValue = false;
        androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelCustomerInformation = null;
        java.util.List<ch.root.perigonmobile.vo.ui.BaseItem> viewModelCustomerInformationGetValue = null;
        boolean viewModelCustomerInformationGetValueNotNull = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCustomerDataAvailable = null;
        boolean safeUnboxViewModelIsCustomerDataAvailableGetValue = false;
        boolean notSafeUnboxViewModelIsCustomerDataAvailableGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAdditionalEmployeeInformation = null;
        java.lang.String viewModelAdditionalEmployeeInformationGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHeaderSubtitle = null;
        java.lang.String viewModelHeaderSubtitleGetValue = null;
        boolean resourceStatusNotLOADINGViewModelCustomerInformationGetValueNotNullBooleanFalse = false;
        boolean viewModelCustomerInformationGetValueSizeInt0 = false;
        boolean viewModelCustomerInformationGetValueNotNullViewModelCustomerInformationGetValueSizeInt0BooleanFalse = false;

        // 0x384000 covers flags 21, 20, 19 and 14, everything that can change the status or the
        // customer information. A null resource yields a null status, and null != LOADING is true,
        // so a missing resource counts as not loading.
        if ((dirtyFlags & 0x384000L) != 0) {

                // read resource.status != Status.LOADING
                resourceStatusNotLOADING = ((resource != null) ? resource.status : null) != ch.root.perigonmobile.vo.Status.LOADING;
            // Flags 22 and 23 record which side of the VISIBLE/GONE choice was taken; like all
            // branch flags, they exist only in the local copy.
            if((dirtyFlags & 0x280000L) != 0) {
                if(resourceStatusNotLOADING) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // Flag 29 marks not loading and flag 28 marks loading. Flag 29 is what later forces
            // the customer information to be read even when only the resource changed.
            if((dirtyFlags & 0x384000L) != 0) {
                if(resourceStatusNotLOADING) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            // Example: status LOADING gives GONE, which hides both expander roots in the resource
            // group below.
            if((dirtyFlags & 0x280000L) != 0) {

                // read resource.status != Status.LOADING ? View.VISIBLE : View.GONE
                resourceStatusNotLOADINGViewVisibleViewGone = ((resourceStatusNotLOADING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x37cfaf covers full invalidation, the view model and every LiveData or item flag, but
        // not the resource bit or the included-binding bits, so a resource-only change skips this
        // block.
        if ((dirtyFlags & 0x37cfafL) != 0) {

            // Each group repeats one pattern: take the LiveData from the view model (null when
            // there is none), re-register the observer under its local id, then read the current
            // value. A null LiveData leaves the value null.
            if ((dirtyFlags & 0x300001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.miscCustomerInformation
                        viewModelMiscCustomerInformation = viewModel.miscCustomerInformation;
                    }
                    updateLiveDataRegistration(0, viewModelMiscCustomerInformation);

                    if (viewModelMiscCustomerInformation != null) {
                        // read viewModel.miscCustomerInformation.getValue()
                        viewModelMiscCustomerInformationGetValue = viewModelMiscCustomerInformation.getValue();
                    }
            }
            // Besides the LiveData, the current header item is registered under id 18, so changes
            // inside that item arrive through onFieldChange.
            if ((dirtyFlags & 0x340002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.miscCustomerInformationHeader
                        viewModelMiscCustomerInformationHeader = viewModel.miscCustomerInformationHeader;
                    }
                    updateLiveDataRegistration(1, viewModelMiscCustomerInformationHeader);

                    if (viewModelMiscCustomerInformationHeader != null) {
                        // read viewModel.miscCustomerInformationHeader.getValue()
                        viewModelMiscCustomerInformationHeaderGetValue = viewModelMiscCustomerInformationHeader.getValue();
                    }
                    updateRegistration(18, viewModelMiscCustomerInformationHeaderGetValue);
            }
            // Same pattern as the misc header group, with the item registered under id 5 and
            // tested in the 0x300024 mask.
            if ((dirtyFlags & 0x300024L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.additionalCustomerInformationHeader
                        viewModelAdditionalCustomerInformationHeader = viewModel.additionalCustomerInformationHeader;
                    }
                    updateLiveDataRegistration(2, viewModelAdditionalCustomerInformationHeader);

                    if (viewModelAdditionalCustomerInformationHeader != null) {
                        // read viewModel.additionalCustomerInformationHeader.getValue()
                        viewModelAdditionalCustomerInformationHeaderGetValue = viewModelAdditionalCustomerInformationHeader.getValue();
                    }
                    updateRegistration(5, viewModelAdditionalCustomerInformationHeaderGetValue);
            }
            if ((dirtyFlags & 0x300008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmployeeAllowedToSeeCustomerInformation
                        viewModelIsEmployeeAllowedToSeeCustomerInformation = viewModel.isEmployeeAllowedToSeeCustomerInformation;
                    }
                    updateLiveDataRegistration(3, viewModelIsEmployeeAllowedToSeeCustomerInformation);

                    if (viewModelIsEmployeeAllowedToSeeCustomerInformation != null) {
                        // read viewModel.isEmployeeAllowedToSeeCustomerInformation.getValue()
                        viewModelIsEmployeeAllowedToSeeCustomerInformationGetValue = viewModelIsEmployeeAllowedToSeeCustomerInformation.getValue();
                    }
            }
            if ((dirtyFlags & 0x300080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.additionalCustomerInformation
                        viewModelAdditionalCustomerInformation = viewModel.additionalCustomerInformation;
                    }
                    updateLiveDataRegistration(7, viewModelAdditionalCustomerInformation);

                    if (viewModelAdditionalCustomerInformation != null) {
                        // read viewModel.additionalCustomerInformation.getValue()
                        viewModelAdditionalCustomerInformationGetValue = viewModelAdditionalCustomerInformation.getValue();
                    }
            }
            if ((dirtyFlags & 0x300100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.schedule
                        viewModelSchedule = viewModel.schedule;
                    }
                    updateLiveDataRegistration(8, viewModelSchedule);

                    if (viewModelSchedule != null) {
                        // read viewModel.schedule.getValue()
                        viewModelScheduleGetValue = viewModelSchedule.getValue();
                    }
            }
            if ((dirtyFlags & 0x300200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showMiscCustomerInformationSection
                        viewModelShowMiscCustomerInformationSection = viewModel.showMiscCustomerInformationSection;
                    }
                    updateLiveDataRegistration(9, viewModelShowMiscCustomerInformationSection);

                    if (viewModelShowMiscCustomerInformationSection != null) {
                        // read viewModel.showMiscCustomerInformationSection.getValue()
                        viewModelShowMiscCustomerInformationSectionGetValue = viewModelShowMiscCustomerInformationSection.getValue();
                    }
            }
            if ((dirtyFlags & 0x300400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customerName
                        viewModelCustomerName = viewModel.customerName;
                    }
                    updateLiveDataRegistration(10, viewModelCustomerName);

                    if (viewModelCustomerName != null) {
                        // read viewModel.customerName.getValue()
                        viewModelCustomerNameGetValue = viewModelCustomerName.getValue();
                    }
            }
            // After registration, safeUnbox turns a null LiveData or a null value into false, so
            // missing birthday data shows as not a birthday.
            if ((dirtyFlags & 0x300800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isBirthdayToday
                        viewModelIsBirthdayToday = viewModel.isBirthdayToday;
                    }
                    updateLiveDataRegistration(11, viewModelIsBirthdayToday);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBirthdayToday.getValue())
                    safeUnboxViewModelIsBirthdayTodayGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsBirthdayToday != null) ? viewModelIsBirthdayToday.getValue() : null);
            }
            // Besides loading the list, this records whether it is null; the next test turns that
            // into branch flags 24/25.
            if ((dirtyFlags & 0x304000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customerInformation
                        viewModelCustomerInformation = viewModel.customerInformation;
                    }
                    updateLiveDataRegistration(14, viewModelCustomerInformation);

                    if (viewModelCustomerInformation != null) {
                        // read viewModel.customerInformation.getValue()
                        viewModelCustomerInformationGetValue = viewModelCustomerInformation.getValue();
                    }

                    // read viewModel.customerInformation.getValue() != null
                    viewModelCustomerInformationGetValueNotNull = (viewModelCustomerInformationGetValue) != (null);
                // Flag 25 marks a non-null list and flag 24 a null one; flag 25 later forces the
                // size check.
                if((dirtyFlags & 0x304000L) != 0) {
                    if(viewModelCustomerInformationGetValueNotNull) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
            // Both the value and its negation are kept: the header receives the value and the
            // placeholder the negation, so a null value gives false to the header and true to the
            // placeholder.
            if ((dirtyFlags & 0x308000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCustomerDataAvailable
                        viewModelIsCustomerDataAvailable = viewModel.isCustomerDataAvailable;
                    }
                    updateLiveDataRegistration(15, viewModelIsCustomerDataAvailable);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCustomerDataAvailable.getValue())
                    safeUnboxViewModelIsCustomerDataAvailableGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsCustomerDataAvailable != null) ? viewModelIsCustomerDataAvailable.getValue() : null);

                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCustomerDataAvailable.getValue())
                    notSafeUnboxViewModelIsCustomerDataAvailableGetValue = !(safeUnboxViewModelIsCustomerDataAvailableGetValue);
            }
            if ((dirtyFlags & 0x310000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.additionalEmployeeInformation
                        viewModelAdditionalEmployeeInformation = viewModel.additionalEmployeeInformation;
                    }
                    updateLiveDataRegistration(16, viewModelAdditionalEmployeeInformation);

                    if (viewModelAdditionalEmployeeInformation != null) {
                        // read viewModel.additionalEmployeeInformation.getValue()
                        viewModelAdditionalEmployeeInformationGetValue = viewModelAdditionalEmployeeInformation.getValue();
                    }
            }
            // Header subtitle text; a null LiveData or value passes null to setSubtitle.
            if ((dirtyFlags & 0x320000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.headerSubtitle
                        viewModelHeaderSubtitle = viewModel.headerSubtitle;
                    }
                    updateLiveDataRegistration(17, viewModelHeaderSubtitle);

                    if (viewModelHeaderSubtitle != null) {
                        // read viewModel.headerSubtitle.getValue()
                        viewModelHeaderSubtitleGetValue = viewModelHeaderSubtitle.getValue();
                    }
            }
        }
        // flags set above need the customer information even when only the resource changed
        if ((dirtyFlags & 0x20000000L) != 0) {

                // Re-reads the same list so the not-null test is valid when the view-model block
                // was skipped, as with a resource-only change.
                if (viewModel != null) {
                    // read viewModel.customerInformation
                    viewModelCustomerInformation = viewModel.customerInformation;
                }
                updateLiveDataRegistration(14, viewModelCustomerInformation);

                if (viewModelCustomerInformation != null) {
                    // read viewModel.customerInformation.getValue()
                    viewModelCustomerInformationGetValue = viewModelCustomerInformation.getValue();
                }

                // read viewModel.customerInformation.getValue() != null
                viewModelCustomerInformationGetValueNotNull = (viewModelCustomerInformationGetValue) != (null);
            // This inner test needs the view-model, list or full-invalidation bits, so on a
            // resource-only change the not-null result is computed but branch flags 24/25 are not
            // set here.
            if((dirtyFlags & 0x304000L) != 0) {
                if(viewModelCustomerInformationGetValueNotNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }

        // Combines both conditions: not loading and a non-null list, recorded as flag 27 when true
        // and 26 when false. Example: status SUCCESS with a loaded list gives true and flag 27.
        if ((dirtyFlags & 0x384000L) != 0) {

                // read resource.status != Status.LOADING ? viewModel.customerInformation.getValue() != null : false
                resourceStatusNotLOADINGViewModelCustomerInformationGetValueNotNullBooleanFalse = ((resourceStatusNotLOADING) ? (viewModelCustomerInformationGetValueNotNull) : (false));
            if((dirtyFlags & 0x384000L) != 0) {
                if(resourceStatusNotLOADINGViewModelCustomerInformationGetValueNotNullBooleanFalse) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }
        // 0xa000000 is flags 25 or 27, so the size is computed only when the list is non-null or
        // the combined check passed. A null list counts as size 0, which gives false.
        if ((dirtyFlags & 0xa000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.customerInformation
                    viewModelCustomerInformation = viewModel.customerInformation;
                }
                updateLiveDataRegistration(14, viewModelCustomerInformation);

                if (viewModelCustomerInformation != null) {
                    // read viewModel.customerInformation.getValue()
                    viewModelCustomerInformationGetValue = viewModelCustomerInformation.getValue();
                }

                // read viewModel.customerInformation.getValue().size() > 0
                viewModelCustomerInformationGetValueSizeInt0 = ((viewModelCustomerInformationGetValue != null) ? viewModelCustomerInformationGetValue.size() : 0) > 0;
        }

        // Divider visibility depends only on the list being non-null and non-empty, not on the
        // loading state.
        if ((dirtyFlags & 0x304000L) != 0) {

                // read viewModel.customerInformation.getValue() != null ? viewModel.customerInformation.getValue().size() > 0 : false
                viewModelCustomerInformationGetValueNotNullViewModelCustomerInformationGetValueSizeInt0BooleanFalse = ((viewModelCustomerInformationGetValueNotNull) ? (viewModelCustomerInformationGetValueSizeInt0) : (false));
        }
        // Folds loading into the size flag, so it ends up true only when not loading and the list
        // is non-null with at least one item. Example: LOADING with 3 items gives false, hiding
        // the list while the divider computed above stays visible.
        if ((dirtyFlags & 0x384000L) == 0 || !resourceStatusNotLOADINGViewModelCustomerInformationGetValueNotNullBooleanFalse) {
                viewModelCustomerInformationGetValueSizeInt0 = false;
        }
        // batch finished
        if ((dirtyFlags & 0x308000L) != 0) {
            // api target 1

            this.customerInformationCardHeader.setIsVisible(safeUnboxViewModelIsCustomerDataAvailableGetValue);
            // The header's visibility and the placeholder's flag are opposite values from the same
            // LiveData.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.customerInformationCardHeaderPlaceholder, notSafeUnboxViewModelIsCustomerDataAvailableGetValue);
        }
        if ((dirtyFlags & 0x320000L) != 0) {
            // api target 1

            this.customerInformationCardHeader.setSubtitle(viewModelHeaderSubtitleGetValue);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            // api target 1

            this.customerInformationCardHeader.setTitle(viewModelCustomerNameGetValue);
        }
        // Runs on a resource change or full invalidation. It hides both expanders and three lists
        // while the status is LOADING and passes the resource to the loading-state include.
        if ((dirtyFlags & 0x280000L) != 0) {
            // api target 1

            this.customerInformationExpander.getRoot().setVisibility(resourceStatusNotLOADINGViewVisibleViewGone);
            this.customerMiscInformationExpander.getRoot().setVisibility(resourceStatusNotLOADINGViewVisibleViewGone);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.customerSchedule, resourceStatusNotLOADING);
            // The loading-state include receives the resource itself; its own bindings run when it
            // executes at the end of this pass.
            this.mboundView1.setResource(resource);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.recyclerviewAdditionalCustomerInformation, resourceStatusNotLOADING);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.recyclerviewMiscCustomerInformation, resourceStatusNotLOADING);
        }
        // The first expander shows the additional-information header item; the mask includes bit
        // 0x20, so edits inside the item also reach here.
        if ((dirtyFlags & 0x300024L) != 0) {
            // api target 1

            this.customerInformationExpander.setItem(viewModelAdditionalCustomerInformationHeaderGetValue);
        }
        if ((dirtyFlags & 0x310000L) != 0) {
            // api target 1

            this.customerInformationIncludeMetaData.setAdditionalStaff(viewModelAdditionalEmployeeInformationGetValue);
        }
        if ((dirtyFlags & 0x300800L) != 0) {
            // api target 1

            this.customerInformationIncludeMetaData.setIsBirthday(safeUnboxViewModelIsBirthdayTodayGetValue);
        }
        if ((dirtyFlags & 0x340002L) != 0) {
            // api target 1

            this.customerMiscInformationExpander.setItem(viewModelMiscCustomerInformationHeaderGetValue);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            // api target 1

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setListitem(this.customerSchedule, viewModelScheduleGetValue);
        }
        // The boxed value is passed as is, so a null LiveData value reaches the adapter as null
        // rather than false.
        if ((dirtyFlags & 0x300008L) != 0) {
            // api target 1

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.linearLayoutCustomerAdditionalInformation, viewModelIsEmployeeAllowedToSeeCustomerInformationGetValue);
        }
        // Runs only on full invalidation: the loading-state options are constants, so they are set
        // on the first pass and never resent.
        if ((dirtyFlags & 0x200000L) != 0) {
            // api target 1

            this.mboundView1.setIsCompact(false);
            this.mboundView1.setShowDataOnErrorIfPresent(true);
        }
        // As with the additional-information layout, the boxed and possibly null value goes
        // straight to the adapter.
        if ((dirtyFlags & 0x300200L) != 0) {
            // api target 1

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView7, viewModelShowMiscCustomerInformationSectionGetValue);
        }
        if ((dirtyFlags & 0x300080L) != 0) {
            // api target 1

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setListitem(this.recyclerviewAdditionalCustomerInformation, viewModelAdditionalCustomerInformationGetValue);
        }
        // List content and the divider depend only on the customer information, so this mask
        // leaves out the resource bit.
        if ((dirtyFlags & 0x304000L) != 0) {
            // api target 1

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setListitem(this.recyclerviewCustomerInformation, viewModelCustomerInformationGetValue);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.viewCardStandardDivider, viewModelCustomerInformationGetValueNotNullViewModelCustomerInformationGetValueSizeInt0BooleanFalse);
        }
        // This mask adds the resource bit to the list's content mask, because the list's
        // visibility also depends on the loading status.
        if ((dirtyFlags & 0x384000L) != 0) {
            // api target 1

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.recyclerviewCustomerInformation, viewModelCustomerInformationGetValueSizeInt0);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            // api target 1

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setListitem(this.recyclerviewMiscCustomerInformation, viewModelMiscCustomerInformationGetValue);
        }
        // The included bindings run last so they pick up the values set on them in this pass, in
        // the same order used by invalidateAll.
        executeBindingsOn(customerInformationCardHeader);
        executeBindingsOn(customerInformationIncludeMetaData);
        executeBindingsOn(mboundView1);
        executeBindingsOn(customerMiscInformationExpander);
        executeBindingsOn(customerInformationExpander);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.miscCustomerInformation
        flag 1 (0x2L): viewModel.miscCustomerInformationHeader
        flag 2 (0x4L): viewModel.additionalCustomerInformationHeader
        flag 3 (0x8L): viewModel.isEmployeeAllowedToSeeCustomerInformation
        flag 4 (0x10L): customerMiscInformationExpander
        flag 5 (0x20L): viewModel.additionalCustomerInformationHeader.getValue()
        flag 6 (0x40L): customerInformationExpander
        flag 7 (0x80L): viewModel.additionalCustomerInformation
        flag 8 (0x100L): viewModel.schedule
        flag 9 (0x200L): viewModel.showMiscCustomerInformationSection
        flag 10 (0x400L): viewModel.customerName
        flag 11 (0x800L): viewModel.isBirthdayToday
        flag 12 (0x1000L): customerInformationIncludeMetaData
        flag 13 (0x2000L): customerInformationCardHeader
        flag 14 (0x4000L): viewModel.customerInformation
        flag 15 (0x8000L): viewModel.isCustomerDataAvailable
        flag 16 (0x10000L): viewModel.additionalEmployeeInformation
        flag 17 (0x20000L): viewModel.headerSubtitle
        flag 18 (0x40000L): viewModel.miscCustomerInformationHeader.getValue()
        flag 19 (0x80000L): resource
        flag 20 (0x100000L): viewModel
        flag 21 (0x200000L): null
        flag 22 (0x400000L): resource.status != Status.LOADING ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): resource.status != Status.LOADING ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): viewModel.customerInformation.getValue() != null ? viewModel.customerInformation.getValue().size() > 0 : false
        flag 25 (0x2000000L): viewModel.customerInformation.getValue() != null ? viewModel.customerInformation.getValue().size() > 0 : false
        flag 26 (0x4000000L): resource.status != Status.LOADING && viewModel.customerInformation.getValue() != null ? viewModel.customerInformation.getValue().size() > 0 : false
        flag 27 (0x8000000L): resource.status != Status.LOADING && viewModel.customerInformation.getValue() != null ? viewModel.customerInformation.getValue().size() > 0 : false
        flag 28 (0x10000000L): resource.status != Status.LOADING ? viewModel.customerInformation.getValue() != null : false
        flag 29 (0x20000000L): resource.status != Status.LOADING ? viewModel.customerInformation.getValue() != null : false
    flag mapping end*/
}
