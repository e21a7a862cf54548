/*
 * Binds help and input strings into dialog_input_text, which includes dialog_information as a
 * nested binding. setHelpText sets bit 0x1, setInputText sets 0x2 and invalidateAll sets 0x4, and
 * each then requests a rebind. executeBindings writes the input text into editText, forwards the
 * help text to the nested binding's setText and then runs the nested binding's own pass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner are passed on to the nested binding so
 * that both stay in step.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import ch.root.perigonmobile.R;

public class DialogInputTextBindingImpl extends DialogInputTextBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The table has three slots in total; the include named dialog_information sits inside
        // slot 0, the root, and its binding lands in slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[]{"dialog_information"}
                , new int[]{2}
                , new int[]{R.layout.dialog_information});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final DialogInformationBinding mboundView01;
    // Dirty flag
    private long mDirtyFlags = -1L;

    public DialogInputTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 1 holds the EditText and slot 2 the included DialogInformationBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogInputTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
        );
        this.editText.setTag(null);
        mboundView01 = (DialogInformationBinding) bindings[2];
        // Registers the included binding as a child of this one, so that it belongs to this
        // binding.
        setContainedBinding(this.mboundView01);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        // Invalidates the child as well, so a full refresh here also fully rebinds the included
        // view.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included binding counts as pending here.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setHelpText((java.lang.String) variable);
        } else if (24 == variableId) {
            setInputText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHelpText(@Nullable java.lang.String HelpText) {
        this.mHelpText = HelpText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setInputText(@Nullable java.lang.String InputText) {
        this.mInputText = InputText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String helpText = mHelpText;
        java.lang.String inputText = mInputText;

        // Mask 0x6 covers the input text (0x2) and a full refresh (0x4); mask 0x5 covers the help
        // text (0x1) and a full refresh. For example, after only setInputText the flags are 0x2,
        // so editText is written and the child's text is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {

            this.editText.setText(inputText);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView01.setText(helpText);
        }
        // Runs the child's pending bindings now, so the help text set just above appears in the
        // same pass.
        executeBindingsOn(mboundView01);
    }
}
