/*
 * Declares the frame layout, message text and list views of the important-notice layout together
 * with a bindable ImportantNotesOfTheDayViewModel set through the subclass's setViewModel. The
 * static inflate and bind factories create or attach a binding for that layout, and the overloads
 * without a component pass DataBindingUtil's default component.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel;

public abstract class FragmentImportantNoticeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout framelayoutImportantNotice;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerviewImportantNotice;

  @Bindable
  protected ImportantNotesOfTheDayViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the three views are
   * stored as passed.
   */
  protected FragmentImportantNoticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout framelayoutImportantNotice, TextView message,
      RecyclerView recyclerviewImportantNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framelayoutImportantNotice = framelayoutImportantNotice;
    this.message = message;
    this.recyclerviewImportantNotice = recyclerviewImportantNotice;
  }

  /**
   * The subclass stores the model and schedules a refresh of the views; null is accepted.
   */
  public abstract void setViewModel(@Nullable ImportantNotesOfTheDayViewModel viewModel);

  @Nullable
  public ImportantNotesOfTheDayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentImportantNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImportantNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImportantNoticeBinding>inflateInternal(inflater, R.layout.fragment_important_notice, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImportantNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImportantNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the caller attaches the returned root view and no parent layout
    // parameters apply.
    return ViewDataBinding.<FragmentImportantNoticeBinding>inflateInternal(inflater, R.layout.fragment_important_notice, null, false, component);
  }

  public static FragmentImportantNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImportantNoticeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from fragment_important_notice and casts the result to this
    // type.
    return (FragmentImportantNoticeBinding)bind(component, view, R.layout.fragment_important_notice);
  }
}
