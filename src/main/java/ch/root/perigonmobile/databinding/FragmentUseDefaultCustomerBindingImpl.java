/*
 * Drives the visibility and text of the use-default-customer layout from the loading and message
 * variables. Each setter stores its value, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings then updates only the views whose inputs changed, using masks built from the
 * flag mapping at the end of the class. Nothing is observed here: the observed field count is 0
 * and onFieldChange returns false.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentUseDefaultCustomerBindingImpl extends FragmentUseDefaultCustomerBinding {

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

  private long mDirtyFlags = -1L;

  public FragmentUseDefaultCustomerBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the number of tagged views that mapBindings collects: the root at index 0,
    // progressRetryView at 1 and textView at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentUseDefaultCustomerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observed fields, because loading and message are plain variables that change only
    // through their setters.
    super(bindingComponent, root, 0
        , (ch.root.perigonmobile.widget.ProgressRetryView) bindings[1]
        , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progressRetryView.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    // Ids 37 and 38 route to setLoading and setMessage; any other id returns false.
    if (37 == variableId) {
      setLoading((java.lang.Boolean) variable);
    }
    else if (38 == variableId) {
      setMessage((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoading(@Nullable Boolean Loading) {
    this.mLoading = Loading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public void setMessage(@Nullable String Message) {
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean loading = mLoading;
    java.lang.String message = mMessage;
    boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;
    boolean loadingNot = false;

    // Mask 0x5 is loading plus invalidate-all. safeUnbox turns a null loading into false, so when
    // no value is set the text view is shown.
    if ((dirtyFlags & 0x5L) != 0) {


      // read androidx.databinding.ViewDataBinding.safeUnbox(loading)
      androidxDatabindingViewDataBindingSafeUnboxLoading = androidx.databinding.ViewDataBinding.safeUnbox(loading);
      // read !androidx.databinding.ViewDataBinding.safeUnbox(loading)
      loadingNot = !androidxDatabindingViewDataBindingSafeUnboxLoading;
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // The progress view receives the raw Boolean, while the text view gets the unboxed inverse
      // of the same value.
      ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.progressRetryView, loading);
      ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textView, loadingNot);
    }
    // Mask 0x6 is message plus invalidate-all. Example: after the first bind, calling setMessage
    // alone leaves 0x2. Since 0x2 & 0x5 is 0, visibility is left untouched, and since 0x2 & 0x6 is
    // 2, only the text is set.
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, message);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): loading
      flag 1 (0x2L): message
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
