/*
 * Implements the card_with_list binding. It captures the root ConstraintLayout and the
 * RecyclerView, and keeps a dirty mask with a single full-invalidation bit. It observes no
 * LiveData, and its binding pass only clears that mask.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

public class CardWithListBindingImpl extends CardWithListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has no binding expression, so it is located by resource id at slot 1.
        // Slot 0 is the root.
        sViewsWithIds.put(R.id.recyclerview_card_with_list, 1);
    }
    /**
     * Only bit 0x2 is used, and invalidateAll sets it. The initial -1 marks everything dirty until
     * the constructor runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CardWithListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardWithListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero LiveData observation slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, leaves only the full-invalidation bit set before a rebind is
                // requested.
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
        // 35 is the variable id for items. Any other id returns false.
        if (35 == variableId) {
            setItems((List<BaseItem>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. It sets no dirty bit and requests no rebind.
     */
    @Override
    public void setItems(@Nullable List<BaseItem> Items) {
        this.mItems = Items;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
