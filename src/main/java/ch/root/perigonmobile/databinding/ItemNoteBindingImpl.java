/*
 * Binds one NoteItem to the note row. The setters store the item or handler, set a bit in
 * mDirtyFlags and request a rebind; executeBindings later copies the values into the views under
 * the same flag scheme as the message row. Bit 0x1 marks a changed item, 0x2 a changed handler and
 * 0x4 a full refresh, and the item views are redrawn when 0x1 or 0x4 is set. The row shows a
 * status icon, the title, a mark color and a validity period built from the two formatted dates. A
 * click hands the current item to the current handler.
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
import ch.root.perigonmobile.ui.clickhandler.NoteItemClickHandler;
import ch.root.perigonmobile.vo.ui.NoteItem;

public class ItemNoteBindingImpl extends ItemNoteBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The divider has an id but no binding expression, so it takes fixed index 5, after the bound
    // views at indexes 0 to 4.
    sViewsWithIds.put(R.id.textview_itemnote_divider, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback68;

  public ItemNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the size of the bindings array, covering indexes 0 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is declared because only the item is observed; index 1 is the mark-color
    // background and index 2 the status icon.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[2]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[1]
        );
    // Clears the tags mapBindings used to locate each bound view.
    this.imageviewItemnoteSymbol.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textviewItemnoteGroup.setTag(null);
    this.textviewItemnoteTitle.setTag(null);
    this.viewItemnoteBg.setTag(null);
    setRootTag(root);
    // listeners
    mCallback68 = new OnClickListener(this, 1);
    // Runs after mCallback68 exists, because the first pass installs it on the root.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with 0x4, which passes both the 0x5 and the 0x4
        // test, so the first pass draws the item views and attaches the click listener.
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
    // 34: item, 9: clickHandler
    if (34 == variableId) {
      setItem((NoteItem) variable);
    }
    else if (9 == variableId) {
      setClickHandler((NoteItemClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable NoteItem Item) {
    // Moves the observer from the previous item to this one as local field 0, so the item's change
    // notifications reach onFieldChange.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }
  @Override
  public void setClickHandler(@Nullable NoteItemClickHandler clickHandler) {
    this.mClickHandler = clickHandler;
    synchronized(this) {
      // Bit 0x2 matches neither the 0x5 nor the 0x4 mask, so a handler change alone redraws
      // nothing; the click callback reads the new handler directly.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the item is registered; other ids return false and cause no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeItem((NoteItem) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(NoteItem Item, int fieldId) {
    // field id 0 stands for any property of the item
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Only a notification with field id 0 triggers a rebind; a change to one named property
      // returns false.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags together means a setter that runs during this pass leaves
      // bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        boolean itemValidFromIsNull = false;
        java.lang.String itemValidFromFormatted = null;
        int itemNoteStatusIcon = 0;
        java.lang.String itemTitle = null;
        boolean itemValidThruIsNull = false;
        int itemMarkColor = 0;
        java.lang.String itemValidThruFormatted = null;
        java.lang.String itemValidPeriod = null;
        NoteItem item = mItem;
        NoteItemClickHandler clickHandler = mClickHandler;

        // The mask 0x5 combines the item bit 0x1 with the full-refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item, both dates stay null, the title stays null, and the icon id
                // and mark color stay 0.
                if (item != null) {
                    // read item.ValidFromFormatted
                    itemValidFromFormatted = item.getValidFromFormatted();
                    // read item.Title
                    itemTitle = item.getTitle();
                    // read item.noteStatusIcon()
                    itemNoteStatusIcon = item.noteStatusIcon();
                    // read item.MarkColor
                    itemMarkColor = item.getMarkColor();
                    // read item.ValidThruFormatted
                    itemValidThruFormatted = item.getValidThruFormatted();
                }

                // read item.ValidFromFormatted == null
                itemValidFromIsNull = (itemValidFromFormatted) == (null);
                // read item.ValidThruFormatted == null
                itemValidThruIsNull = (itemValidThruFormatted) == (null);

            if((dirtyFlags & 0x5L) != 0) {
                if(itemValidFromIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemValidThruIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read item.ValidFromFormatted == null ? textviewItemnoteGroup.getResources().getString(R.string.LabelUnknown) : item.ValidFromFormatted
                itemValidFromFormatted = itemValidFromIsNull ? textviewItemnoteGroup.getResources().getString(R.string.LabelUnknown) : itemValidFromFormatted;
                // read item.ValidThruFormatted == null ? textviewItemnoteGroup.getResources().getString(R.string.LabelUnlimited) : item.ValidThruFormatted
                itemValidThruFormatted = itemValidThruIsNull ? textviewItemnoteGroup.getResources().getString(R.string.LabelUnlimited) : itemValidThruFormatted;
                // validity period shown as "from - thru"
                itemValidPeriod = itemValidFromFormatted + " - " + itemValidThruFormatted;
        }
        // The group text joins the two dates with " - ", and a missing date is replaced by a label
        // from textviewItemnoteGroup's resources. A from date "X" with no thru date gives "X - "
        // followed by the LabelUnlimited text; a null item gives the LabelUnknown text, " - ",
        // then the LabelUnlimited text.
        if ((dirtyFlags & 0x5L) != 0) {
            CustomBindingAdapter.setImageFromId(this.imageviewItemnoteSymbol, itemNoteStatusIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemnoteGroup, itemValidPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemnoteTitle, itemTitle);
            // The mark color comes from the item and is applied to the background view by
            // CustomBindingAdapter.
            CustomBindingAdapter.setColorFromId(this.viewItemnoteBg, itemMarkColor);
        }
        // Only a full refresh attaches the listener; the same listener object stays in place for
        // later items and handlers.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback68);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        NoteItem item = mItem;
        // Reads the handler at click time, so a handler set after binding takes effect without a
        // rebind.
        boolean clickHandlerJavaLangObjectNull = false;
        NoteItemClickHandler clickHandler = mClickHandler;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // With no handler set, the click does nothing; otherwise the handler receives the bound
        // item, which may be null.
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onNoteItemClicked(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
        flag 3 (0x8L): item.ValidThruFormatted == null ? R.string.LabelUnlimited : item.ValidThruFormatted
        flag 4 (0x10L): item.ValidThruFormatted == null ? R.string.LabelUnlimited : item.ValidThruFormatted
        flag 5 (0x20L): item.ValidFromFormatted == null ? R.string.LabelUnknown : item.ValidFromFormatted
        flag 6 (0x40L): item.ValidFromFormatted == null ? R.string.LabelUnknown : item.ValidFromFormatted
    flag mapping end*/
}
