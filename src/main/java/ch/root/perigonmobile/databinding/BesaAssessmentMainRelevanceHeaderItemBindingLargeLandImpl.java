/*
 * Keeps a row of three tri-state check boxes inside a linear layout in step with an observable
 * relevance item and a click handler. Setting either variable, or a property change on the item,
 * ORs bits into the shared mDirtyFlags mask under the instance lock and requests a rebind.
 * executeBindings later takes and clears that mask, then updates only the views whose bits are
 * set. Each box's state is pushed from the item, and user changes are written back into the item
 * through inverse listeners. Clicks travel through numbered callbacks to the handler with a
 * section relevance value, and they are wired as clickable only when the item is not read-only.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.BesaBindingAdapter;
import ch.root.perigonmobile.data.enumeration.SectionRelevances;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.ui.clickhandler.BesaSectionMainRelevanceClickHandler;
import ch.root.perigonmobile.ui.customcontrols.CheckBoxTriStates;
import ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem;

/**
 * Implements OnClickListener.Listener so that the three click callbacks built in the constructor
 * report back into _internalCallbackOnClick, each with its own source id.
 */
public class BesaAssessmentMainRelevanceHeaderItemBindingLargeLandImpl extends BesaAssessmentMainRelevanceHeaderItemBinding implements OnClickListener.Listener {

	/**
	 * Both lookup tables are null, so mapBindings only collects the root and the three bound check
	 * boxes.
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
	@NonNull
	private final CheckBoxTriStates mboundView1;
	@NonNull
	private final CheckBoxTriStates mboundView2;
	@NonNull
	private final CheckBoxTriStates mboundView3;
	// listeners
	private InverseBindingListener mboundView1treStateAttrChanged = new InverseBindingListener() {
		// Runs when the first box reports a state change; it reads the box's current Boolean and
		// stores it in the item.
		@Override
		public void onChange() {
			// Inverse of Item.isCustomerObservationRelevant
			//         is Item.setIsCustomerObservationRelevant((Boolean) value)
			Boolean callbackArg_0 = BesaBindingAdapter.getTreState(mboundView1);
			// localize variables for thread safety
			// item != null
			boolean itemJavaLangObjectNull = false;
			// item
			BesaAssessmentMainRelevanceHeaderItem item = mItem;


			// With no item bound yet, the user's change is dropped rather than stored.
			itemJavaLangObjectNull = (item) != (null);
			if (itemJavaLangObjectNull) {

				item.setIsCustomerObservationRelevant(callbackArg_0);
			}
		}
	};
	private InverseBindingListener mboundView2treStateAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of Item.isCustomerInterviewRelevant
			//         is Item.setIsCustomerInterviewRelevant((Boolean) value)
			Boolean callbackArg_0 = BesaBindingAdapter.getTreState(mboundView2);
			// localize variables for thread safety
			// item != null
			boolean itemJavaLangObjectNull = false;
			// item
			BesaAssessmentMainRelevanceHeaderItem item = mItem;


			itemJavaLangObjectNull = (item) != (null);
			if (itemJavaLangObjectNull) {

				item.setIsCustomerInterviewRelevant(callbackArg_0);
			}
		}
	};
	private InverseBindingListener mboundView3treStateAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of Item.isFigureInterviewRelevant
			//         is Item.setIsFigureInterviewRelevant((Boolean) value)
			Boolean callbackArg_0 = BesaBindingAdapter.getTreState(mboundView3);
			// localize variables for thread safety
			// item != null
			boolean itemJavaLangObjectNull = false;
			// item
			BesaAssessmentMainRelevanceHeaderItem item = mItem;


			itemJavaLangObjectNull = (item) != (null);
			if (itemJavaLangObjectNull) {

				item.setIsFigureInterviewRelevant(callbackArg_0);
			}
		}
	};
	// callbacks
	@Nullable
	private final View.OnClickListener mCallback62;
	/**
	 * The numbers in these names do not follow the boxes: mCallback60 carries id 1 for the first
	 * box, mCallback61 id 2 for the second, and mCallback62 id 3 for the third.
	 */
	@Nullable
	private final View.OnClickListener mCallback60;
	@Nullable
	private final View.OnClickListener mCallback61;
	// General
	private long mDirtyFlags = -1L;

