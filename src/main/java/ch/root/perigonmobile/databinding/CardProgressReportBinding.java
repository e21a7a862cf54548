/*
 * Declares the typed view references and bindable variables for the progress-report card layout,
 * along with the static entry points that create a binding or attach one to an existing view. Each
 * inflate overload ends in inflateInternal with R.layout.card_progress_report, and bind casts the
 * result obtained for an existing view. When no component is given, the DataBindingUtil default
 * component is used. Subclasses supply the setters, which decide how a change is stored and when
 * the views refresh; the getters here just return the protected fields those setters write.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.ProgressReportViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

public abstract class CardProgressReportBinding extends ViewDataBinding {
  /**
   * Each view reference is final and set once in the constructor from the mapped layout.
   */
  @NonNull
  public final Button buttonProgressReportShowAll;

  @NonNull
  public final FrameLayout framelayoutProgressReportRecyclerview;

  @NonNull
  public final RecyclerView recyclerviewProgressReport;

  @NonNull
  public final View viewCardStandardDivider;

  /**
   * These fields are protected so that subclass setters can write them. Reading them back through
   * the getters does not trigger a rebind.
   */
  @Bindable
  protected String mCardSubtitle;

  @Bindable
  protected List<BaseItem> mItems;

  @Bindable
  protected ProgressReportViewModel mViewModel;

  @Bindable
  protected Resource mResource;

  /**
   * _localFieldCount tells the base class how many slots to reserve for the observables this
   * layout watches.
   */
  protected CardProgressReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonProgressReportShowAll, FrameLayout framelayoutProgressReportRecyclerview,
      RecyclerView recyclerviewProgressReport, View viewCardStandardDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonProgressReportShowAll = buttonProgressReportShowAll;
    this.framelayoutProgressReportRecyclerview = framelayoutProgressReportRecyclerview;
    this.recyclerviewProgressReport = recyclerviewProgressReport;
    this.viewCardStandardDivider = viewCardStandardDivider;
  }

  public abstract void setCardSubtitle(@Nullable String cardSubtitle);

  @Nullable
  public String getCardSubtitle() {
    return mCardSubtitle;
  }

  public abstract void setItems(@Nullable List<BaseItem> items);

  @Nullable
  public List<BaseItem> getItems() {
    return mItems;
  }

  public abstract void setViewModel(@Nullable ProgressReportViewModel viewModel);

  @Nullable
  public ProgressReportViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  @NonNull
  public static CardProgressReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardProgressReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged. With true, the inflated card is added to root;
    // with false, root only supplies layout parameters.
    return ViewDataBinding.<CardProgressReportBinding>inflateInternal(inflater, R.layout.card_progress_report, root, attachToRoot, component);
  }

  @NonNull
  public static CardProgressReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardProgressReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<CardProgressReportBinding>inflateInternal(inflater, R.layout.card_progress_report, null, false, component);
  }

  public static CardProgressReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardProgressReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base class with this card's layout id and casts the result to this type.
    return (CardProgressReportBinding)bind(component, view, R.layout.card_progress_report);
  }
}
