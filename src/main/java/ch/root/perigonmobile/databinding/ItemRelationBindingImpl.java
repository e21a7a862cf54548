/*
 * Binds one relation row to a RelationItem and a RelationItemClickHandler. The name, relation and
 * comment texts come from the item. The relation and comment views are shown or hidden by whether
 * StringT.isNullOrWhiteSpace reports their text as blank. Setters mark bits in mDirtyFlags (0x1
 * item, 0x2 handler, 0x4 full) and request a rebind, which executeBindings carries out. Clicks on
 * the inner LinearLayout pass the current item to the handler's onClick.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

public class ItemRelationBindingImpl extends ItemRelationBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon and divider carry no binding expressions, so mapBindings locates them by these
        // ids and stores them at indices 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageview_item_relation_icon_left, 5);
        sViewsWithIds.put(R.id.view_item_relation_divider, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;

    private long mDirtyFlags = -1L;

    public ItemRelationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, cover five views found by binding tag and two found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRelationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is the name, 3 the relation and 4 the comment. Only the tag-bound views, not the
        // icon or divider, have their tags cleared below.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textviewItemRelationComment.setTag(null);
        this.textviewItemRelationName.setTag(null);
        this.textviewItemRelationRelation.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all pending bits with 0x4, which every check in executeBindings
                // includes, so the listener and all texts are bound again.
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
            setItem((ch.root.perigonmobile.vo.ui.RelationItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.RelationItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.RelationItem Item) {
        // Moves observation in slot 0 to the new item so that its change events call
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.RelationItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        // Bit 0x2 alone causes no view update, because the handler is read only when a click
        // happens.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.RelationItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the item dirty. Notices for a single property are ignored.
     */
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.RelationItem Item, int fieldId) {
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
        // The flags are taken and reset atomically so that updates made while binding are kept for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemRelationNotNullOrEmpty = false;
        java.lang.String itemRelation = null;
        java.lang.String itemComment = null;
        boolean itemCommentNotNullOrEmpty = false;
        java.lang.String itemName = null;
        ch.root.perigonmobile.vo.ui.RelationItem item = mItem;
        ch.root.perigonmobile.ui.clickhandler.RelationItemClickHandler clickHandler = mClickHandler;

        // Mask 0x5 means item changed or full invalidation. A null item leaves all three strings
        // null before the blank checks run.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.relation
                    itemRelation = item.relation;
                    // read item.comment
                    itemComment = item.comment;
                    // read item.name
                    itemName = item.name;
                }


                // read !item.relation.isNullOrWhitespace()
                itemRelationNotNullOrEmpty = !ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(itemRelation);
                // read !item.comment.isNullOrWhitespace()
                itemCommentNotNullOrEmpty = !ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(itemComment);
        }
        // The listener goes on the inner LinearLayout at index 1, not the root, and only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback25);
        }
        // Visibility is set before the text, and the text is written even when the view is hidden.
        if ((dirtyFlags & 0x5L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewItemRelationComment, itemCommentNotNullOrEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemRelationComment, itemComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemRelationName, itemName);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewItemRelationRelation, itemRelationNotNullOrEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemRelationRelation, itemRelation);
        }
    }
    /**
     * Looks up the handler and item at click time. With no handler set the click is ignored, and a
     * null item is still passed to onClick.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.RelationItemClickHandler clickHandler = mClickHandler;
        // item
        ch.root.perigonmobile.vo.ui.RelationItem item = mItem;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onClick(item);
        }
    }
}
