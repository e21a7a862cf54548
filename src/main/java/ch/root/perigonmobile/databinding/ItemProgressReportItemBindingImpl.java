/*
 * Binds one progress-report row, made of a LinearLayout root, a marker View, an icon and title and
 * subtitle texts, to a ProgressReportItem and a ProgressReportClickHandler. Each setter records
 * what changed as a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits and pushes the item's fields into the views. Change notices from the item
 * arrive through the registration made in setItem and mark the item bit again. Clicks on the root
 * pass through mCallback3 into _internalCallbackOnClick, which hands the current item to the
 * handler.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

public class ItemProgressReportItemBindingImpl extends ItemProgressReportItemBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so this layout maps no included layouts and no views found only by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Bit 0x1 marks a new or changed item, 0x2 a new click handler and 0x4 a full invalidation.
     * Higher bits are only ever set on the local copy inside executeBindings. The constructor's
     * call to invalidateAll replaces the starting -1.
     */
    private long mDirtyFlags = -1L;

    public ItemProgressReportItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views take binding indices 0 to 4, and mapBindings fills the array at those
        // positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemProgressReportItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives the single observable slot, index 0, that setItem
        // registers the item in. Index 2 is the icon, 4 the subtitle and 3 the title.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the binding tags on each bound view leaves the tag free for other uses once the
        // views are mapped.
        this.imageviewItemprogressreportIconLeft.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.textviewItemprogressreportSubtitle.setTag(null);
        this.textviewItemprogressreportTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the value instead of OR-ing it drops any other pending bits. Every
                // later check in executeBindings tests 0x4, so all views and the click listener
                // are bound again.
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
            setItem((ch.root.perigonmobile.vo.ui.ProgressReportItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.ProgressReportClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.ProgressReportItem Item) {
        // Observes the new item in slot 0 in place of any earlier one, so its property-change
        // events reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.ProgressReportClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        // executeBindings never tests bit 0x2 alone. The handler is read at click time, so a new
        // one takes effect without touching any view.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.ProgressReportItem) object, fieldId);
        }
        return false;
    }
    /**
     * Any fieldId other than 0 returns false and leaves the flags untouched, so a notice naming
     * one single property does not rebind the row.
     */
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.ProgressReportItem Item, int fieldId) {
        // 0: any field of the item changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that lands during this pass sets
        // fresh bits and triggers a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int item_isImportant = 0;
        ch.root.perigonmobile.vo.ui.ProgressReportItem item = mItem;
        int item_leftDrawableResourceId = 0;
        java.lang.String itemSubTitle = null;
        java.lang.String itemTitle = null;
        boolean itemIsImportant = false;
        ch.root.perigonmobile.ui.clickhandler.ProgressReportClickHandler clickHandler = mClickHandler;
        boolean ifThenElseResult = false;
        boolean itemSubTitleEmpty = false;
        boolean itemSubTitleNotEmpty = false;
        boolean itemLeftDrawableResourceIdInt0 = false;
        int itemSubTitleNotEmptyViewVISIBLEViewGONE = 0;
        int itemLeftDrawableResourceIdInt0ViewVISIBLEViewGONE = 0;

        // Mask 0x5 is item changed or full invalidation. With a null item every value keeps its
        // default: texts null, drawable id 0, not important.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.isImportant
                    itemIsImportant = item.isImportant;
                    // read item.title
                    itemTitle = item.title;
                    // read item.leftDrawableResourceId
                    item_leftDrawableResourceId = item.leftDrawableResourceId;
                    // read item.subTitle
                    itemSubTitle = item.subTitle;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsImportant) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read item.isImportant ? @color/red_500 : 0
                item_isImportant = ((itemIsImportant) ? (R.color.red_500) : (0));


                // read item.leftDrawableResourceId != 0
                itemLeftDrawableResourceIdInt0 = (item_leftDrawableResourceId) != (0);
                // read item.subTitle equals ""
                itemSubTitleEmpty = "".equals(itemSubTitle);
                // read item.subTitle does not equal ""
                itemSubTitleNotEmpty = (itemSubTitleEmpty) ? (false) : (true);
            if((dirtyFlags & 0x5L) != 0) {
                if(itemLeftDrawableResourceIdInt0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Bit 0x10 is set only when the subtitle differs from "", and it gates the null check
            // below.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemSubTitleNotEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.leftDrawableResourceId != 0 ? @APPVAR(ImageView.VISIBLE) : @APPVAR(ImageView.GONE)
                itemLeftDrawableResourceIdInt0ViewVISIBLEViewGONE = ((itemLeftDrawableResourceIdInt0) ? (androidx.constraintlayout.widget.ConstraintLayout.VISIBLE) : (androidx.constraintlayout.widget.ConstraintLayout.GONE));
        }

        // Worked cases: with a null subtitle, "".equals(null) is false, so 0x10 is set and the
        // null check yields false, giving GONE. With "", 0x10 is not set, giving GONE. With
        // "Done", the result is VISIBLE.
        if (((dirtyFlags & 0x10L) != 0)) {

                // read item.subTitle != null
                ifThenElseResult = (itemSubTitle) != (null);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // read item.subTitle is not "" ? item.subTitle != null : false
                ifThenElseResult = ((itemSubTitleNotEmpty) ? (ifThenElseResult) : (false));
            if((dirtyFlags & 0x5L) != 0) {
                if(ifThenElseResult) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // subtitle shown only when it is neither null nor empty
                itemSubTitleNotEmptyViewVISIBLEViewGONE = ((ifThenElseResult) ? (androidx.constraintlayout.widget.ConstraintLayout.VISIBLE) : (androidx.constraintlayout.widget.ConstraintLayout.GONE));
        }

        // The icon is VISIBLE only for a nonzero drawable id, yet its image is set from the id in
        // both cases.
        if ((dirtyFlags & 0x5L) != 0) {

            this.imageviewItemprogressreportIconLeft.setVisibility(itemLeftDrawableResourceIdInt0ViewVISIBLEViewGONE);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setImageFromId(this.imageviewItemprogressreportIconLeft, item_leftDrawableResourceId);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setColorFromId(this.mboundView1, item_isImportant);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemprogressreportSubtitle, itemSubTitle);
            this.textviewItemprogressreportSubtitle.setVisibility(itemSubTitleNotEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemprogressreportTitle, itemTitle);
        }
        // The listener object never changes, so it is attached only on a full invalidation, which
        // the constructor performs.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
    }
    /**
     * Reads mItem and mClickHandler at click time, not at bind time. When no handler is set the
     * click does nothing, and a null item is passed on unchanged.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        ch.root.perigonmobile.vo.ui.ProgressReportItem item = mItem;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.ProgressReportClickHandler clickHandler = mClickHandler;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onProgressReportClick(item);
        }
    }
}
