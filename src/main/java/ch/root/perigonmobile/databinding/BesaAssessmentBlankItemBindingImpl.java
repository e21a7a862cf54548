/*
 * Concrete binding for the blank assessment item, whose only bound view is the root. The dirty
 * flags use bit 0x2 for a full invalidation and bit 0x1 for an item change reported through
 * onFieldChange. executeBindings reads no item property and only resets the flags, so after each
 * pass hasPendingBindings returns false until something marks the binding dirty again.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.vo.ui.BesaAssessmentBlankItem;

public class BesaAssessmentBlankItemBindingImpl extends BesaAssessmentBlankItemBinding  {

    /**
     * Both are null because the layout has no included layouts and no views mapped by id, so
     * mapBindings finds only the root.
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
    private final View mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public BesaAssessmentBlankItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 makes mapBindings return a one-element array holding the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BesaAssessmentBlankItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        // Clearing the tag and then calling setRootTag ties the root view to this binding, so a
        // later lookup of the view finds this instance.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything stale; requestRebind schedules executeBindings instead of
                // running it at once.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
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
            setItem((BesaAssessmentBlankItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable BesaAssessmentBlankItem Item) {
        // Only stores the reference: no observer is registered and no dirty bit is set, and
        // executeBindings reads nothing from the item.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((BesaAssessmentBlankItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(BesaAssessmentBlankItem Item, int fieldId) {
        // fieldId 0 means the whole observed object changed; only then is bit 0x1 set and true
        // returned to request a rebind.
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
        synchronized(this) {
            // No view expressions exist, so a pass consists of clearing the flags.
            mDirtyFlags = 0;
        }
    }
}
