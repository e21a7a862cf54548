/*
 * Keeps an error row's views in step with an ErrorItem. setItem or setVariable store the item and
 * flag it dirty, change notices from the item flag it again, and executeBindings copies errorText
 * and title into the two text views and works out whether the title has text. All of these share
 * mDirtyFlags, which is only touched under the object's lock, so a change that arrives while views
 * are being updated leaves a bit set for the next pass.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ch.root.perigonmobile.R;

public class ItemErrorBindingImpl extends ItemErrorBinding  {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		// The attention image has an id but no expression, so this table gives it slot 3 in the
		// array that mapBindings builds, and the constructor hands that slot to the superclass.
		sViewsWithIds.put(R.id.imageview_error_attention, 3);
	}
	@NonNull
	private final android.widget.LinearLayout mboundView0;

	public ItemErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private ItemErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 1 reserves one observed local field, which is the slot that updateRegistration(0,
		// ...) in setItem uses.
		super(bindingComponent, root, 1
			, (android.widget.ImageView) bindings[3]
			, (android.widget.TextView) bindings[2]
			, (android.widget.TextView) bindings[1]
			);

		mboundView0 = (android.widget.LinearLayout) bindings[0];
		mboundView0.setTag(null);

		this.textviewErrorText.setTag(null);
		this.textviewErrorTitle.setTag(null);
		setRootTag(root);
		// Narrows the all-ones start value to 0x2 and schedules the first pass, so every view is
		// written even if setItem is never called.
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
    // Only id 34 is handled, and a value of another type fails at the cast; any other id returns
    // false so the caller can tell the variable was not set.
    if (34 == variableId) {
			setItem((ch.root.perigonmobile.vo.ui.ErrorItem) variable);
		}
		else {
			variableSet = false;
		}
    return variableSet;
	}

	@Override
	public void setItem(@Nullable ch.root.perigonmobile.vo.ui.ErrorItem Item) {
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
				return onChangeItem((ch.root.perigonmobile.vo.ui.ErrorItem) object, fieldId);
		}
		return false;
	}
	/**
	 * Only fieldId 0 flags the item dirty; a notice for any other field id returns false, and no
	 * rebind follows from it.
	 */
	private boolean onChangeItem(ch.root.perigonmobile.vo.ui.ErrorItem Item, int fieldId) {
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
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ch.root.perigonmobile.vo.ui.ErrorItem item = mItem;
		java.lang.String itemErrorText = null;
		java.lang.String itemTitle = null;
		boolean itemTitleHasText = false;

		// Either bit (item set or full invalidation) triggers a fresh read. With a null item both
		// strings stay null and the title check runs on null, so null is written to both text
		// views instead of keeping the previous item's text.
		if ((dirtyFlags & 0x3L) != 0) {

					if (item != null) {
						// read item.errorText
						itemErrorText = item.errorText;
						// read item.title
						itemTitle = item.title;
					}

					// read !StringT.isNullOrWhiteSpace(item.title)
					itemTitleHasText = !ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(itemTitle);
		}
		if ((dirtyFlags & 0x3L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewErrorText, itemErrorText);
			ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewErrorTitle, itemTitleHasText);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewErrorTitle, itemTitle);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
