/*
 * Concrete binding that fills the header row from a BesaAssessmentListHeaderItem. setItem
 * registers the item as observable local field 0, sets dirty bit 0x1 and schedules a rebind.
 * invalidateAll uses bit 0x2. executeBindings takes and clears the flags under the lock. When bit
 * 0x1 or 0x2 was set, it reads the item's group number, title, assessment-header flag and
 * subtitle. From these it derives visibility, text, background colour and elevation for the six
 * mapped views.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.vo.ui.BesaAssessmentListHeaderItem;

public class BesaAssessmentListHeaderItemBindingImpl extends BesaAssessmentListHeaderItemBinding  {

    /**
     * Null because the layout has no included layouts and no id-only views, so every view comes
     * from layout tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The inner container whose background switches between transparent and the light colour by
     * the header flag.
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * The subtitle text, visible only when the item has a non-null subtitle.
     */
    @NonNull
    private final TextView mboundView5;
    // dirty flag
    private long mDirtyFlags = -1L;

    public BesaAssessmentListHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six mapped views: 0 outer LinearLayout, 1 divider, 2 inner LinearLayout, 3 group
        // TextView, 4 title TextView, 5 subtitle TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BesaAssessmentListHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, is reserved for observing the item.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[1]
            );
        this.cardHeaderGroup.setTag(null);
        this.cardHeaderTitle.setTag(null);
        this.divider.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view to this binding after all mapped views have had their layout tags
        // cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full refresh; the constructor relies on this for the first
                // pass.
                mDirtyFlags = 0x2L;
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
        // 34: binding variable id of "item"
        if (34 == variableId) {
            setItem((BesaAssessmentListHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable BesaAssessmentListHeaderItem Item) {
        // Moves observation in slot 0 from the previous item to the new one; a null item leaves
        // the slot unobserved.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Sets bit 0x1, then tells listeners of this binding that variable 34 changed before
            // scheduling the rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((BesaAssessmentListHeaderItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(BesaAssessmentListHeaderItem Item, int fieldId) {
        // Only a whole-object notification, fieldId 0, marks the item dirty; any other field id
        // returns false without a rebind.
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
        // Copying and zeroing under the lock means changes that arrive during this pass set fresh
        // bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object itemGroupNumber = null;
        java.lang.String itemGroupNumberText = null;
        boolean itemGroupNumberNotNull = false;
        int itemTitle = 0;
        boolean itemAssessmentHeader = false;
        java.lang.Integer itemSubTitle = null;
        boolean itemSubTitleNotNull = false;
        int itemSubTitleId = 0;
        int backgroundColor = 0;
        int elevation = 0;
        BesaAssessmentListHeaderItem item = mItem;

        // 0x3 covers both an item change (0x1) and a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the defaults stand: no group number, title 0, not a header, no
                // subtitle.
                if (item != null) {
                    // read item.groupNumber
                    itemGroupNumber = item.getGroupNumber();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.assessmentHeader
                    itemAssessmentHeader = item.isAssessmentHeader();
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                }
            // These extra bits record the header branch in the local copy only; mDirtyFlags stays
            // cleared.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAssessmentHeader) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // read item.groupNumber != null
                itemGroupNumberNotNull = (itemGroupNumber) != (null);
                // read item.groupNumber + ": "
                itemGroupNumberText = (itemGroupNumber) + (": ");
                // read item.assessmentHeader ? @android:color/transparent : @color/besa_light_background
                backgroundColor = getColorFromResource(mboundView2, itemAssessmentHeader ? android.R.color.transparent : R.color.besa_light_background);
                // read !item.assessmentHeader
                elevation = itemAssessmentHeader ? 0 : 1;
                // read item.subTitle != null
                itemSubTitleNotNull = (itemSubTitle) != (null);
                // read ViewDataBinding.safeUnbox(item.subTitle)
                itemSubTitleId = ViewDataBinding.safeUnbox(itemSubTitle);
        }
        // Example: group number 3 gives the text "3: " with the group and divider shown, while a
        // null group number hides both. A header item gets a transparent background and elevation
        // 0, and any other item gets besa_light_background and elevation 1.
        if ((dirtyFlags & 0x3L) != 0) {
            CustomBindingAdapter.showHide(this.cardHeaderGroup, itemGroupNumberNotNull);
            TextViewBindingAdapter.setText(this.cardHeaderGroup, itemGroupNumberText);
            CustomBindingAdapter.setTextFromId(this.cardHeaderTitle, itemTitle);
            CustomBindingAdapter.showHide(this.divider, itemGroupNumberNotNull);
            // The resolved colour int is wrapped in a drawable because setBackground takes a
            // Drawable.
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(backgroundColor));
            CustomBindingAdapter.showHide(this.mboundView5, itemSubTitleNotNull);
            // A null subtitle is unboxed to 0 by safeUnbox, while showHide has already hidden this
            // view.
            CustomBindingAdapter.setTextFromId(this.mboundView5, itemSubTitleId);
            // setElevation exists only from API 21, so older devices skip it and keep the layout's
            // elevation.
            if(getBuildSdkInt() >= 21) {
                this.mboundView0.setElevation(elevation);
            }
        }
    }
}
