/*
 * Implements the mailbox binding by mapping five view slots from the inflated layout and tracking
 * pending work in a bit mask of dirty flags. setVm marks the view model dirty and requests a
 * rebind. The framework later calls executeBindings, which copies and clears the flags under the
 * lock. When the view model or a full rebind is flagged, it passes vm.canSendPerigonInfoMessages()
 * to CustomBindingAdapter.showHide for the new-message button. The list and label setters only
 * store their values, so on their own they never cause executeBindings to run.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.viewmodel.MailboxViewModel;
import ch.root.perigonmobile.vo.ui.BaseItem;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class FragmentMailboxBindingImpl extends FragmentMailboxBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The constructor's casts put the root in slot 0 and the button in slot 1. These three ids
    // take slots 2 to 4, which matches the count of 5 given to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mailbox_content, 2);
    sViewsWithIds.put(R.id.mailbox_header_tab_layout, 3);
    sViewsWithIds.put(R.id.mailbox_viewpager, 4);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentMailboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentMailboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FloatingActionButton) bindings[1]
        , (LinearLayout) bindings[2]
        , (TabLayout) bindings[3]
        , (ViewPager) bindings[4]
        );
    this.floatingActionButtonNewMessage.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This runs after the field initializer, so the all-ones start value of mDirtyFlags is
    // replaced by 0x20 and the first executeBindings takes the full-rebind path.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is a plain assignment, not an OR: individually flagged changes are dropped, because
        // 0x20 alone already passes the 0x28 mask used in executeBindings.
        mDirtyFlags = 0x20L;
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
    // Each id routes to one setter, and an unknown id returns false so the caller can tell the
    // variable is not part of this layout. Id 73 is the same id that setVm reports through
    // notifyPropertyChanged.
    if (23 == variableId) {
      setInboxItems((List<BaseItem>) variable);
    }
    else if (65 == variableId) {
      setTaskFilterLabel((String) variable);
    }
    else if (58 == variableId) {
      setServiceFilterLabel((String) variable);
    }
    else if (73 == variableId) {
      setVm((MailboxViewModel) variable);
    }
    else if (42 == variableId) {
      setOutboxItems((List<BaseItem>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInboxItems(@Nullable List<BaseItem> InboxItems) {
    this.mInboxItems = InboxItems;
  }
  @Override
  public void setTaskFilterLabel(@Nullable String TaskFilterLabel) {
    this.mTaskFilterLabel = TaskFilterLabel;
  }
  @Override
  public void setServiceFilterLabel(@Nullable String ServiceFilterLabel) {
    this.mServiceFilterLabel = ServiceFilterLabel;
  }
  @Override
  public void setVm(@Nullable MailboxViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // notifyPropertyChanged lets observers of this binding see the vm change. requestRebind
    // schedules executeBindings instead of running it immediately.
    notifyPropertyChanged(73);
    super.requestRebind();
  }
  @Override
  public void setOutboxItems(@Nullable List<BaseItem> OutboxItems) {
    this.mOutboxItems = OutboxItems;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0 and no observable fields are registered, so there is nothing to
    // react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    boolean vmCanSendPerigonInfoMessagesVmCanSendPerigonInfoMessages0 = false;
    
    long dirtyFlags = 0;
    // Copying and then zeroing under the lock means a setter that flags a change during execution
    // sets a fresh bit and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MailboxViewModel vm = mVm;

    // 0x28 combines the vm bit 0x8 and the full-rebind bit 0x20. For example, after invalidateAll
    // the flags are 0x20, and 0x20 & 0x28 is nonzero. If vm is null, the boolean is false and
    // showHide receives false.
    if ((dirtyFlags & 0x28L) != 0) {
        vmCanSendPerigonInfoMessagesVmCanSendPerigonInfoMessages0 = vm != null && vm.canSendPerigonInfoMessages();
    }
    if ((dirtyFlags & 0x28L) != 0) {
        CustomBindingAdapter.showHide(this.floatingActionButtonNewMessage, vmCanSendPerigonInfoMessagesVmCanSendPerigonInfoMessages0);
    }
  }
  // dirty flag: 0x8 = vm changed, 0x20 = full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
