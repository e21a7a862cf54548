/*
 * Exposes four views of the important notice card as typed fields: the header text, the message
 * text, the notice list and the LinearLayout around it. It also declares one bindable
 * ImportantNoticeViewModel variable. Instances come from the inflate overloads, which build
 * R.layout.card_important_notice, or from bind on an existing view of that layout; every path ends
 * in ViewDataBinding's inflateInternal or bind. setViewModel is abstract, and
 * CardImportantNoticeBindingImpl overrides it to record the model and schedule a rebind.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel;

public abstract class CardImportantNoticeBinding extends ViewDataBinding {
  /**
   * Holds a LinearLayout, which the Impl takes from the view registered under
   * R.id.framelayout_important_notice.
   */
  @NonNull
  public final LinearLayout framelayoutImportantNotice;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerviewImportantNotice;

  @NonNull
  public final TextView textviewSessionDetailsHeaderNotice;

  /**
   * Written by CardImportantNoticeBindingImpl.setViewModel and read on each executeBindings pass.
   * When it is null, every LiveData read yields null, which unboxes to false.
   */
  @Bindable
  protected ImportantNoticeViewModel mViewModel;

  /**
   * Only stores the resolved views. The Impl passes 3 as _localFieldCount, one slot for each
   * LiveData it observes.
   */
  protected CardImportantNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout framelayoutImportantNotice, TextView message,
      RecyclerView recyclerviewImportantNotice, TextView textviewSessionDetailsHeaderNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framelayoutImportantNotice = framelayoutImportantNotice;
    this.message = message;
    this.recyclerviewImportantNotice = recyclerviewImportantNotice;
    this.textviewSessionDetailsHeaderNotice = textviewSessionDetailsHeaderNotice;
  }

  public abstract void setViewModel(@Nullable ImportantNoticeViewModel viewModel);

  @Nullable
  public ImportantNoticeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CardImportantNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardImportantNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller must add the
    // returned view itself.
    return ViewDataBinding.<CardImportantNoticeBinding>inflateInternal(inflater, R.layout.card_important_notice, root, attachToRoot, component);
  }

  @NonNull
  public static CardImportantNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardImportantNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view tree is detached.
    return ViewDataBinding.<CardImportantNoticeBinding>inflateInternal(inflater, R.layout.card_important_notice, null, false, component);
  }

  public static CardImportantNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardImportantNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an existing card_important_notice view. The cast narrows
    // the base-typed result.
    return (CardImportantNoticeBinding)bind(component, view, R.layout.card_important_notice);
  }
}
