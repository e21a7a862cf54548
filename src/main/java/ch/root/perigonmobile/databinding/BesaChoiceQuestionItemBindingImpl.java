/*
 * Keeps a BesaQuestionView and a ChoiceQuestionView in sync with a BesaChoiceQuestionItem in both
 * directions. setItem registers the item as observed local field 0. Each property change reported
 * through onFieldChange sets one bit in mDirtyFlags, and executeBindings later copies and clears
 * those bits and pushes only the affected properties to the views. Going the other way, three
 * InverseBindingListener fields read the edited value back from a view through BesaBindingAdapter
 * and write it into the current item. The answer-delete click reaches the item through
 * _internalCallbackOnClick.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.bindings.BesaBindingAdapter;
import ch.root.perigonmobile.care.besa.EnumItem;
import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.ui.customcontrols.BesaQuestionView;
import ch.root.perigonmobile.ui.customcontrols.ChoiceQuestionView;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaFollowUpMasterQuestionData;

import java.util.List;

public class BesaChoiceQuestionItemBindingImpl extends BesaChoiceQuestionItemBinding implements OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings collects only the two bound views, with nothing coming from
     * included layouts or id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Root-level view that shows the question header and feasibility; bindings[0] of the mapped
     * views.
     */
    @NonNull
    private final BesaQuestionView besaQuestionView;
    /**
     * Holds the answer choices and the other-text input; bindings[1] of the mapped views.
     */
    @NonNull
    private final ChoiceQuestionView choiceQuestionView;
    /**
     * Click callback created once in the constructor with source id 1 and attached on the
     * full-rebind pass.
     */
    @Nullable
    private final android.view.View.OnClickListener callback;
    // listeners
    private InverseBindingListener selectedFeasibilityAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of BesaBindingAdapter.getSelectedFeasibility(besaQuestionView)
            //         is item.setSelectedFeasibility(selectedFeasibility)
            QuestionFeasibilitiesProperty selectedFeasibility = BesaBindingAdapter.getSelectedFeasibility(besaQuestionView);
            // item != null
            boolean itemJavaLangObjectNull = false;

            // Reads mItem each time the listener fires, so a replaced item gets the value and a
            // null item drops it.
            itemJavaLangObjectNull = (mItem) != (null);

            if (itemJavaLangObjectNull) {

                mItem.setSelectedFeasibility(selectedFeasibility);

            }
        }
    };
    /**
     * Copies the other-text from choiceQuestionView into the current item whenever the adapter
     * reports a text change.
     */
    private InverseBindingListener otherTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of BesaBindingAdapter.getOtherText(choiceQuestionView)
            //         is item.setOtherText(otherText)
            String otherText = BesaBindingAdapter.getOtherText(choiceQuestionView);
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (mItem) != (null);

            if (itemJavaLangObjectNull) {

                mItem.setOtherText(otherText);

            }
        }
    };
    /**
     * Copies the choice picked in choiceQuestionView into the current item as its selected item.
     */
    private InverseBindingListener selectedItemAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of BesaBindingAdapter.getSelectedItem(choiceQuestionView)
            //         is item.setSelectedItem(selectedItem)
            IBesaEnum selectedItemGetSelectedItem = BesaBindingAdapter.getSelectedItem(choiceQuestionView);
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (mItem) != (null);

            if (itemJavaLangObjectNull) {

                mItem.setSelectedItem(selectedItemGetSelectedItem);

            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then narrows it to 0x100.
     */
    private long mDirtyFlags = -1L;

    public BesaChoiceQuestionItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Maps the two views of the layout into an array; the private constructor relies on index
        // 0 being the BesaQuestionView and index 1 the ChoiceQuestionView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BesaChoiceQuestionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: the item, registered at local id 0 in setItem.
        super(bindingComponent, root, 1);
        this.besaQuestionView = (BesaQuestionView) bindings[0];
        // Clearing the tags after mapping leaves the views free of binding markers; setRootTag
        // then ties the root view to this binding.
        this.besaQuestionView.setTag(null);
        this.choiceQuestionView = (ChoiceQuestionView) bindings[1];
        this.choiceQuestionView.setTag(null);
        setRootTag(root);
        // listeners
        this.callback = new OnClickListener(this, 1);
        // Schedules the first full binding pass, which also attaches the listeners and click
        // callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, since 0x100 alone already forces every block in
            // executeBindings to run.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including a change not yet bound, counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 34: item
        if (34 == variableId) {
            // An unchecked cast; a value of another type fails with ClassCastException here.
            setItem((BesaChoiceQuestionItem<IBesaEnum>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable BesaChoiceQuestionItem<IBesaEnum> Item) {
        // Moves the property-change listener from the old item to the new one, so later changes of
        // this item arrive in onFieldChange as local field 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 makes executeBindings re-read every property of the new item, including the
            // five that have no flag of their own.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only one, so any other id is ignored and reported as
                // unchanged.
                return onChangeItem((BesaChoiceQuestionItem<IBesaEnum>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(BesaChoiceQuestionItem<IBesaEnum> Item, int fieldId) {
        // fieldId 0 means all properties changed and is treated like a new item; each other id
        // maps to exactly one bit, for example 46 sets 0x2, and that bit alone re-runs only the
        // readOnly block below.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 68) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 40) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 56) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // A property id not listed here returns false, and no rebind is triggered for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared under the lock; a change that arrives during this pass
            // sets fresh bits and so leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean readOnly = false;
        boolean hasOtherText = false;
        int questionQuestion = 0;
        int textInsteadOfQuestionTextInsteadOfQuestion = 0;
        QuestionFeasibilitiesProperty selectedFeasibilitySelectedFeasibility = null;
        String questionQuestionNumber = null;
        String otherText = null;
        String otherTextErrorText = null;
        QuestionFeasibilitiesProperty enabledFeasibilitiesEnabledFeasibilities = null;
        BesaFollowUpMasterQuestionData followUpMasterQuestionDataFollowUpMasterQuestionData = null;
        List<EnumItem<IBesaEnum>> enumItemsEnumItems = null;
        IBesaEnum itemSelectedItem = null;
        // When item is null, every local keeps its default (false, 0 or null), and those defaults
        // are what the views receive.
        BesaChoiceQuestionItem<IBesaEnum> item = mItem;

        // 0x1ff covers all nine bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // question, questionNumber, enumItems, followUpMasterQuestionData and
            // enabledFeasibilities have no bit of their own, so they are re-read only when the
            // item is replaced (0x1) or everything is invalidated (0x100).
            if (!((dirtyFlags & 0x101L) == 0)) {

                if (item != null) {
                    // read item.question
                    questionQuestion = item.getQuestion();
                    // read item.questionNumber
                    questionQuestionNumber = item.getQuestionNumber();
                    // read item.enumItems
                    enumItemsEnumItems = item.getEnumItems();
                    // read item.followUpMasterQuestionData
                    followUpMasterQuestionDataFollowUpMasterQuestionData = item.getFollowUpMasterQuestionData();
                    // read item.enabledFeasibilities
                    enabledFeasibilitiesEnabledFeasibilities = item.getEnabledFeasibilities();
                }
            }
            if (!((dirtyFlags & 0x111L) == 0)) {

                if (item != null) {
                    // read item.hasOtherText
                    hasOtherText = item.isHasOtherText();
                }
            }
            // Each mask joins 0x101 with one property bit; for example a readOnly change sets 0x2,
            // and 0x2 & 0x103 is non-zero, so only this read and the matching view update run.
            if (!((dirtyFlags & 0x103L) == 0)) {

                if (item != null) {
                    // read item.readOnly
                    readOnly = item.isReadOnly();
                }
            }
            if (!((dirtyFlags & 0x121L) == 0)) {

                if (item != null) {
                    // read item.otherText
                    otherText = item.getOtherText();
                }
            }
            if (!((dirtyFlags & 0x109L) == 0)) {

                if (item != null) {
                    // read item.textInsteadOfQuestion
                    textInsteadOfQuestionTextInsteadOfQuestion = item.getTextInsteadOfQuestion();
                }
            }
            if (!((dirtyFlags & 0x181L) == 0)) {

                if (item != null) {
                    // read item.selectedItem
                    itemSelectedItem = item.getSelectedItem();
                }
            }
            if (!((dirtyFlags & 0x141L) == 0)) {

                if (item != null) {
                    // read item.otherTextErrorText
                    otherTextErrorText = item.getOtherTextErrorText();
                }
            }
            if (!((dirtyFlags & 0x105L) == 0)) {

                if (item != null) {
                    // read item.selectedFeasibility
                    selectedFeasibilitySelectedFeasibility = item.getSelectedFeasibility();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x101L) != 0) {

            this.besaQuestionView.setEnabledFeasibilities(enabledFeasibilitiesEnabledFeasibilities);
            this.besaQuestionView.setQuestionNumber(questionQuestionNumber);
            this.besaQuestionView.setQuestionText(questionQuestion);
            BesaBindingAdapter.setMasterQuestionData(this.besaQuestionView, followUpMasterQuestionDataFollowUpMasterQuestionData);
            this.choiceQuestionView.setEnumItems(enumItemsEnumItems);
        }
        // Listeners and the delete callback are attached only on the 0x100 pass, not on setItem;
        // since they read mItem when they fire, they still follow a replaced item.
        if ((dirtyFlags & 0x100L) != 0) {

            this.besaQuestionView.setOnAnswerDeleteClick(this.callback);
            BesaBindingAdapter.setSelectedFeasibilityListener(this.besaQuestionView, selectedFeasibilityAttrChanged);
            BesaBindingAdapter.setOtherTextListener(this.choiceQuestionView, otherTextAttrChanged);
            BesaBindingAdapter.setListener(this.choiceQuestionView, selectedItemAttrChanged);
        }
        // The read-only state goes to both views together.
        if ((dirtyFlags & 0x103L) != 0) {

            this.besaQuestionView.setReadOnly(readOnly);
            this.choiceQuestionView.setReadOnly(readOnly);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // Routed through BesaBindingAdapter rather than a plain setter on the view.
            BesaBindingAdapter.setSelectedFeasibility(this.besaQuestionView, selectedFeasibilitySelectedFeasibility);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.besaQuestionView.setTextInsteadOfQuestion(textInsteadOfQuestionTextInsteadOfQuestion);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            this.choiceQuestionView.setHasOtherText(hasOtherText);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            BesaBindingAdapter.setOtherText(this.choiceQuestionView, otherText);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            BesaBindingAdapter.setOtherTextErrorText(this.choiceQuestionView, otherTextErrorText);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The selected item is pushed after setEnumItems in the same pass, so on a full rebind
            // the list of choices is set before the choice.
            BesaBindingAdapter.setSelectedItem(this.choiceQuestionView, itemSelectedItem);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // sourceId is not checked, because callback is the only click source; with no item set the
        // click does nothing.
        BesaChoiceQuestionItem<IBesaEnum> item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item.onAnswerDeleteClicked();
        }
    }
    // dirty flag
    // 8 features
    // flag mapping
    // flag 0 (0x1L): item
    // flag 1 (0x2L): item.readOnly
    // flag 2 (0x4L): item.selectedFeasibility
    // flag 3 (0x8L): item.textInsteadOfQuestion
    // flag 4 (0x10L): item.hasOtherText
    // flag 5 (0x20L): item.otherText
    // flag 6 (0x40L): item.otherTextErrorText
    // flag 7 (0x80L): item.selectedItem
    // flag 8 (0x100L): invalidate all
    // flag mapping end
}
