/*
 * Binds a TaskGroupHeaderBaseItem to a header row made of a LinearLayout root and two TextViews,
 * using the Android data binding runtime. Setting an item, or a property change reported by that
 * item, sets a dirty bit and requests a rebind. executeBindings later reads and clears the bits
 * under the lock, then copies title and subtitle into the views and passes the subtitle view a
 * visibility flag that is false when the subtitle is blank. Bit 0x1 marks the item and bit 0x2
 * marks a full invalidation; both fall in mask 0x3, so both trigger the same refresh.
 */
package ch.root.perigonmobile.cerebral.task;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.tools.StringT;

public class ItemCerebralTaskGroupHeaderBindingImpl extends ItemCerebralTaskGroupHeaderBinding  {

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

    public ItemCerebralTaskGroupHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views from the root. The private constructor reads them as index
        // 0 for the root layout, 1 for the title and 2 for the subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCerebralTaskGroupHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The item is that single field, with id 0,
        // and is registered in setItem.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags are cleared once the views are mapped, so they no longer carry binding markers.
        this.mboundView0.setTag(null);
        this.textViewSubTitle.setTag(null);
        this.textViewTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings fills the views even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits are replaced by 0x2. That bit
                // still lies inside mask 0x3, so every view refreshes.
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
        // 34 is the same id that setItem passes to notifyPropertyChanged. Any other id is ignored
        // and reported as false.
        if (34 == variableId) {
            setItem((TaskGroupHeaderBaseItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable TaskGroupHeaderBaseItem Item) {
        // Moves observation to the new item so its later change events reach onFieldChange as
        // local field 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((TaskGroupHeaderBaseItem) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the runtime a rebind is needed. A specific field id other than 0 is
     * ignored and returns false.
     */
    private boolean onChangeItem(TaskGroupHeaderBaseItem Item, int fieldId) {
        // 0 stands for a change of any property of the item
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
            // Taking and resetting the bits under the lock lets changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        boolean itemSubtitleIsNotBlank = false;
        java.lang.String itemSubtitle = null;
        ch.root.perigonmobile.cerebral.task.TaskGroupHeaderBaseItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves title and subtitle null, and those nulls are what get written
                // to the views.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }
                // read !StringT.isNullOrWhiteSpace(item.subtitle)
                itemSubtitleIsNotBlank = !StringT.isNullOrWhiteSpace(itemSubtitle);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textViewSubTitle, itemSubtitle);
            // Gets false for a blank subtitle. For example, "  " makes isNullOrWhiteSpace true, so
            // false is passed.
            CustomBindingAdapter.showHide(this.textViewSubTitle, itemSubtitleIsNotBlank);
            TextViewBindingAdapter.setText(this.textViewTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