	/**
	 * The count 4 sizes the bindings array to hold the root at index 0 and the three boxes at
	 * indexes 1 to 3.
	 */
	public BesaAssessmentMainRelevanceHeaderItemBindingLargeLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private BesaAssessmentMainRelevanceHeaderItemBindingLargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// One local field slot is reserved, and the item occupies it as slot 0 in setItem.
		super(bindingComponent, root, 1);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (CheckBoxTriStates) bindings[1];
		this.mboundView1.setTag(null);
		this.mboundView2 = (CheckBoxTriStates) bindings[2];
		this.mboundView2.setTag(null);
		this.mboundView3 = (CheckBoxTriStates) bindings[3];
		this.mboundView3.setTag(null);
		// setRootTag attaches this binding to the root view so that a later lookup of the view can
		// find it.
		setRootTag(root);
		// listeners
		mCallback62 = new OnClickListener(this, 3);
		mCallback60 = new OnClickListener(this, 1);
		mCallback61 = new OnClickListener(this, 2);
		// The full invalidation makes the first executeBindings run every branch, including the
		// one-time installation of the inverse listeners.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// This assigns rather than ORs; 0x20 alone is enough because every branch mask in
			// executeBindings includes it.
			mDirtyFlags = 0x20L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any nonzero bit means a rebind is still pending; this layout has no child bindings
			// to ask.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Ids other than 34 and 9 leave the binding unchanged and return false, so the caller can
		// tell that this layout has no such variable.
		boolean variableSet = true;
		// 34: item, 9: clickHandler
		if (34 == variableId) {
			setItem((BesaAssessmentMainRelevanceHeaderItem) variable);
		} else if (9 == variableId) {
			setClickHandler((BesaSectionMainRelevanceClickHandler) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setItem(@Nullable BesaAssessmentMainRelevanceHeaderItem Item) {
		// Moves the property-change observation from the old item to the new one, so that its
		// changes arrive in onFieldChange with local id 0.
		updateRegistration(0, Item);
		this.mItem = Item;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(34);
		super.requestRebind();
	}

	@Override
	public void setClickHandler(@Nullable BesaSectionMainRelevanceClickHandler ClickHandler) {
		this.mClickHandler = ClickHandler;
		// No branch in executeBindings tests 0x2, so a handler change alone updates no view; the
		// handler is read fresh from mClickHandler on each click instead.
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(9);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				// Only slot 0, the item, is observed; any other slot returns false and triggers no
				// rebind.
				return onChangeItem((BesaAssessmentMainRelevanceHeaderItem) object, fieldId);
		}
		return false;
	}

	private boolean onChangeItem(BesaAssessmentMainRelevanceHeaderItem Item, int fieldId) {
		// Field id 0 means the whole item changed, so it is treated like a new item and refreshes
		// every view that depends on the item.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		} else if (fieldId == 28) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		} else if (fieldId == 27) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		} else if (fieldId == 29) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// The mask is taken and cleared under the lock, so a change that arrives during binding
		// sets fresh bits and leads to another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// field item
		BesaAssessmentMainRelevanceHeaderItem item = mItem;
		// field clickHandler
		BesaSectionMainRelevanceClickHandler clickHandler = mClickHandler;
		// localize variables for thread safety
		// !item.isReadOnly()
		boolean enabled = false;
		// item != null ? item.isFigureInterviewRelevant : null
		Boolean itemIsFigureInterviewRelevant = null;
		// item != null ? item.isCustomerInterviewRelevant : null
		Boolean itemIsCustomerInterviewRelevant = null;
		// item != null ? item.isCustomerObservationRelevant : null
		Boolean itemIsCustomerObservationRelevant = null;
		// item.isReadOnly() ? @color/primary_svg_tint_light : @color/TextColorLight (mboundView2)
		int itemIsReadOnlyPrimarySvgTintLightTextColorLight = 0;
		// item.isReadOnly() ? @color/primary_svg_tint_light : @color/TextColorLight (mboundView3)
		int itemIsReadOnlyPrimarySvgTintLightTextColorLight1 = 0;
		// item.isReadOnly() ? @color/primary_svg_tint_light : @color/TextColorLight (mboundView1)
		int itemIsReadOnlyPrimarySvgTintLightTextColorLight2 = 0;
		// item.isReadOnly()
		boolean itemIsReadOnly = false;

		// 0x3d is every bit except 0x2, the handler bit, so a handler-only change skips all of the
		// reads below.
		if ((dirtyFlags & 0x3dL) != 0) {


			// The read-only flag is re-read only when the item is replaced or everything is
			// invalidated (0x21), because it sets the text color and clickability of all three
			// boxes together.
			if ((dirtyFlags & 0x21L) != 0) {


				// A null item leaves itemIsReadOnly false, so the boxes get TextColorLight and
				// remain clickable.
				if (item != null) {
					// read item.isReadOnly()
					itemIsReadOnly = item.isReadOnly();
				}
				if ((dirtyFlags & 0x21L) != 0) {
					if (itemIsReadOnly) {
						dirtyFlags |= 0x80L;
						dirtyFlags |= 0x200L;
						dirtyFlags |= 0x800L;
					} else {
						dirtyFlags |= 0x40L;
						dirtyFlags |= 0x100L;
						dirtyFlags |= 0x400L;
					}
				}

				// read item.isReadOnly() ? @color/primary_svg_tint_light : @color/TextColorLight
				itemIsReadOnlyPrimarySvgTintLightTextColorLight1 = ((itemIsReadOnly) ? (getColorFromResource(mboundView3, R.color.primary_svg_tint_light)) : (getColorFromResource(mboundView3, R.color.TextColorLight)));
				// read item.isReadOnly() ? @color/primary_svg_tint_light : @color/TextColorLight
				itemIsReadOnlyPrimarySvgTintLightTextColorLight2 = ((itemIsReadOnly) ? (getColorFromResource(mboundView1, R.color.primary_svg_tint_light)) : (getColorFromResource(mboundView1, R.color.TextColorLight)));
				// read item.isReadOnly() ? @color/primary_svg_tint_light : @color/TextColorLight
				itemIsReadOnlyPrimarySvgTintLightTextColorLight = ((itemIsReadOnly) ? (getColorFromResource(mboundView2, R.color.primary_svg_tint_light)) : (getColorFromResource(mboundView2, R.color.TextColorLight)));
				// read !item.isReadOnly()
				enabled = !itemIsReadOnly;
			}
			// Example: a change to field 29 sets only 0x10; 0x10 & 0x31 is nonzero but 0x10 & 0x21
			// is zero, so only the figure value is read and only the third box is updated.
			if ((dirtyFlags & 0x31L) != 0) {

				if (item != null) {
					// read item.isFigureInterviewRelevant
					itemIsFigureInterviewRelevant = item.getIsFigureInterviewRelevant();
				}
			}
			if ((dirtyFlags & 0x29L) != 0) {

				if (item != null) {
					// read item.isCustomerInterviewRelevant
					itemIsCustomerInterviewRelevant = item.getIsCustomerInterviewRelevant();
				}
			}
			if ((dirtyFlags & 0x25L) != 0) {

				if (item != null) {
					// read item.isCustomerObservationRelevant
					itemIsCustomerObservationRelevant = item.getIsCustomerObservationRelevant();
				}
			}
		}
		// ViewBindingAdapter.setOnClick receives enabled as its clickable flag, so a read-only
		// item leaves all three boxes unclickable while they keep their listeners.
		if ((dirtyFlags & 0x21L) != 0) {

			this.mboundView1.setTextColor(itemIsReadOnlyPrimarySvgTintLightTextColorLight2);
			ViewBindingAdapter.setOnClick(this.mboundView1, mCallback60, enabled);
			this.mboundView2.setTextColor(itemIsReadOnlyPrimarySvgTintLightTextColorLight);
			ViewBindingAdapter.setOnClick(this.mboundView2, mCallback61, enabled);
			this.mboundView3.setTextColor(itemIsReadOnlyPrimarySvgTintLightTextColorLight1);
			ViewBindingAdapter.setOnClick(this.mboundView3, mCallback62, enabled);
		}
		if ((dirtyFlags & 0x25L) != 0) {

			// With no item the value stays null, and that null is what gets passed as the box's
			// state.
			BesaBindingAdapter.setTreState(this.mboundView1, itemIsCustomerObservationRelevant);
		}
		// The inverse listeners are attached only on a full invalidation, normally the first bind,
		// and not again on each item change.
		if ((dirtyFlags & 0x20L) != 0) {

			BesaBindingAdapter.setTreStateListener(this.mboundView1, mboundView1treStateAttrChanged);
			BesaBindingAdapter.setTreStateListener(this.mboundView2, mboundView2treStateAttrChanged);
			BesaBindingAdapter.setTreStateListener(this.mboundView3, mboundView3treStateAttrChanged);
		}
		if ((dirtyFlags & 0x29L) != 0) {

			BesaBindingAdapter.setTreState(this.mboundView2, itemIsCustomerInterviewRelevant);
		}
		if ((dirtyFlags & 0x31L) != 0) {

			BesaBindingAdapter.setTreState(this.mboundView3, itemIsFigureInterviewRelevant);
		}
	}

	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// The source id picks which relevance kind is reported; all three cases pass the current
		// item and differ only in the enum value.
		switch (sourceId) {
			case 1: {
				// localize variables for thread safety
				// clickHandler
				BesaSectionMainRelevanceClickHandler clickHandler1 = mClickHandler;
				// clickHandler != null
				boolean clickHandlerJavaLangObjectNull1 = false;
				// item
				BesaAssessmentMainRelevanceHeaderItem item1 = mItem;


				// A click made while no handler is set does nothing; the item is passed on even
				// when it is null.
				clickHandlerJavaLangObjectNull1 = (clickHandler1 != null);
				if (clickHandlerJavaLangObjectNull1) {

					clickHandler1.onBesaSectionRelevanceClicked(item1, SectionRelevances.CUSTOMER_OBSERVATION);
				}
				break;
			}
			case 2: {
				// localize variables for thread safety
				// clickHandler
				BesaSectionMainRelevanceClickHandler clickHandler1 = mClickHandler;
				// clickHandler != null
				boolean clickHandlerJavaLangObjectNull1 = false;
				// item
				BesaAssessmentMainRelevanceHeaderItem item1 = mItem;


				clickHandlerJavaLangObjectNull1 = (clickHandler1 != null);
				if (clickHandlerJavaLangObjectNull1) {

					clickHandler1.onBesaSectionRelevanceClicked(item1, SectionRelevances.CUSTOMER_INTERVIEW);
				}
				break;
			}
			case 3: {
				// localize variables for thread safety
				// clickHandler
				BesaSectionMainRelevanceClickHandler clickHandler1 = mClickHandler;
				// clickHandler != null
				boolean clickHandlerJavaLangObjectNull1 = false;
				// item
				BesaAssessmentMainRelevanceHeaderItem item1 = mItem;


				clickHandlerJavaLangObjectNull1 = (clickHandler1 != null);
				if (clickHandlerJavaLangObjectNull1) {

					clickHandler1.onBesaSectionRelevanceClicked(item1, SectionRelevances.ATTACHEMENT_FIGURE_INTERVIEW);
				}
				break;
			}
		}
	}
}
