/*
 * Implements the material order dialog binding. The constructor maps three slots, registers the
 * included loading-state binding as a child and requests a full rebind. Setting the view model or
 * the resource, or a change in the view model's materialOrder LiveData, sets bits in mDirtyFlags
 * and schedules executeBindings. That method reads the flags once, enables the close button only
 * when an order value exists and is not loading, forwards the resource and compact mode to the
 * loading state, and then runs the child's bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also reach the child so both bindings stay in step.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entityexport.MaterialOrder;
import ch.root.perigonmobile.viewmodel.MaterialOrderViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;

public class FragmentMaterialOrderDialogBindingImpl extends FragmentMaterialOrderDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root (include index 0) includes loading_state into slot 2. That gives three slots in
    // all: the root, the close button and the nested binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"loading_state"},
        new int[] {2},
        new int[] {R.layout.loading_state});
    sViewsWithIds = null;
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentMaterialOrderDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentMaterialOrderDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two local fields. Field 0 is the materialOrder LiveData registered in
    // executeBindings and field 1 is the loading-state binding, matching the two cases in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (Button) bindings[1]
        , (LoadingStateBinding) bindings[2]
        );
    this.close.setTag(null);
    // Registers the included binding as a child so it is rebound together with this one.
    setContainedBinding(this.loadingState);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    // The child is invalidated as well, so a full rebind of the dialog also refreshes the included
    // views.
    loadingState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (loadingState.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than these two returns false. Ids 72 and 48 are the ones the matching setters
    // report through notifyPropertyChanged.
    if (72 == variableId) {
      setViewModel((MaterialOrderViewModel) variable);
    }
    else if (48 == variableId) {
      setResource((Resource) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MaterialOrderViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }
  @Override
  public void setResource(@Nullable Resource Resource) {
    this.mResource = Resource;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(48);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner on lets the included binding observe its own LiveData under the same
    // lifecycle.
    this.loadingState.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMaterialOrder((LiveData<Resource<MaterialOrder>>) object, fieldId);
      case 1 :
        return onChangeLoadingState((LoadingStateBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMaterialOrder(LiveData<Resource<MaterialOrder>> ViewModelMaterialOrder, int fieldId) {
    // Only a change to the whole value (BR._all) marks the order dirty; any other field id returns
    // false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoadingState(LoadingStateBinding LoadingState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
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
    MaterialOrderViewModel viewModel = mViewModel;
    Resource resource = mResource;
    Resource<MaterialOrder> viewModelMaterialOrderGetValue = null;
    boolean viewModelMaterialOrderGetValueJavaLangObjectNull = false;
    boolean viewModelMaterialOrderGetValueStatusNotLoading = false;
    boolean closeEnabled = false;

    // 0x15 is 0x1 (LiveData changed), 0x4 (view model replaced) and 0x10 (full rebind). Any of
    // these causes the order to be read again.
    if ((dirtyFlags & 0x15L) != 0) {
        LiveData<Resource<MaterialOrder>> viewModelMaterialOrder = null;

        if (viewModel != null) {
            viewModelMaterialOrder = viewModel.materialOrder;
        }

        // Points local field 0 at the current LiveData. Replacing the view model moves the
        // observation to the new materialOrder, and a null one ends it.
        updateLiveDataRegistration(0, viewModelMaterialOrder);

        if (viewModelMaterialOrder != null) {
            viewModelMaterialOrderGetValue = viewModelMaterialOrder.getValue();
        }

        viewModelMaterialOrderGetValueJavaLangObjectNull = viewModelMaterialOrderGetValue != null;
        if (viewModelMaterialOrderGetValueJavaLangObjectNull) {
                // These bits are set only on the local copy to choose the branch below; they never
                // reach mDirtyFlags.
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
    }
    // the status is only read when an order value is present
    if ((dirtyFlags & 0x40L) != 0) {
        Status viewModelMaterialOrderGetValueStatus = viewModelMaterialOrderGetValue != null ? viewModelMaterialOrderGetValue.status : null;
        viewModelMaterialOrderGetValueStatusNotLoading = viewModelMaterialOrderGetValueStatus != Status.LOADING;
    }
    if ((dirtyFlags & 0x15L) != 0) {
        // No order value gives false. A value with status LOADING also gives false. A value with
        // any other status, including a null status, gives true.
        closeEnabled = viewModelMaterialOrderGetValueJavaLangObjectNull ? viewModelMaterialOrderGetValueStatusNotLoading : false;
        this.close.setEnabled(closeEnabled);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // Compact mode is set only on a full rebind, because no other path in this method changes
        // it.
        this.loadingState.setIsCompact(true);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        // 0x18 covers a resource change (0x8) or a full rebind (0x10). The resource is handed
        // unchanged to the included binding.
        this.loadingState.setResource(resource);
    }

    // This runs after the parent has pushed its values into the child, so the child's views
    // reflect this pass.
    executeBindingsOn(loadingState);
  }
  // dirty flag: 0x1 = viewModel.materialOrder, 0x2 = loadingState, 0x4 = viewModel,
  // 0x8 = resource, 0x10 = full rebind, 0x20 = no order value, 0x40 = order value present
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
