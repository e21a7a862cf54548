/*
 * Keeps an important-note row in step with an ImportantNoteItem. setItem registers and stores the
 * item, change notices from it set a dirty bit, and executeBindings turns the item's fields into
 * the marker's visibility flag, the group and title texts and a combined timespan line. The
 * timespan is the only derived value, and it needs the timespan view's resources to look up the
 * two fallback labels. mDirtyFlags is read and cleared under the object's lock, so a change that
 * arrives mid-update leaves a bit set for another pass.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ch.root.perigonmobile.R;

public class ItemImportantNoteBindingImpl extends ItemImportantNoteBinding  {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = null;
	}
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public ItemImportantNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Five slots: the root, the marker and the three text views, all cast in the private
		// constructor below.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private ItemImportantNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// One local field is reserved for observing the item. Slot 1 is the marker, slot 3 the
		// group, slot 4 the timespan and slot 2 the title, matching the superclass parameter
		// order.
		super(bindingComponent, root, 1
			, (android.view.View) bindings[1]
			, (android.widget.TextView) bindings[3]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[2]
			);
		this.marker.setTag(null);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.textviewItemimportantnoteGroup.setTag(null);
		this.textviewItemimportantnoteTimespan.setTag(null);
		this.textviewItemimportantnoteTitle.setTag(null);
		setRootTag(root);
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
			setItem((ch.root.perigonmobile.vo.ui.ImportantNoteItem) variable);
		}
		else {
			variableSet = false;
		}
    return variableSet;
	}

	@Override
	public void setItem(@Nullable ch.root.perigonmobile.vo.ui.ImportantNoteItem Item) {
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
				return onChangeItem((ch.root.perigonmobile.vo.ui.ImportantNoteItem) object, fieldId);
		}
		return false;
	}
	private boolean onChangeItem(ch.root.perigonmobile.vo.ui.ImportantNoteItem Item, int fieldId) {
		// Only fieldId 0 counts as a change to the item; other ids return false and leave the
		// flags untouched.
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
		ch.root.perigonmobile.vo.ui.ImportantNoteItem item = mItem;
		java.lang.String itemValidFromFormatted = null;
		// Stays false with a null item, so showHide receives false for the marker.
		boolean itemDefinesObservationPhase = false;
		java.lang.String itemNoteGroupText = null;
		java.lang.String itemValidThroughFormatted = null;
		java.lang.String itemTitle = null;
		boolean itemValidFromFormattedIsNull = false;
		boolean itemValidThroughFormattedIsNull = false;
		java.lang.String timespanText = null;

		if ((dirtyFlags & 0x3L) != 0) {

					if (item != null) {
						// read item.validFromFormatted
						itemValidFromFormatted = item.validFromFormatted;
						// read item.noteGroupText
						itemNoteGroupText = item.noteGroupText;
						// read item.title
						itemTitle = item.title;
						// read item.validThroughFormatted
						itemValidThroughFormatted = item.validThroughFormatted;
						// read item.definesObservationPhase
						itemDefinesObservationPhase = item.definesObservationPhase;
					}

					// read item.validFromFormatted == null
					itemValidFromFormattedIsNull = (itemValidFromFormatted) == (null);
					// read item.validThroughFormatted == null
					itemValidThroughFormattedIsNull = (itemValidThroughFormatted) == (null);
			// These bits only record which label branch is taken; they live in the local copy and
			// never reach mDirtyFlags.
			if((dirtyFlags & 0x3L) != 0) {
				if(itemValidFromFormattedIsNull) {
						dirtyFlags |= 0x8L;
				}
				else {
						dirtyFlags |= 0x4L;
				}
			}
			if((dirtyFlags & 0x3L) != 0) {
				if(itemValidThroughFormattedIsNull) {
						dirtyFlags |= 0x20L;
				}
				else {
						dirtyFlags |= 0x10L;
				}
			}
		}
		// With a validFromFormatted of "A" and a null validThroughFormatted, the text is "A - "
		// followed by the LabelUnlimited string. With a null item both sides fall back, giving the
		// LabelUnknown string, then " - ", then the LabelUnlimited string.
		if ((dirtyFlags & 0x3L) != 0) {
					// a missing start reads as unknown, a missing end as unlimited
					timespanText = ((itemValidFromFormattedIsNull) ? (textviewItemimportantnoteTimespan.getResources().getString(R.string.LabelUnknown)) : itemValidFromFormatted) + " - "
							+ ((itemValidThroughFormattedIsNull) ? (textviewItemimportantnoteTimespan.getResources().getString(R.string.LabelUnlimited)) : itemValidThroughFormatted);
		}
		if ((dirtyFlags & 0x3L) != 0) {

			// The marker follows definesObservationPhase, and the texts are set whether or not
			// they are null.
			ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.marker, itemDefinesObservationPhase);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemimportantnoteGroup, itemNoteGroupText);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemimportantnoteTimespan, timespanText);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemimportantnoteTitle, itemTitle);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
