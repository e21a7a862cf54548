/*
 * Binds one multiple-choice question item to two custom views in both directions. Item values flow
 * into a BesaQuestionView and a MultipleChoiceQuestionView, and three inverse listeners copy the
 * views' feasibility, other-text and selected-item values back into the item. onChangeItem turns
 * the item's notifications into bits in mDirtyFlags. executeBindings later snapshots those bits
 * and updates only the view properties whose masks they hit. Bit 0x200 is set by invalidateAll and
 * is part of every mask, so the constructor's call forces one full bind, including the one-time
 * listener wiring, and answer-delete clicks are forwarded to the item through
 * _internalCallbackOnClick.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener so this binding can be handed to the OnClickListener built in
 * the constructor.
 */
public class BesaMultipleChoiceQuestionItemBindingImpl extends BesaMultipleChoiceQuestionItemBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    /**
     * Both lookup tables stay null, so mapBindings has no included layouts and no id-only views to
     * record beyond the two bound views.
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
    private final ch.root.perigonmobile.ui.customcontrols.BesaQuestionView questionView;
    /**
     * Created once in the constructor and attached to questionView only when bit 0x200 is set,
     * that is on a full bind.
     */
    @Nullable
    private final View.OnClickListener answerDeleteClickListener;
    @NonNull
    private final ch.root.perigonmobile.ui.customcontrols.MultipleChoiceQuestionView choiceQuestionView;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener selectedFeasibilityAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when questionView reports a feasibility change through the listener registered
        // under bit 0x200. The value is read back through the adapter and stored on the current
        // item, and it is dropped if no item is bound yet.
        @Override
        public void onChange() {
            // Inverse of questionView.selectedFeasibility
            ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty selectedFeasibility = ch.root.perigonmobile.bindings.BesaBindingAdapter.getSelectedFeasibility(questionView);
            // Inverse of item.selectedFeasibility
            ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem<ch.root.perigonmobile.data.IBesaEnum> mItem = BesaMultipleChoiceQuestionItemBindingImpl.this.mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            itemJavaLangObjectNull = (mItem) != (null);

            if (itemJavaLangObjectNull) {

                mItem.setSelectedFeasibility(selectedFeasibility);
            }
        }
    };
    /**
     * Same pattern for the free-text answer: the text is read back from choiceQuestionView and
     * written to item.otherText, or ignored while mItem is null.
     */
    private androidx.databinding.InverseBindingListener otherTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of choiceQuestionView.otherText
            String otherText = ch.root.perigonmobile.bindings.BesaBindingAdapter.getOtherText(choiceQuestionView);
            // Inverse of item.otherText
            ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem<ch.root.perigonmobile.data.IBesaEnum> mItem = BesaMultipleChoiceQuestionItemBindingImpl.this.mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            itemJavaLangObjectNull = (mItem) != (null);

            if (itemJavaLangObjectNull) {

                mItem.setOtherText(otherText);
            }
        }
    };
    /**
     * Registered through BesaBindingAdapter.setListener; copies the view's current selection set
     * into item.selectedItems so the item follows the user's choices.
     */
    private androidx.databinding.InverseBindingListener selectedItemsAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of choiceQuestionView.selectedItems
            java.util.Set<ch.root.perigonmobile.data.IBesaEnum> selectedItems = ch.root.perigonmobile.bindings.BesaBindingAdapter.getSelectedItems(choiceQuestionView);
            // Inverse of item.selectedItems
            ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem<ch.root.perigonmobile.data.IBesaEnum> mItem = BesaMultipleChoiceQuestionItemBindingImpl.this.mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            itemJavaLangObjectNull = (mItem) != (null);

            if (itemJavaLangObjectNull) {

                mItem.setSelectedItems(selectedItems);
            }
        }
    };

    /**
     * Holds one bit per property group plus 0x200 for a full rebind. It starts with all bits set,
     * so hasPendingBindings reports true until the first executeBindings clears it. It is read and
     * written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public BesaMultipleChoiceQuestionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 2 views; the private constructor takes bindings[0] as
        // questionView and bindings[1] as choiceQuestionView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BesaMultipleChoiceQuestionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, slot 0, which setItem uses for the item.
        super(bindingComponent, root, 1
        );

        // bind views
        this.questionView = (ch.root.perigonmobile.ui.customcontrols.BesaQuestionView) bindings[0];
        // Clears the view's tag once the view has been taken from the bindings array.
        this.questionView.setTag(null);

        this.choiceQuestionView = (ch.root.perigonmobile.ui.customcontrols.MultipleChoiceQuestionView) bindings[1];
        this.choiceQuestionView.setTag(null);

        // bind listeners
        setRootTag(root);
        // Id 1 is handed to the callback object; _internalCallbackOnClick ignores sourceId, so any
        // click it receives deletes the answer.
        this.answerDeleteClickListener = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);

        // Comes last so that the first rebind is scheduled only after both views and the click
        // listener are assigned, because executeBindings dereferences all three.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them. 0x200 alone is enough because every
                // mask in executeBindings includes it, so all properties and listeners are
                // rebound.
                mDirtyFlags = 0x200L;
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
        // 34 is the variable id this binding treats as item; any other id is rejected and reported
        // by returning false.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem<ch.root.perigonmobile.data.IBesaEnum>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem<ch.root.perigonmobile.data.IBesaEnum> Item) {
        // Observing the new item in slot 0 (and dropping the old one) makes its property
        // notifications arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so a new or null item refreshes all views, but
            // not the listener wiring that only 0x200 guards.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem<ch.root.perigonmobile.data.IBesaEnum>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem<ch.root.perigonmobile.data.IBesaEnum> Item, int fieldId) {
        // Maps the item's notified field ids to dirty bits: 0 shares 0x1 with setItem, 46 is 0x2
        // read-only, 55 is 0x4 feasibility, 68 is 0x8 replacement text, 20 is 0x10 has-other-text,
        // 40 is 0x20 other text, 41 is 0x40 its error text, 57 is 0x80 selected items and 16 is
        // 0x100 exclusive item. Any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their defaults (0, false, null) when item is null, and those defaults
        // are still pushed to the views below.
        int itemQuestion = 0;
        boolean itemIsHasOtherText = false;
        boolean itemIsReadOnly = false;
        int itemTextInsteadOfQuestion = 0;
        java.lang.String itemQuestionNumber = null;
        java.util.Set<ch.root.perigonmobile.data.IBesaEnum> itemSelectedItems = null;
        ch.root.perigonmobile.data.IBesaEnum itemExclusiveEnumItem = null;
        java.util.List<ch.root.perigonmobile.care.besa.EnumItem<ch.root.perigonmobile.data.IBesaEnum>> itemEnumItems = null;
        ch.root.perigonmobile.vo.ui.BesaFollowUpMasterQuestionData itemFollowUpMasterQuestionData = null;
        java.lang.String itemOtherTextErrorText = null;
        ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty itemSelectedFeasibility = null;
        java.util.Set<ch.root.perigonmobile.data.IBesaEnum> itemExclusiveEnumItemGroup = null;
        ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty itemEnabledFeasibilities = null;
        java.lang.String itemOtherText = null;
        ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem<ch.root.perigonmobile.data.IBesaEnum> item = mItem;

        // 0x3ff covers all ten bits. Each later mask is the property's own bit plus 0x1 (new item)
        // and 0x200 (full bind).
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: if only field 46 fired, dirtyFlags is 0x2. 0x2 & 0x201 is 0, so these six
            // values are not read, while 0x2 & 0x203 selects the read-only block below.
            if (((dirtyFlags & 0x201L) != 0)) {

                    if (item != null) {
                        // read item.question
                        itemQuestion = item.getQuestion();
                        // read item.questionNumber
                        itemQuestionNumber = item.getQuestionNumber();
                        // read item.enumItems
                        itemEnumItems = item.getEnumItems();
                        // read item.followUpMasterQuestionData
                        itemFollowUpMasterQuestionData = item.getFollowUpMasterQuestionData();
                        // read item.exclusiveEnumItemGroup
                        itemExclusiveEnumItemGroup = item.getExclusiveEnumItemGroup();
                        // read item.enabledFeasibilities
                        itemEnabledFeasibilities = item.getEnabledFeasibilities();
                    }
            }
            if (((dirtyFlags & 0x211L) != 0)) {

                    if (item != null) {
                        // read item.isHasOtherText()
                        itemIsHasOtherText = item.isHasOtherText();
                    }
            }
            if (((dirtyFlags & 0x203L) != 0)) {

                    if (item != null) {
                        // read item.isReadOnly()
                        itemIsReadOnly = item.isReadOnly();
                    }
            }
            if (((dirtyFlags & 0x221L) != 0)) {

                    if (item != null) {
                        // read item.otherText
                        itemOtherText = item.getOtherText();
                    }
            }
            if (((dirtyFlags & 0x209L) != 0)) {

                    if (item != null) {
                        // read item.textInsteadOfQuestion
                        itemTextInsteadOfQuestion = item.getTextInsteadOfQuestion();
                    }
            }
            if (((dirtyFlags & 0x301L) != 0)) {

                    if (item != null) {
                        // read item.exclusiveEnumItem
                        itemExclusiveEnumItem = item.getExclusiveEnumItem();
                    }
            }
            if (((dirtyFlags & 0x241L) != 0)) {

                    if (item != null) {
                        // read item.otherTextErrorText
                        itemOtherTextErrorText = item.getOtherTextErrorText();
                    }
            }
            if (((dirtyFlags & 0x205L) != 0)) {

                    if (item != null) {
                        // read item.selectedFeasibility
                        itemSelectedFeasibility = item.getSelectedFeasibility();
                    }
            }
            if (((dirtyFlags & 0x281L) != 0)) {

                    if (item != null) {
                        // read item.selectedItems
                        itemSelectedItems = item.getSelectedItems();
                    }
            }
        }
        // The question data, enum list and exclusive group are reapplied only for a new item,
        // field 0 or a full bind, never for a single-property notification.
        if ((dirtyFlags & 0x201L) != 0) {

            this.questionView.setEnabledFeasibilities(itemEnabledFeasibilities);
            this.questionView.setQuestionNumber(itemQuestionNumber);
            this.questionView.setQuestionText(itemQuestion);
            ch.root.perigonmobile.bindings.BesaBindingAdapter.setMasterQuestionData(this.questionView, itemFollowUpMasterQuestionData);
            this.choiceQuestionView.setEnumItems(itemEnumItems);
            this.choiceQuestionView.setExclusiveEnumItemGroup(itemExclusiveEnumItemGroup);
        }
        // Listeners are wired once per full bind. They read mItem when they fire, so replacing the
        // item needs no rewiring.
        if ((dirtyFlags & 0x200L) != 0) {

            this.questionView.setOnAnswerDeleteClick(answerDeleteClickListener);
            ch.root.perigonmobile.bindings.BesaBindingAdapter.setSelectedFeasibilityListener(this.questionView, selectedFeasibilityAttrChanged);
            ch.root.perigonmobile.bindings.BesaBindingAdapter.setOtherTextListener(this.choiceQuestionView, otherTextAttrChanged);
            ch.root.perigonmobile.bindings.BesaBindingAdapter.setListener(this.choiceQuestionView, selectedItemsAttrChanged);
        }
        // Both views take the same read-only value, so the question header and the choice list
        // lock together.
        if ((dirtyFlags & 0x203L) != 0) {

            this.questionView.setReadOnly(itemIsReadOnly);
            this.choiceQuestionView.setReadOnly(itemIsReadOnly);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            ch.root.perigonmobile.bindings.BesaBindingAdapter.setSelectedFeasibility(this.questionView, itemSelectedFeasibility);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            this.questionView.setTextInsteadOfQuestion(itemTextInsteadOfQuestion);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            this.choiceQuestionView.setHasOtherText(itemIsHasOtherText);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            ch.root.perigonmobile.bindings.BesaBindingAdapter.setOtherText(this.choiceQuestionView, itemOtherText);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            ch.root.perigonmobile.bindings.BesaBindingAdapter.setOtherTextErrorText(this.choiceQuestionView, itemOtherTextErrorText);
        }
        // Pushes the item's selection into the view; when the user changes it,
        // selectedItemsAttrChanged writes it back to the item.
        if ((dirtyFlags & 0x281L) != 0) {

            ch.root.perigonmobile.bindings.BesaBindingAdapter.setSelectedItems(this.choiceQuestionView, itemSelectedItems);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.choiceQuestionView.setExclusiveEnumItem(itemExclusiveEnumItem);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // Reads mItem at click time, so the click acts on whichever item is bound now; with no
        // item the click does nothing.
        ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem<ch.root.perigonmobile.data.IBesaEnum> mItem = BesaMultipleChoiceQuestionItemBindingImpl.this.mItem;



        itemJavaLangObjectNull = (mItem) != (null);
        if (itemJavaLangObjectNull) {



            mItem.onAnswerDeleteClicked();
        }
    }
}
