/*
 * Declares the typed view fields and the bindable CustomerDuplicateViewModel slot for the
 * customer-duplicate list layout, plus static factories that inflate or bind that layout and
 * return its binding. The concrete subclass supplies setViewModel and the observer logic, while
 * getViewModel only returns the last model stored. Each factory without a component argument
 * forwards to its component-taking twin with DataBindingUtil's default component, so both kinds
 * yield the same binding type.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.CustomerDuplicateViewModel;

public abstract class FragmentCustomerDuplicateListBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonContinueWithoutTakeover;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView moreItems;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewDuplicates;

  @NonNull
  public final ScrollView scrollView;

  @Bindable
  protected CustomerDuplicateViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; each view argument is
   * stored as given in its final field.
   */
  protected FragmentCustomerDuplicateListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonContinueWithoutTakeover, CardView cardView,
      TextView moreItems, ProgressBar progressBar, RecyclerView recyclerViewDuplicates,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContinueWithoutTakeover = buttonContinueWithoutTakeover;
    this.cardView = cardView;
    this.moreItems = moreItems;
    this.progressBar = progressBar;
    this.recyclerViewDuplicates = recyclerViewDuplicates;
    this.scrollView = scrollView;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind; null is accepted
   * and clears what the views show.
   */
  public abstract void setViewModel(@Nullable CustomerDuplicateViewModel viewModel);

  @Nullable
  public CustomerDuplicateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCustomerDuplicateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerDuplicateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_customer_duplicate_list and returns the binding created for it, typed by
    // the explicit type argument.
    return ViewDataBinding.<FragmentCustomerDuplicateListBinding>inflateInternal(inflater, R.layout.fragment_customer_duplicate_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomerDuplicateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerDuplicateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply and the caller must attach the
    // root view itself.
    return ViewDataBinding.<FragmentCustomerDuplicateListBinding>inflateInternal(inflater, R.layout.fragment_customer_duplicate_list, null, false, component);
  }

  public static FragmentCustomerDuplicateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerDuplicateListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from
    // fragment_customer_duplicate_list.
    return (FragmentCustomerDuplicateListBinding)bind(component, view, R.layout.fragment_customer_duplicate_list);
  }
}
