/*
 * Keeps the items RecyclerView in step with viewModel.items. Setting a view model, or a change in
 * that LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings later reads the
 * current LiveData value and passes it to CustomBindingAdapter.setRecyclerViewEntities. Every
 * access to mDirtyFlags happens under the binding's own lock.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.viewmodel.TimeWorkedViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

public class FragmentTimeWorkedBindingImpl extends FragmentTimeWorkedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts at -1, with every bit set, so the binding already counts as dirty before the
   * constructor's invalidateAll narrows the value to 0x4.
   */
  private long mDirtyFlags = -1L;

  public FragmentTimeWorkedBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects the one tagged view into bindings[0]. There are no included layouts and
    // no extra id lookups, so both static tables are null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentTimeWorkedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[0]
    );
    // Clears the marker tag that mapBindings used to find the view. setRootTag then stores this
    // binding on root, so DataBindingUtil can get the binding back from the view.
    this.items.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4L;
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
    // 72 is the id that setVariable routes to the view model. Any other id returns false, which
    // tells the caller the variable does not belong to this layout.
    if (72 == variableId) {
      setViewModel((ch.root.perigonmobile.viewmodel.TimeWorkedViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TimeWorkedViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 alone still passes the 0x7 mask, so a new model makes the next pass re-read items
      // and re-register the observer.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelItems((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelItems(
      LiveData<Resource<List<BaseItem>>> ViewModelItems, int fieldId) {
    switch (fieldId) {
      // 0 stands for "all properties changed"
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A change that arrives during this pass
      // sets new bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TimeWorkedViewModel viewModel = mViewModel;
    Resource<List<BaseItem>> viewModelItemsGetValue = null;
    androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> viewModelItems = null;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.items
          viewModelItems = viewModel.items;
        }
        // This runs even when viewModel is null. Registering null drops the observer on any
        // earlier LiveData, so a replaced model stops driving this list.
        updateLiveDataRegistration(0, viewModelItems);


        if (viewModelItems != null) {
          // read viewModel.items.getValue()
          viewModelItemsGetValue = viewModelItems.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The value is null when there is no model, no LiveData or no value yet, and
      // setRecyclerViewEntities receives it as is.
      CustomBindingAdapter.setRecyclerViewEntities(this.items, viewModelItemsGetValue);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.items
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
