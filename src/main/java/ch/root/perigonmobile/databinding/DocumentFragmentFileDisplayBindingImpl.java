/*
 * Maps the views of document_fragment_file_display into the base class fields; there is no data to
 * bind. A static table gives each view id a slot, mapBindings fills eight slots with the root
 * FrameLayout in slot 0, and the constructor casts the slots into the base constructor. With no
 * variables and no observers, executeBindings only clears the dirty flag.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ch.root.perigonmobile.R;

public class DocumentFragmentFileDisplayBindingImpl extends DocumentFragmentFileDisplayBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids fill slots 1 to 7 and slot 0 is the root, so the count of 8 passed to
        // mapBindings must stay one more than the highest slot used here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_view, 1);
        sViewsWithIds.put(R.id.pdfView, 2);
        sViewsWithIds.put(R.id.noDocumentSelectedTextView, 3);
        sViewsWithIds.put(R.id.progress_layoutFileDisplay, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.progress_info, 6);
        sViewsWithIds.put(R.id.floating_action_button_rotate_photo_view, 7);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;
    // Dirty flag
    private long mDirtyFlags = -1L;

    public DocumentFragmentFileDisplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DocumentFragmentFileDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order: slot 7, the
        // floating action button, comes first and slot 4, the progress layout, comes last.
        super(bindingComponent, root, 0
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (com.github.barteksc.pdfviewer.PDFView) bindings[2]
                , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[4]
        );
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on data, so the pass only clears the flags, which makes
        // hasPendingBindings return false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
