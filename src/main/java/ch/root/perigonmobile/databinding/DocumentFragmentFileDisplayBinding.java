/*
 * Declares the binding type for the document_fragment_file_display layout. It has no bindable
 * variables and only holds seven views from that layout: a FloatingActionButton, a TextView for
 * the no-document case, a PDFView, a PhotoView, and a progress area made of a RelativeLayout, a
 * ProgressBar and an info TextView. Callers reach these views through the public final fields. The
 * static inflate and bind methods create or attach an instance through ViewDataBinding with this
 * layout id, and use DataBindingUtil.getDefaultComponent() when no component is given.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class DocumentFragmentFileDisplayBinding extends ViewDataBinding {

    /**
     * The subclass maps this field from id floating_action_button_rotate_photo_view.
     */
    @NonNull
    public final FloatingActionButton floatingActionButtonRotatePhotoView;
    @NonNull
    public final TextView noDocumentSelectedTextView;
    /**
     * pdfView and photoView are both held here; this type does not choose which one is visible.
     */
    @NonNull
    public final PDFView pdfView;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressInfo;
    /**
     * Mapped from id progress_layoutFileDisplay, alongside progressBar and progressInfo from
     * progress_bar and progress_info.
     */
    @NonNull
    public final RelativeLayout progressLayoutFileDisplay;

    /**
     * Parameters arrive in field order, and the subclass fills them from its mapped slots, so any
     * change to this order must be matched at that call.
     */
    protected DocumentFragmentFileDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FloatingActionButton floatingActionButtonRotatePhotoView
            , TextView noDocumentSelectedTextView
            , PDFView pdfView
            , PhotoView photoView
            , ProgressBar progressBar
            , TextView progressInfo
            , RelativeLayout progressLayoutFileDisplay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floatingActionButtonRotatePhotoView = floatingActionButtonRotatePhotoView;
        this.noDocumentSelectedTextView = noDocumentSelectedTextView;
        this.pdfView = pdfView;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.progressInfo = progressInfo;
        this.progressLayoutFileDisplay = progressLayoutFileDisplay;
    }

    @NonNull
    public static DocumentFragmentFileDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.document_fragment_file_display,
     * root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static DocumentFragmentFileDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                             boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DocumentFragmentFileDisplayBinding>inflateInternal(inflater, R.layout.document_fragment_file_display, root, attachToRoot, component);
    }

    @NonNull
    public static DocumentFragmentFileDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the caller adds the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.document_fragment_file_display,
     * null, false, component)
     */
    @NonNull
    @Deprecated
    public static DocumentFragmentFileDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DocumentFragmentFileDisplayBinding>inflateInternal(inflater, R.layout.document_fragment_file_display, null, false, component);
    }

    @NonNull
    public static DocumentFragmentFileDisplayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @NonNull
    @Deprecated
    public static DocumentFragmentFileDisplayBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id passed here selects this layout's binding type.
        return (DocumentFragmentFileDisplayBinding) bind(component, view, R.layout.document_fragment_file_display);
    }
}
