/*
 * Keeps an info row's single text view in step with an InfoItem. setItem stores and observes the
 * item and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings clears the bits under
 * the lock and writes item.text into the view. Both setters end in a rebind request, so the view
 * update is scheduled without a direct call to executeBindings.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemInfoBindingImpl extends ItemInfoBinding  {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = null;
	}
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public ItemInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Two slots: the root layout and the text view.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}
	private ItemInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (android.widget.TextView) bindings[1]
			);

		mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		mboundView0.setTag(null);

		this.textviewIteminfoText.setTag(null);
		setRootTag(root);
		// Narrows the all-ones start value to 0x2 and schedules the first pass, which writes the
		// text even before setItem is called.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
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
    if (34 == variableId) {
			setItem((ch.root.perigonmobile.vo.ui.InfoItem) variable);
		}
		else {
			variableSet = false;
		}
    return variableSet;
	}

	@Override
	public void setItem(@Nullable ch.root.perigonmobile.vo.ui.InfoItem Item) {
		// Registers the new item in local field 0 so its change notices reach onFieldChange;
		// passing null drops the observation.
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
				return onChangeItem((ch.root.perigonmobile.vo.ui.InfoItem) object, fieldId);
		}
		return false;
	}
	private boolean onChangeItem(ch.root.perigonmobile.vo.ui.InfoItem Item, int fieldId) {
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
		// The flags are copied and zeroed in one locked step, so a setItem that lands while the
		// view is being updated sets a fresh bit, and another pass follows.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ch.root.perigonmobile.vo.ui.InfoItem item = mItem;
		java.lang.String itemText = null;

		// With a null item, itemText stays null and null is written to the view.
		if ((dirtyFlags & 0x3L) != 0) {

					if (item != null) {
						// read item.text
						itemText = item.text;
					}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewIteminfoText, itemText);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
