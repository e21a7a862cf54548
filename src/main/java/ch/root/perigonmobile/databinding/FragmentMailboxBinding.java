/*
 * Declares the binding type for the mailbox fragment layout. It holds final references to the
 * floating action button, the content container, the tab layout and the view pager, plus five
 * bindable variables whose setters are abstract and supplied by a subclass. Static inflate and
 * bind methods reach R.layout.fragment_mailbox through ViewDataBinding, so callers get an instance
 * from a LayoutInflater or from an already inflated view rather than constructing one. The getters
 * only return the stored variables; whether a view refreshes depends on what the subclass setters
 * do.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.MailboxViewModel;
import ch.root.perigonmobile.vo.ui.BaseItem;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public abstract class FragmentMailboxBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingActionButtonNewMessage;

  @NonNull
  public final LinearLayout mailboxContent;

  @NonNull
  public final TabLayout mailboxHeaderTabLayout;

  @NonNull
  public final ViewPager mailboxViewpager;

  /**
   * Bindable variables are written only through the abstract setters below and read directly by
   * the getters. A getter returns null until its matching setter has been called.
   */
  @Bindable
  protected List<BaseItem> mInboxItems;

  @Bindable
  protected String mServiceFilterLabel;

  @Bindable
  protected String mTaskFilterLabel;

  @Bindable
  protected MailboxViewModel mVm;

  @Bindable
  protected List<BaseItem> mOutboxItems;

  /**
   * The view arguments come from the subclass, which casts them out of the slots mapped for the
   * layout. _localFieldCount tells the superclass how many observable fields the subclass tracks.
   */
  protected FragmentMailboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton floatingActionButtonNewMessage, LinearLayout mailboxContent,
      TabLayout mailboxHeaderTabLayout, ViewPager mailboxViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionButtonNewMessage = floatingActionButtonNewMessage;
    this.mailboxContent = mailboxContent;
    this.mailboxHeaderTabLayout = mailboxHeaderTabLayout;
    this.mailboxViewpager = mailboxViewpager;
  }

  public abstract void setInboxItems(@Nullable List<BaseItem> InboxItems);

  public abstract void setTaskFilterLabel(@Nullable String TaskFilterLabel);

  public abstract void setServiceFilterLabel(@Nullable String ServiceFilterLabel);

  public abstract void setVm(@Nullable MailboxViewModel Vm);

  public abstract void setOutboxItems(@Nullable List<BaseItem> OutboxItems);

  public MailboxViewModel getVm() {
    return mVm;
  }

  public List<BaseItem> getInboxItems() {
    return mInboxItems;
  }

  public String getServiceFilterLabel() {
    return mServiceFilterLabel;
  }

  public String getTaskFilterLabel() {
    return mTaskFilterLabel;
  }

  public List<BaseItem> getOutboxItems() {
    return mOutboxItems;
  }

  @NonNull
  public static FragmentMailboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This is the overload to prefer, because it uses the default binding component. With
    // attachToRoot false, the parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMailboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMailboxBinding>inflateInternal(inflater, R.layout.fragment_mailbox, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the returned root view is not attached to
    // anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMailboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMailboxBinding>inflateInternal(inflater, R.layout.fragment_mailbox, null, false, component);
  }

  public static FragmentMailboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMailboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_mailbox layout, because
    // ViewDataBinding chooses the binding class by layout id.
    return (FragmentMailboxBinding)bind(component, view, R.layout.fragment_mailbox);
  }
}
