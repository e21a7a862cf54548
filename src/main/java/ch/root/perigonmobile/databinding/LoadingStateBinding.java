/*
 * Declares the typed view holder for the loading_state layout: a message text view, a large and a
 * small progress bar, and three bindable inputs. Those inputs are the Resource, a compact flag and
 * a flag that keeps existing data visible when the resource reports an error. Subclasses implement
 * the setters that push these inputs into the views; the getters return the last stored values.
 * Instances come from the static inflate overloads or from bind on an already inflated view, with
 * DataBindingUtil's default component when none is given.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.Resource;

@SuppressWarnings("unchecked")
public abstract class LoadingStateBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSmall;

  /**
   * Null until setResource is called; the subclass treats a null resource as neither loading nor
   * error.
   */
  @Bindable
  protected Resource mResource;

  /**
   * Defaults to false, which in the subclass means a vertical, centred layout with the large
   * progress bar.
   */
  @Bindable
  protected boolean mIsCompact;

  /**
   * Defaults to false, so an error is shown even when the resource still carries data.
   */
  @Bindable
  protected boolean mShowDataOnErrorIfPresent;

  /**
   * The three views come from the inflated loading_state tree in the order the subclass maps them.
   */
  protected LoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, ProgressBar progressBar, ProgressBar progressBarSmall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.progressBar = progressBar;
    this.progressBarSmall = progressBarSmall;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  /**
   * A primitive boolean, so compact mode cannot be unset, only true or false.
   */
  public abstract void setIsCompact(boolean isCompact);

  public boolean getIsCompact() {
    return mIsCompact;
  }

  public abstract void setShowDataOnErrorIfPresent(boolean showDataOnErrorIfPresent);

  public boolean getShowDataOnErrorIfPresent() {
    return mShowDataOnErrorIfPresent;
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because inflateInternal creates the binding registered for loading_state.
    return (LoadingStateBinding)inflateInternal(inflater, R.layout.loading_state, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (LoadingStateBinding)inflateInternal(inflater, R.layout.loading_state, null, false, bindingComponent);
  }

  @NonNull
  public static LoadingStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingStateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view already inflated from loading_state; the layout id selects the binding class.
    return (LoadingStateBinding)bind(bindingComponent, view, R.layout.loading_state);
  }
}
