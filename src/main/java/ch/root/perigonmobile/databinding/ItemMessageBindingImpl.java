/*
 * Binds one MessageItem to the message row. Setters store the item or handler, set a bit in
 * mDirtyFlags and request a rebind; executeBindings later copies the item's values into the views
 * in one pass. Bit 0x1 marks a changed item, 0x2 a changed handler and 0x4 a full refresh.
 * executeBindings takes and clears the flags under the object's lock, then redraws every
 * item-driven view when 0x1 or 0x4 is set. The handler never reaches the views: the root's click
 * listener, installed on a full refresh, reads mItem and mClickHandler at the moment of the click.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.ui.clickhandler.MessageItemClickHandler;
import ch.root.perigonmobile.vo.ui.MessageItem;

public class ItemMessageBindingImpl extends ItemMessageBinding implements OnClickListener.Listener {

  /**
   * The layout includes no other layouts, so mapBindings receives null for them.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views that have ids but no binding expressions get fixed indexes 12 to 14 in the bindings
   * array, after the indexes 0 to 11 taken by the bound views.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.view_itemcontact_divider_bottom, 12);
    sViewsWithIds.put(R.id.guideline_itemmessage_left, 13);
    sViewsWithIds.put(R.id.guideline_itemmessage_top, 14);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback48;

  public ItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the size of the bindings array, covering indexes 0 through 14, where 14 is the highest
    // index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is declared because only the item is observed, at local field 0; each array
    // index picks one view, for example index 1 is the background view and index 2 the mail icon.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[14]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[1]
        );
    // Clears the tags mapBindings used to locate each bound view, leaving those views with no tag.
    this.imageviewItemmessageMail.setTag(null);
    this.imageviewItemmessagePriority.setTag(null);
    this.imageviewItemmessageTaskDueTime.setTag(null);
    this.imageviewItemmessageTaskStatus.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textviewItemmessageBody.setTag(null);
    this.textviewItemmessageName.setTag(null);
    this.textviewItemmessageSubject.setTag(null);
    this.textviewItemmessageTaskDueTime.setTag(null);
    this.textviewItemmessageTaskStatusText.setTag(null);
    this.textviewItemmessageTimeDate.setTag(null);
    this.viewItemmessageBg.setTag(null);
    // Stores this binding on the root view, so a later bind on that view returns this same
    // instance.
    setRootTag(root);
    // listeners
    mCallback48 = new OnClickListener(this, 1);
    // Must come after the click callback is created, because the first executeBindings installs
    // mCallback48 on the root.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing the all-ones initial value; 0x4 alone passes both the
        // 0x5 and the 0x4 test in executeBindings, so one pass draws the item views and sets the
        // click listener.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including 0x2 from the handler setter, until
        // executeBindings clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than 34 or 9, so a caller can tell the variable is not used
    // by this layout; a value of the wrong type fails in the cast with ClassCastException.
    boolean variableSet = true;
    // 34: item, 9: clickHandler
    if (34 == variableId) {
      setItem((MessageItem) variable);
    }
    else if (9 == variableId) {
      setClickHandler((MessageItemClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable MessageItem Item) {
    // Moves the observer from the previous item to the new one as local field 0, so property
    // changes on the item arrive through onFieldChange.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      // Locked because executeBindings reads and clears mDirtyFlags under the same lock.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }
  @Override
  public void setClickHandler(@Nullable MessageItemClickHandler clickHandler) {
    // The handler is not registered for observation; its value is read only when a click arrives.
    this.mClickHandler = clickHandler;
    synchronized(this) {
      // Bit 0x2 lies outside both the 0x5 and the 0x4 masks, so a handler change alone redraws
      // nothing: 0x2 & 0x5 = 0 and 0x2 & 0x4 = 0.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the item is registered, as local field 0; any other id returns false, so no rebind is
    // scheduled.
    switch (localFieldId) {
      case 0 :
        return onChangeItem((MessageItem) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(MessageItem Item, int fieldId) {
    // field id 0 stands for any property of the item
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Returning true makes the base class schedule a rebind; a notification naming one specific
      // property id returns false and leaves the views as they are.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags together means a setter that runs during this pass sets
      // fresh bits for the next pass, and those bits are not wiped here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        boolean itemIsRead = false;
        int taskStateString = 0;
        boolean itemIsTask = false;
        java.lang.String subjectTypeface = null;
        boolean messagePriorityIconInt0 = false;
        int taskStateIcon = 0;
        java.lang.String subject = null;
        java.lang.String name = null;
        int textviewItemmessageNameTextColor = 0;
        boolean itemIsReadForColor = false;
        int itemMessageTypeIcon = 0;
        boolean messagePriorityIcon = false;
        int viewItemmessageBgColor = 0;
        // Reads mItem and mClickHandler once, so the whole pass works from one item even if a
        // setter runs meanwhile.
        MessageItem item = mItem;
        java.lang.String date = null;
        MessageItemClickHandler clickHandler = mClickHandler;
        java.lang.String body = null;

        // The mask 0x5 combines the item bit 0x1 with the full-refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item every local keeps its default: icon ids 0, null texts, and
                // isTask, read and priority false. The task views and the priority icon become
                // GONE, the subject is bold, and the name and background use colorAccent.
                if (item != null) {
                    // read item.taskStateIcon()
                    taskStateIcon = item.taskStateIcon();
                    // read item.Subject
                    subject = item.getSubject();
                    // read item.Body
                    body = item.getBody();
                    // read item.taskStateString()
                    taskStateString = item.taskStateString();
                    // read item.task
                    itemIsTask = item.isTask();
                    // read item.read
                    itemIsRead = item.isRead();
                    // read item.messagePriorityIcon()
                    messagePriorityIcon = item.messagePriorityIcon();
                    // read item.read
                    itemIsReadForColor = item.isRead();
                    // read item.Date
                    date = item.getDate();
                    // read item.Name
                    name = item.getName();
                    // read item.messageTypeIcon()
                    itemMessageTypeIcon = item.messageTypeIcon();
                }

            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsTask) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsRead) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(messagePriorityIcon) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsReadForColor) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
                // read item.read ? "normal" : "bold"
                subjectTypeface = itemIsRead ? "normal" : "bold";
                // read messagePriorityIcon ? View.VISIBLE : View.GONE
                messagePriorityIconInt0 = messagePriorityIcon? true: false;
                // read item.read ? R.color.black_divider : R.color.colorAccent
                viewItemmessageBgColor = itemIsReadForColor? getColorFromResource(viewItemmessageBg, R.color.black_divider): getColorFromResource(viewItemmessageBg, R.color.colorAccent);
                // read item.read ? R.color.black_primary : R.color.colorAccent
                textviewItemmessageNameTextColor = itemIsReadForColor? getColorFromResource(textviewItemmessageName, R.color.black_primary): getColorFromResource(textviewItemmessageName, R.color.colorAccent);
        }
        // Writes every item-driven view whenever 0x1 or 0x4 is set, even if only one property of
        // the item changed.
        if ((dirtyFlags & 0x5L) != 0) {
            CustomBindingAdapter.setImageFromId(this.imageviewItemmessageMail, itemMessageTypeIcon);
            // The priority icon is VISIBLE only when messagePriorityIcon() returns true, and GONE
            // otherwise.
            this.imageviewItemmessagePriority.setVisibility(messagePriorityIconInt0 ? android.view.View.VISIBLE : android.view.View.GONE);
            // The task due-time icon, status icon, due-time text and status text all follow
            // isTask: VISIBLE for a task, GONE otherwise.
            this.imageviewItemmessageTaskDueTime.setVisibility(itemIsTask ? android.view.View.VISIBLE : android.view.View.GONE);
            this.imageviewItemmessageTaskStatus.setVisibility(itemIsTask ? android.view.View.VISIBLE : android.view.View.GONE);
            CustomBindingAdapter.setImageFromId(this.imageviewItemmessageTaskStatus, taskStateIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemmessageBody, body);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemmessageName, name);
            // The name is black_primary when read and colorAccent when unread; the background uses
            // black_divider when read and colorAccent when unread.
            this.textviewItemmessageName.setTextColor(textviewItemmessageNameTextColor);
            // The typeface is passed by name: "normal" for a read item and "bold" for an unread
            // one.
            CustomBindingAdapter.setTypeface(this.textviewItemmessageSubject, subjectTypeface);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemmessageSubject, subject);
            this.textviewItemmessageTaskDueTime.setVisibility(itemIsTask ? android.view.View.VISIBLE : android.view.View.GONE);
            CustomBindingAdapter.setTextFromId(this.textviewItemmessageTaskStatusText, taskStateString);
            this.textviewItemmessageTaskStatusText.setVisibility(itemIsTask ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemmessageTimeDate, date);
            // Converters wraps the resolved color int in a drawable before it becomes the
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewItemmessageBg, androidx.databinding.adapters.Converters.convertColorToDrawable(viewItemmessageBgColor));
        }
        // Only a full refresh sets the listener; the same listener object serves for the life of
        // the binding, so a new item or handler needs no new listener.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback48);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        MessageItem item = mItem;
        // Reads the fields at click time, so the handler receives whatever item is bound at that
        // moment, which may be null.
        boolean clickHandlerJavaLangObjectNull = false;
        MessageItemClickHandler clickHandler = mClickHandler;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // With no handler set, the click does nothing.
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onMessageItemClicked(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
        flag 3 (0x8L): item.read ? "normal" : "bold"
        flag 4 (0x10L): item.read ? "normal" : "bold"
        flag 5 (0x20L): item.read ? R.color.black_divider : R.color.colorAccent
        flag 6 (0x40L): item.read ? R.color.black_divider : R.color.colorAccent
        flag 7 (0x80L): item.read ? R.color.black_primary : R.color.colorAccent
        flag 8 (0x100L): item.read ? R.color.black_primary : R.color.colorAccent
        flag 9 (0x200L): item.task ? View.VISIBLE : View.GONE
        flag 10 (0x400L): item.task ? View.VISIBLE : View.GONE
        flag 11 (0x800L): item.messagePriorityIcon ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): item.messagePriorityIcon ? View.VISIBLE : View.GONE
    flag mapping end*/
}
