/*
 * Keeps a header row's title and subtitle in step with a HeaderItem. setItem stores the item,
 * registers it for change notices and flags it dirty; onChangeItem flags it again when the item
 * reports a change; executeBindings clears the flags and pushes the title, the subtitle and the
 * subtitle's visibility flag into the views. mDirtyFlags is shared by all of these and only
 * touched under the object's lock.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemHeaderBindingImpl extends ItemHeaderBinding  {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		// With no id-to-slot table, mapBindings returns 3 slots: the root and the two text views
		// that the constructor casts.
		sViewsWithIds = null;
	}
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public ItemHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private ItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (android.widget.TextView) bindings[2]
			, (android.widget.TextView) bindings[1]
			);

		mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		mboundView0.setTag(null);

		this.textviewItemHeaderSubtitle.setTag(null);
		this.textviewItemHeaderTitle.setTag(null);
		setRootTag(root);
		// Sets the 0x2 bit, so the first executeBindings writes every view even if setItem is
		// never called.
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
			setItem((ch.root.perigonmobile.vo.ui.HeaderItem) variable);
		}
		else {
			variableSet = false;
		}
    return variableSet;
	}

	@Override
	public void setItem(@Nullable ch.root.perigonmobile.vo.ui.HeaderItem Item) {
		// Registers the item in local field 0, replacing any earlier registration, so that the
		// item's change notices reach onFieldChange.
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
				return onChangeItem((ch.root.perigonmobile.vo.ui.HeaderItem) object, fieldId);
		}
		return false;
	}
	private boolean onChangeItem(ch.root.perigonmobile.vo.ui.HeaderItem Item, int fieldId) {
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
		ch.root.perigonmobile.vo.ui.HeaderItem item = mItem;
		java.lang.String itemTitle = null;
		java.lang.String itemSubTitle = null;
		boolean androidxDatabindingViewDataBindingSafeUnboxItemSubTitleIsNotNull = false;

		// 0x3 covers both the item bit and the invalidate-all bit, so either one makes the item's
		// fields be read again.
		if ((dirtyFlags & 0x3L) != 0) {

					if (item != null) {
						// read item.title
						itemTitle = item.title;
						// read item.subTitle
						itemSubTitle = item.subTitle;
					}

					// read item.subTitle != null
					androidxDatabindingViewDataBindingSafeUnboxItemSubTitleIsNotNull = (itemSubTitle) != (null);
		}
		if ((dirtyFlags & 0x3L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemHeaderSubtitle, itemSubTitle);
			ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewItemHeaderSubtitle, androidxDatabindingViewDataBindingSafeUnboxItemSubTitleIsNotNull);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemHeaderTitle, itemTitle);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
