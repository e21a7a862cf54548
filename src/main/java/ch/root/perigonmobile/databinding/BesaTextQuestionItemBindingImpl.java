/*
 * Binds a free-text question item to a BesaQuestionView header and an EditText in both directions.
 * Item values are pushed into the views, and two inverse listeners copy the typed text and the
 * chosen feasibility back to the item. onChangeItem turns item notifications into bits in
 * mDirtyFlags, and executeBindings snapshots and clears them, then updates only the views whose
 * masks match. Bit 32 comes from invalidateAll, which the constructor calls once; it is in every
 * mask and is the only bit that wires the listeners, and answer-delete clicks reach the item
 * through _internalCallbackOnClick.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.root.perigonmobile.bindings.BesaBindingAdapter;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.ui.customcontrols.BesaQuestionView;
import ch.root.perigonmobile.vo.ui.BesaFollowUpMasterQuestionData;
import ch.root.perigonmobile.vo.ui.BesaTextQuestion;

public class BesaTextQuestionItemBindingImpl extends BesaTextQuestionItemBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final BesaQuestionView questionView;
    @Nullable
    private final View.OnClickListener answerDeleteClickListener;
    /**
     * Both inverse listeners are created in the constructor before invalidateAll, so the first
     * executeBindings can register them.
     */
    private InverseBindingListener besaTextQuestionViewTextAttrChanged;
    private InverseBindingListener selectedFeasibilityAttrChanged;
    /**
     * Bits: 1 is a new item or field 0, 2 read-only (field 46), 4 feasibility (55), 8 replacement
     * text (68), 16 answer text (67) and 32 a full bind. The field is guarded by
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public BesaTextQuestionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BesaTextQuestionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot count 1 is for the observed item. bindings[1] is handed to the base as the
        // EditText, and bindings[0] becomes the question header below.
        super(bindingComponent, root, 1, (EditText)bindings[1]);
        this.besaTextQuestionViewTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                // Fires on each text change once setTextWatcher has installed it. The string goes
                // into item.setText, or is discarded while no item is bound.
                String besaTextQuestionViewTextString = TextViewBindingAdapter.getTextString(BesaTextQuestionItemBindingImpl.this.besaTextQuestionView);
                BesaTextQuestion item = BesaTextQuestionItemBindingImpl.this.mItem;
                boolean itemJavaLangObjectNull = item != null;
                if (itemJavaLangObjectNull) {
                    item.setText(besaTextQuestionViewTextString);
                }

            }
        };
        this.selectedFeasibilityAttrChanged = new InverseBindingListener() {
            public void onChange() {
                QuestionFeasibilitiesProperty selectedFeasibility = BesaBindingAdapter.getSelectedFeasibility(BesaTextQuestionItemBindingImpl.this.questionView);
                BesaTextQuestion item = BesaTextQuestionItemBindingImpl.this.mItem;
                boolean itemJavaLangObjectNull = item != null;
                if (itemJavaLangObjectNull) {
                    item.setSelectedFeasibility(selectedFeasibility);
                }

            }
        };
        this.besaTextQuestionView.setTag((Object)null);
        this.questionView = (BesaQuestionView)bindings[0];
        this.questionView.setTag((Object)null);
        this.setRootTag(root);
        this.answerDeleteClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 32 alone forces everything, since each mask in executeBindings includes it.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 34 is the variable id treated as item; other ids return false.
        if (34 == variableId) {
            this.setItem((BesaTextQuestion)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable BesaTextQuestion Item) {
        // Observing the new item in slot 0 routes its notifications to onFieldChange with
        // localFieldId 0.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onChangeItem((BesaTextQuestion)object, fieldId);
        default:
            return false;
        }
    }

    /**
     * Returning true means a rebind is needed. Ids not listed here, such as 20 or 57, return false
     * and cause no rebind.
     */
    private boolean onChangeItem(BesaTextQuestion Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == 46) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == 55) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == 68) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else if (fieldId == 67) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int itemQuestion = 0;
        String itemQuestionNumber = null;
        BesaFollowUpMasterQuestionData itemFollowUpMasterQuestionData = null;
        String itemText = null;
        int questionViewTextInsteadOfQuestion = 0;
        BesaTextQuestion item = this.mItem;
        QuestionFeasibilitiesProperty itemSelectedFeasibility = null;
        QuestionFeasibilitiesProperty itemEnabledFeasibilities = null;
        boolean itemReadOnly = false;
        boolean itemReadOnlyBesaTextQuestionViewIsEnabled = false;
        // 63 is all six bits. The masks are 33 = 32|1, 35 = 32|2|1, 37 = 32|4|1, 41 = 32|8|1 and
        // 49 = 32|16|1, so each property is refreshed on its own bit, on a new item or on a full
        // bind.
        if ((dirtyFlags & 63L) != 0L) {
            if ((dirtyFlags & 33L) != 0L && item != null) {
                itemQuestion = item.getQuestion();
                itemQuestionNumber = item.getQuestionNumber();
                itemFollowUpMasterQuestionData = item.getFollowUpMasterQuestionData();
                itemEnabledFeasibilities = item.getEnabledFeasibilities();
            }

            // With a null item itemReadOnly stays false, so the EditText ends up enabled and the
            // header not read-only.
            if ((dirtyFlags & 35L) != 0L) {
                if (item != null) {
                    itemReadOnly = item.isReadOnly();
                }

                // the text field is editable only when the item is not read-only
                itemReadOnlyBesaTextQuestionViewIsEnabled = !itemReadOnly;
            }

            if ((dirtyFlags & 41L) != 0L && item != null) {
                questionViewTextInsteadOfQuestion = item.getTextInsteadOfQuestion();
            }

            if ((dirtyFlags & 37L) != 0L && item != null) {
                itemSelectedFeasibility = item.getSelectedFeasibility();
            }

            if ((dirtyFlags & 49L) != 0L && item != null) {
                itemText = item.getText();
            }
        }

        if ((dirtyFlags & 35L) != 0L) {
            this.besaTextQuestionView.setEnabled(itemReadOnlyBesaTextQuestionViewIsEnabled);
            this.questionView.setReadOnly(itemReadOnly);
        }

        // Typing calls item.setText through the watcher. If the item then reports field 67, bit 16
        // sends the same text back here, and TextViewBindingAdapter.setText leaves the view
        // untouched when the text is unchanged.
        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.besaTextQuestionView, itemText);
        }

        // Listener wiring runs only on a full bind. The listeners read mItem when they fire, so
        // replacing the item needs no rewiring.
        if ((dirtyFlags & 32L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.besaTextQuestionView, null, null, null, this.besaTextQuestionViewTextAttrChanged);
            this.questionView.setOnAnswerDeleteClick(this.answerDeleteClickListener);
            BesaBindingAdapter.setSelectedFeasibilityListener(this.questionView, this.selectedFeasibilityAttrChanged);
        }

        // Header data is reapplied only for a new item, field 0 or a full bind; no other field id
        // in onChangeItem maps to bit 1.
        if ((dirtyFlags & 33L) != 0L) {
            this.questionView.setEnabledFeasibilities(itemEnabledFeasibilities);
            this.questionView.setQuestionNumber(itemQuestionNumber);
            this.questionView.setQuestionText(itemQuestion);
            BesaBindingAdapter.setMasterQuestionData(this.questionView, itemFollowUpMasterQuestionData);
        }

        if ((dirtyFlags & 37L) != 0L) {
            BesaBindingAdapter.setSelectedFeasibility(this.questionView, itemSelectedFeasibility);
        }

        if ((dirtyFlags & 41L) != 0L) {
            this.questionView.setTextInsteadOfQuestion(questionViewTextInsteadOfQuestion);
        }

    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean itemJavaLangObjectNull = false;
        // Uses the item bound at click time; with none, the click is ignored.
        BesaTextQuestion item = this.mItem;
        itemJavaLangObjectNull = item != null;
        if (itemJavaLangObjectNull) {
            item.onAnswerDeleteClicked();
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
