package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

/**
 * Implements OnClickListener.Listener so that the callback created in the constructor with id 1
 * routes clicks on the row root back to _internalCallbackOnClick.
 */
public class ItemToDoBindingImpl extends ItemToDoBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id lookup table, mapBindings has no extra entries to add
        // beyond the bound views themselves.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public ItemToDoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array, and the private constructor's casts depend on that
        // slot order: slot 0 is the root LinearLayout, slot 7 the tinted image, and the other
        // slots go to the superclass fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemToDoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the item, as local field 0, matching
        // updateRegistration(0, ...) in setItem and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Each located view's tag is reset to null, and setRootTag then attaches this binding to
        // the root view.
        this.due.setTag(null);
        this.importance.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.readStatus.setTag(null);
        this.sender.setTag(null);
        this.sentDate.setTag(null);
        this.statusText.setTag(null);
        this.subject.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // The first pass starts with only bit 0x4 set, so every view is written even before item
        // or handler exist. With both null, texts become null, colors take the unread and
        // not-overdue branches, and the row is not clickable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops earlier bits; 0x4 intersects both masks tested
                // in executeBindings (0x4 & 0x5 and 0x4 & 0x6 are nonzero), so all views are
                // rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or field change has happened since the last
            // executeBindings cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 34 and 9 are the same ids passed to notifyPropertyChanged; any other id returns
        // false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 34: item
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.ToDoItem) variable);
        }
        // 9: clickHandler
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.ToDoItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.ToDoItem Item) {
        // Registers the item as local field 0 so its change notifications reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending handler bit; 0x1 selects the item-dependent work in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.ToDoItemListener ClickHandler) {
        // The handler is not observed, so only replacing it through this setter marks bit 0x2 and
        // rewires the root's click.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the item, is observed; any other id is reported as
                // unhandled.
                return onChangeItem((ch.root.perigonmobile.vo.ui.ToDoItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.ToDoItem Item, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            // Only a whole-object change (field id 0) marks the item dirty; a change reported for
            // a single property returns false and leaves the views unchanged.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change arriving during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.ui.ToDoItem item = mItem;
        ch.root.perigonmobile.ui.clickhandler.ToDoItemListener clickHandler = mClickHandler;
        // These defaults stay in place for a null item, which gives null texts, unread colors, no
        // overdue tint and an empty status.
        java.lang.String toDoItemSubject = null;
        boolean itemRead = false;
        boolean itemHighImportance = false;
        int senderTextColor = 0;
        org.joda.time.DateTime itemDue = null;
        java.lang.String toDoItemTitle = null;
        boolean itemIsOpen = false;
        android.graphics.drawable.Drawable importanceImage = null;
        int colorEr = 0;
        java.lang.String toDoItemStatus = null;
        int readStatusBackground = 0;
        boolean itemIsOverdue = false;
        org.joda.time.DateTime itemSent = null;
        boolean clickHandlerNullItemNotNull = false;
        boolean itemIsAssumed = false;
        boolean itemIsLowImportance = false;

        // Item values are recomputed when the item changed (0x1) or everything was invalidated
        // (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.sent
                    itemSent = item.sent;
                    // read item.subject
                    toDoItemSubject = item.subject;
                    // read item.isHighImportance()
                    itemHighImportance = item.isHighImportance();
                    // read item.read
                    itemRead = item.read;
                    // read item.title
                    toDoItemTitle = item.title;
                    // read item.due
                    itemDue = item.due;
                    // read item.isOverdue()
                    itemIsOverdue = item.isOverdue();
                    // read item.isOpen()
                    itemIsOpen = item.isOpen();
                }
                // These local branch bits record which side of each condition was taken; 0x8 (not
                // open) and 0x800 (not high importance) decide below whether isAssumed() and
                // isLowImportance() are called at all.
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemHighImportance) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Example: read false and overdue true give colorAccent for the sender text and
                // the read-status background, and red_500 as the tint of mboundView7; read true
                // gives black_primary and black_divider.
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemRead) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemIsOverdue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemIsOpen) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read itemRead ? @color/black_primary : @color/colorAccent
                    senderTextColor = itemRead ? getColorFromResource(sender, R.color.black_primary) : getColorFromResource(sender, R.color.colorAccent);
                    // read itemRead ? @color/black_divider : @color/colorAccent
                    readStatusBackground = itemRead ? getColorFromResource(readStatus, R.color.black_divider) : getColorFromResource(readStatus, R.color.colorAccent);
                    // read itemIsOverdue ? @color/red_500 : @color/black_divider
                    colorEr = itemIsOverdue ? getColorFromResource(mboundView7, R.color.red_500) : getColorFromResource(mboundView7, R.color.black_divider);
        }
        // The row is clickable exactly when a handler is set; whether an item exists is checked
        // only at click time.
        if (((dirtyFlags & 0x6L) != 0)) {

                    // read clickHandler != null
                    clickHandlerNullItemNotNull = (clickHandler) != (null);
        }
        // item is not open
        if (((dirtyFlags & 0x8L)) != 0) {

                // Reached for items that are not open, including a null item because itemIsOpen
                // then stays false; an assumed item gets the assumed label, any other keeps a null
                // status.
                if (item != null) {
                    // read item.isAssumed()
                    itemIsAssumed = item.isAssumed();
                }
            if((dirtyFlags & 0x8L) != 0) {
                if(itemIsAssumed) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if (itemIsAssumed) {
                // read @string/LabelTaskAssumed
                toDoItemStatus = statusText.getResources().getString(R.string.LabelTaskAssumed);
            }
        }
        // item is not of high importance
        if (((dirtyFlags & 0x800L)) != 0) {

                // Reached only when the item is not of high importance, so the all_down icon set
                // here is never overwritten by the high-importance icon below.
                if (item != null) {
                    // read item.isLowImportance()
                    itemIsLowImportance = item.isLowImportance();
                }
            if((dirtyFlags & 0x800L) != 0) {
                if(itemIsLowImportance) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if (itemIsLowImportance) {
                importanceImage = androidx.appcompat.content.res.AppCompatResources.getDrawable(importance.getContext(), R.drawable.all_down);
            }
        }
        // Resulting status: open gives LabelTaskOpen, not open but assumed gives LabelTaskAssumed,
        // else null. Resulting icon: high importance gives all_info_red, low gives all_down, else
        // null, which clears the image.
        if (((dirtyFlags & 0x5L)) != 0) {

                if (itemIsOpen) {
                    // read @string/LabelTaskOpen
                    toDoItemStatus = statusText.getResources().getString(R.string.LabelTaskOpen);
                }
                if (itemHighImportance) {
                    importanceImage = androidx.appcompat.content.res.AppCompatResources.getDrawable(importance.getContext(), R.drawable.all_info_red);
                }
        }
        else {
            importanceImage = null;
            toDoItemStatus = null;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // due and sentDate are formatted as relative date-time text by DateTimeBindingAdapter.
            ch.root.perigonmobile.bindings.DateTimeBindingAdapter.setRelativeDateTimeText(this.due, itemDue);
            this.importance.setImageDrawable(importanceImage);
            // The color int is wrapped in a drawable because the background setter takes a
            // drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.readStatus, androidx.databinding.adapters.Converters.convertColorToDrawable(readStatusBackground));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sender, toDoItemTitle);
            this.sender.setTextColor(senderTextColor);
            ch.root.perigonmobile.bindings.DateTimeBindingAdapter.setRelativeDateTimeText(this.sentDate, itemSent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, toDoItemStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subject, toDoItemSubject);
            // setImageTintList exists only from API 21, so on older devices the overdue tint is
            // not applied.
            if (getBuildSdkInt() >= 21) {
            this.mboundView7.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorEr));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Attaches mCallback15 to the root and sets its clickability from whether a handler
            // exists.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback15, clickHandlerNullItemNotNull);
        }
    }
    /**
     * Reads mItem and mClickHandler once into locals so the null checks and the call see the same
     * references. A click with no handler or no item does nothing; otherwise handleItemClick
     * receives the item's UUID, type and clientId. sourceId and the view are not read, since the
     * root is the only click source.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        ch.root.perigonmobile.vo.ui.ToDoItem item = mItem;
        // clickHandler != null
        boolean clickHandlerNullItemNotNull = false;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.ToDoItemListener clickHandler = mClickHandler;
        // item != null
        boolean itemNotNull = false;



        clickHandlerNullItemNotNull = (clickHandler) != (null);
        if (clickHandlerNullItemNotNull) {




            itemNotNull = (item) != (null);
            if (itemNotNull) {


                clickHandler.handleItemClick(item.getUUID(), item.type, item.clientId);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
        flag 3 (0x8L): item.isOpen() false
        flag 4 (0x10L): item.isOpen() true
        flag 5 (0x20L): item.isLowImportance() false
        flag 6 (0x40L): item.isLowImportance() true
        flag 7 (0x80L): item.isOverdue() false
        flag 8 (0x100L): item.isOverdue() true
        flag 9 (0x200L): item.read false (sender color)
        flag 10 (0x400L): item.read true (sender color)
        flag 11 (0x800L): item.isHighImportance() false
        flag 12 (0x1000L): item.isHighImportance() true
        flag 13 (0x2000L): item.read false (read status color)
        flag 14 (0x4000L): item.read true (read status color)
        flag 15 (0x8000L): item.isAssumed() false
        flag 16 (0x10000L): item.isAssumed() true
    flag mapping end*/
}
