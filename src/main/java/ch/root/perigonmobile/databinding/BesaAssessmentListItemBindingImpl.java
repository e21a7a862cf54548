/*
 * Binds one row of an assessment list to a BesaAssessmentItem and a click handler. Setters record
 * which input changed as bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, reads the item's getters, derives texts, drawables, a colour
 * and a visibility, and writes them to the views. The lock state picks the branch: a locked item
 * shows a lock icon plus who locked it and when, and an open item shows an open icon plus the
 * formatted reassessment date. Clicks on the card and the net-graphic button go through numbered
 * callbacks to _internalCallbackOnClick, which passes the current item to the handler.
 */
package ch.root.perigonmobile.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.db.Converters;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.ui.clickhandler.BesaAssessmentItemClickHandler;
import ch.root.perigonmobile.vo.ui.BesaAssessmentItem;

import org.joda.time.LocalDateTime;

/**
 * Implements OnClickListener.Listener so that both callback objects route back here with their
 * source id.
 */
public class BesaAssessmentListItemBindingImpl extends BesaAssessmentListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Divider and title are found by view id and put into binding slots 6 and 7; the
        // constructor reads the other views from slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.title, 7);
    }
    // views
    @NonNull
    private final ImageView assessmentIcon;
    @NonNull
    private final TextView createInfoText;
    @NonNull
    private final TextView lockStatusText;
    /**
     * Source id 2, attached to the net-graphic button; the id selects the case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener netGraphicClickCallback;
    /**
     * Source id 1, attached to the whole card.
     */
    @Nullable
    private final View.OnClickListener itemClickCallback;

    // 0x1: item, 0x2: clickHandler, 0x4: initial binding; higher bits select the locked/unlocked branches
    private long mDirtyFlags = -1L;

    public BesaAssessmentListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Gathers the layout's eight views into an array indexed as above and hands it to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BesaAssessmentListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; slot 0 holds the item registered in
        // setItem.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.besaAssessmentItemCard.setTag(null);
        this.assessmentIcon = (android.widget.ImageView) bindings[1];
        this.assessmentIcon.setTag(null);
        this.lockStatusText = (android.widget.TextView) bindings[3];
        this.lockStatusText.setTag(null);
        this.createInfoText = (android.widget.TextView) bindings[4];
        this.createInfoText.setTag(null);
        this.textviewButtonItemText.setTag(null);
        this.titleCreateDate.setTag(null);
        setRootTag(root);
        // listeners
        netGraphicClickCallback = new OnClickListener(this, 2);
        itemClickCallback = new OnClickListener(this, 1);
        // Replaces the all-ones starting value with 0x4, so the first executeBindings installs the
        // click listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 alone makes every 0x5-masked block run and,
                // through the lock branch, also sets one of 0x20 or 0x40, so no other bit needs to
                // be kept.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until the executeBindings pass that clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than item or clickHandler, so the caller learns the
        // variable is not part of this layout.
        boolean variableSet = true;
        // 34: item, 9: clickHandler
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.BesaAssessmentItem) variable);
        } else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.BesaAssessmentItemClickHandler) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.BesaAssessmentItem Item) {
        // Moves observable slot 0 to the new item, so property changes from that item reach
        // onFieldChange and those from the old item no longer do.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.BesaAssessmentItemClickHandler ClickHandler) {
            // No binding step reads the handler and no mask tests 0x2, so this flag updates no
            // view. The callbacks read mClickHandler at click time, so a new handler takes effect
            // on the next click.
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
                return onChangeItem((ch.root.perigonmobile.vo.ui.BesaAssessmentItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.BesaAssessmentItem Item, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True tells the base class a rebind is needed. Notifications for single properties
            // return false and leave the row unchanged, so only an all-properties change refreshes
            // it.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so bits set by a setter during
            // this pass survive into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BesaAssessmentItem Item = mItem;
        BesaAssessmentItemClickHandler clickHandler = mClickHandler;
        java.lang.String itemCreateName = null;
        java.lang.Boolean itemIsLocked = null;
        boolean isLocked = false;
        boolean itemHasNetGraphic = false;
        java.lang.String itemFormattedCreateDate = null;
        java.lang.String createInfo = null;
        java.lang.String itemLockName = null;
        java.lang.String itemFormattedLockDate = null;
        java.lang.String statusText = null;
        int netGraphicVisibility = 0;
        LocalDateTime itemReassessmentDate = null;
        java.lang.String besaFormattedReassessmentDate = null;
        Drawable statusDrawable = null;
        Drawable iconDrawable = null;
        int iconBackgroundColor = 0;

        // 0x5 matches a new item (0x1) or the first pass (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
                if (Item != null) {
                    // read Item.createName
                    itemCreateName = Item.getCreateName();
                    // read Item.formattedCreateDate
                    itemFormattedCreateDate = Item.getFormattedCreateDate();
                    // read Item.isLocked
                    itemIsLocked = Item.isLocked();
                    // read Item.hasNetGraphic
                    itemHasNetGraphic = Item.isHasNetGraphic();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemHasNetGraphic) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // Example: creator N and formatted date D give "N, D". With a null item both parts
                // stay null, and string concatenation yields "null, null".
                createInfo = (itemCreateName) + (", ") + (itemFormattedCreateDate);
                // safeUnbox turns a null Boolean into false, including the null left by a null
                // item, so such rows render as open.
                isLocked = ViewDataBinding.safeUnbox(itemIsLocked);
                // GONE rather than INVISIBLE, so the button takes no space when the item has no
                // net graphic.
                netGraphicVisibility = (itemHasNetGraphic) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

            if((dirtyFlags & 0x5L) != 0) {
                // These branch bits go only into the local copy. Later, 0x40 (locked) gates
                // reading the lock name and date, and 0x20 (open) gates formatting the
                // reassessment date, so only the text the status line needs is built.
                if(isLocked) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }

                Context lockStatusContext = this.lockStatusText.getContext();
                statusDrawable = (isLocked) ? (AppCompatResources.getDrawable(lockStatusContext, R.drawable.ic_locked)) : (AppCompatResources.getDrawable(lockStatusContext, R.drawable.ic_besa_reassessment));
                // A locked row uses ic_locked both as the icon and beside the status. An open row
                // uses ic_open_rai_assessment as the icon and ic_besa_reassessment beside the
                // status.
                iconDrawable = AppCompatResources.getDrawable(this.assessmentIcon.getContext(), (!isLocked) ? (R.drawable.ic_open_rai_assessment) : (R.drawable.ic_locked));
                iconBackgroundColor = (isLocked) ? (getColorFromResource(assessmentIcon, R.color.locked_rai_assessment)) : (getColorFromResource(assessmentIcon, R.color.open_rai_assessment));
        }

        if ((dirtyFlags & 0x20L) != 0) {
            if (Item != null) {
                // read Item.reassessmentDate
                itemReassessmentDate = Item.getReassessmentDate();
            }

                // Runs even when the item is null, in which case a null date is passed to the
                // converter.
                besaFormattedReassessmentDate = Converters.getBesaFormattedReassessmentDate(getRoot().getContext(), itemReassessmentDate);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            if (Item != null) {
                // read Item.lockName
                itemLockName = Item.getLockName();
                // read Item.formattedLockDate
                itemFormattedLockDate = Item.getFormattedLockDate();
            }

                // Example: lock name L and lock date D give "L, D"; a null item gives "null,
                // null".
                itemLockName = (itemLockName) + (", ");
                itemLockName = (itemLockName) + (itemFormattedLockDate);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // locked items show who locked them, open ones the reassessment date
            statusText = (isLocked) ? (itemLockName) : (besaFormattedReassessmentDate);
        }
        // Only the first pass installs the listeners. They never need replacing because they read
        // item and handler when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.besaAssessmentItemCard.setOnClickListener(itemClickCallback);
            this.textviewButtonItemText.setOnClickListener(netGraphicClickCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The colour int is wrapped in a drawable and used as the background behind the icon
            // drawable set next.
            ViewBindingAdapter.setBackground(this.assessmentIcon, androidx.databinding.adapters.Converters.convertColorToDrawable(iconBackgroundColor));
            ImageViewBindingAdapter.setImageDrawable(this.assessmentIcon, iconDrawable);
            TextViewBindingAdapter.setDrawableStart(this.lockStatusText, statusDrawable);
            TextViewBindingAdapter.setText(this.lockStatusText, statusText);
            TextViewBindingAdapter.setText(this.createInfoText, createInfo);
            this.textviewButtonItemText.setVisibility(netGraphicVisibility);
            // The created date appears twice: alone here and after the creator's name in
            // createInfo.
            TextViewBindingAdapter.setText(this.titleCreateDate, itemFormattedCreateDate);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases read mItem and mClickHandler at click time and do nothing when no handler is
        // set. The item may be null and is passed on unchanged.
        switch(sourceId) {
            case 1: {
                // item
                ch.root.perigonmobile.vo.ui.BesaAssessmentItem item = mItem;
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.BesaAssessmentItemClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onBesaAssessmentItemClicked(item);
                }
                break;
            }
            case 2: {
                // item
                ch.root.perigonmobile.vo.ui.BesaAssessmentItem item = mItem;
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.BesaAssessmentItemClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onNavigateToNetGraphic(item);
                }
                break;
            }
        }
    }
}
