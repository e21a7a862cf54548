/*
 * Declares the abstract binding for the besa_assessment_relevance_header_item layout, holding the
 * item and click-handler variables that concrete layout bindings read when they bind. Subclasses
 * implement the setters, and the static inflate and bind helpers create or attach an instance.
 * Each helper's overload without a component argument falls back to the DataBindingUtil default
 * component.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.BesaSectionRelevanceClickHandler;
import ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem;

/**
 * Provides access to all UI elements of the "besa_assessment_relevance_header_item" layout
 * in a type-safe way.
 */
public abstract class BesaAssessmentRelevanceHeaderItemBinding extends ViewDataBinding {

	// region Variables
	@Bindable
	protected BesaAssessmentRelevanceHeaderItem mItem;

	@Bindable
	protected BesaSectionRelevanceClickHandler mClickHandler;
	// endregion


	protected BesaAssessmentRelevanceHeaderItemBinding(Object component, View root, int localFieldCount) {
		// The local field count tells the base class how many observable slots to reserve for
		// property-change registration.
		super(component, root, localFieldCount);
	}

	/**
	 * An implementation is expected to store the item, mark its views dirty and request a rebind;
	 * the plain getter only returns the stored field.
	 */
	public abstract void setItem(BesaAssessmentRelevanceHeaderItem item);

	public BesaAssessmentRelevanceHeaderItem getItem() {
		return mItem;
	}

	public abstract void setClickHandler(BesaSectionRelevanceClickHandler clickHandler);

	public BesaSectionRelevanceClickHandler getClickHandler() {
		return mClickHandler;
	}

	public static BesaAssessmentRelevanceHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static BesaAssessmentRelevanceHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// The cast relies on this layout id resolving to a subclass of this binding.
		return (BesaAssessmentRelevanceHeaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.besa_assessment_relevance_header_item, root, attachToRoot, component);
	}

	public static BesaAssessmentRelevanceHeaderItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static BesaAssessmentRelevanceHeaderItemBinding inflate(LayoutInflater inflater, Object component) {
		// The view is inflated with no parent and is not attached, so the caller must add the root
		// view itself.
		return (BesaAssessmentRelevanceHeaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.besa_assessment_relevance_header_item, null, false, component);
	}

	public static BesaAssessmentRelevanceHeaderItemBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static BesaAssessmentRelevanceHeaderItemBinding bind(View view, Object component) {
		// Uses the inherited ViewDataBinding bind helper with this layout id to attach a binding
		// to a view that has already been inflated.
		return (BesaAssessmentRelevanceHeaderItemBinding)bind(component, view, R.layout.besa_assessment_relevance_header_item);
	}
}
