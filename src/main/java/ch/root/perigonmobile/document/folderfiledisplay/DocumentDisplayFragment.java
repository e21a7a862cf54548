/*
 * Shows one document at a time, either as a PDF in a PDF view or as a decoded picture in a photo
 * view, and is driven by a presenter through the view methods showFile, closeFile, showProgress
 * and the others. showFile replaces the held document and file, and updateControls then picks the
 * display path by document kind. PDFs load from a file stream with any password the presenter has
 * stored; a password failure opens a text dialog whose confirmed value is saved through the
 * presenter before the PDF is loaded again. A progress overlay is shown while a document is
 * prepared and hidden when loading finishes or fails. Between onStart and onStop a presenter
 * listener reloads the current document if the shown one is deleted, and a flag set on full-screen
 * changes makes the next layout of the PDF view fit the current page to width.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.databinding.DocumentFragmentFileDisplayBinding;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.image.DecodeBitmapListener;
import ch.root.perigonmobile.tools.image.DecodeBitmapTask;
import ch.root.perigonmobile.widget.EditTextDialogFragment;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.UUID;

public class DocumentDisplayFragment extends Fragment implements DocumentContract.DocumentView {

    private DocumentFragmentFileDisplayBinding _binding;

    private Document _document;
    private File _file;
    /**
     * Set by notifyFullScreenChanged and cleared by the PDF view's layout listener once it has
     * fitted the page, so the fit runs once, after the new view size is known.
     */
    private boolean _fitToWidthPending;

    private DocumentContract.Presenter _presenter;

    /**
     * Only deletions matter to this view; the other presenter events are ignored.
     */
    private final DocumentPresenterListener _documentPresenterListener = new DocumentPresenterListener() {
        @Override
        public void onDocumentAdded(UUID documentId) {
        }

        @Override
        public void onDocumentListChanged() {
        }

        @Override
        public void onDocumentsDeleted(HashSet<UUID> documentIds) {
            if (_document == null)
                return;

            // When the shown document is among the deleted ids, the presenter is asked to load the
            // current document again instead of keeping the deleted one on screen.
            if (documentIds.contains(_document.getDocumentId()))
                _presenter.loadCurrentDocument();
        }

        @Override
        public void onDocumentMetadataChanged(UUID documentId) {
        }

        @Override
        public void onIsInSelectionModeChanged() {
        }

        @Override
        public void onOpenDocumentChanged() {
        }

        @Override
        public void onOpenDocumentFolderChanged(UUID documentFolderId) {
        }
    };

    private final EditTextDialogFragment.OnResultListener _passwordDialogResultListener = new EditTextDialogFragment.OnResultListener() {
        @Override
        public void onCancel() {
            // Cancelling leaves the PDF unopened and only tells the user.
            displayMessage(getString(R.string.LabelDocumentPasswordProtectedCanNotOpen));
        }

        @Override
        public void onConfirm(String value) {
            // The password is stored first so that showPdf reads it back through
            // getDocumentPassword on the retry.
            if (_document != null)
                _presenter.setDocumentPassword(_document.getDocumentId(), value);
            showPdf();
        }
    };

    public static DocumentDisplayFragment newInstance() {
        return new DocumentDisplayFragment();
    }

    private void displayMessage(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    private void setNoDocumentSelectedTextViewVisibility(boolean isVisible) {
        if (_binding == null)
            return;

        _binding.noDocumentSelectedTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the held file as a stream, clears what the PDF view showed before and loads the new
     * PDF with any stored password; loading errors arrive later through _pdfLoadErrorListener,
     * while errors from opening the stream are reported here.
     */
    private void showPdf() {

        if (_binding == null)
            return;

        try {
            String password = _presenter.getDocumentPassword(_document.getDocumentId());
            InputStream file = new FileInputStream(_file);
            _binding.pdfView.setVisibility(View.VISIBLE);
            // Recycling before loading makes the view drop the previously loaded document so the
            // new one starts from a fresh state.
            _binding.pdfView.recycle();

            _binding.pdfView.fromStream(file)
                    .onError(_pdfLoadErrorListener)
                    .enableSwipe(true)
                    .scrollHandle(new DefaultScrollHandle(getActivity()))
                    .onLoad(_onLoadCompleteListener)
                    .password(password) // For protected PDF Files
                    .load();

        } catch (Exception ex) {
            displayException(ex);
        }
        // Runs whether or not loading threw, so the placeholder text and the progress overlay are
        // hidden in both cases; the load-complete listener hides the progress again once the PDF
        // is ready.
        setNoDocumentSelectedTextViewVisibility(false);
        hideProgress();
    }

    private void showPicture() {

        // With no view there is nothing to show, but progress is still hidden, as on the decode
        // success and failure paths.
        if (_binding == null) {
            hideProgress();
            return;
        }

        // The rotate button is shown only together with a photo; closeFile hides both again.
        _binding.photoView.setVisibility(View.VISIBLE);
        _binding.floatingActionButtonRotatePhotoView.setVisibility(View.VISIBLE);

        // Decoding runs asynchronously, so the bitmap arrives after this method returns. Progress
        // is hidden when decoding succeeds or fails.
        new DecodeBitmapTask(new DecodeBitmapListener() {
            @Override
            public void onDecoded(Bitmap bitmap) {
                try {
                    _binding.photoView.setImageBitmap(bitmap);
                    setNoDocumentSelectedTextViewVisibility(false);
                    hideProgress();
                } catch (Exception ex) {
                    displayException(ex);
                }
            }

            @Override
            public void onError(Exception ex) {
                displayException(ex);
                hideProgress();
            }
        }).execute(_file.getAbsolutePath(), false);
    }

    /**
     * Does nothing until an activity is attached, which is why onActivityCreated calls it again. A
     * document that is neither a picture nor a PDF leaves both viewers hidden; these are the same
     * two kinds isFileExtensionHandled accepts.
     */
    private void updateControls() {
        if (getActivity() == null) return;

        if (_document != null && _file != null) {
            if (_document.isPicture()) {
                showPicture();
            } else if (_document.isPdf()) {
                showPdf();
            }
        }
    }

    /**
     * Document and file are cleared before the binding check so the held state is reset even
     * without a view. The placeholder text is shown only when no loading will follow: showFile
     * passes true when it has a file, so the placeholder stays hidden until the new document
     * appears.
     */
    @Override
    public void closeFile(boolean willShowLoadingProgress) {
        _document = null;
        _file = null;

        if (_binding == null) return;

        _binding.photoView.setVisibility(View.GONE);
        // Clearing the bitmap drops the reference to the previously decoded image.
        _binding.photoView.setImageBitmap(null);
        _binding.floatingActionButtonRotatePhotoView.setVisibility(View.GONE);

        _binding.pdfView.setVisibility(View.GONE);
        setNoDocumentSelectedTextViewVisibility(!willShowLoadingProgress);
    }

    @Override
    public void displayException(Throwable ex) {
        // Exceptions go to the shared activity handler and other throwables only show their
        // message; if the handler itself fails, the message is shown as a toast instead.
        try {
            if (ex instanceof Exception)
                RActivity.handleException(getContext(), (Exception) ex);
            else
                displayMessage(ex.getMessage());
        } catch (Exception e) {
            displayMessage(ex.getMessage());
        }
    }

    @Override
    public boolean isFileExtensionHandled(Document document) {
        if (document == null) {
            return false;
        }
        return document.isPdf() || document.isPicture();
    }

    /**
     * Marks the flag to scaling the PDF file after a layout pass.
     *
     * @param isFullScreenMode True means the new mode is full screen, false means it is non-full screen
     */
    @Override
    public void notifyFullScreenChanged(boolean isFullScreenMode) {
        // Only a flag is set here; the fit itself waits for the layout listener in onViewCreated,
        // because the PDF view's new size is not known until its next layout pass.
        _fitToWidthPending = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows a document that showFile received before the activity existed, since
        // updateControls returns early without an activity.
        updateControls();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _binding = DocumentFragmentFileDisplayBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the document and file so a recreated view stays empty until a document is supplied
        // again.
        closeFile(false);
    }

    @Override
    public void onStart() {
        // The listener is added before loadCurrentDocument and removed in onStop, so deletion
        // events reach this fragment only while it is started.
        _presenter.addListener(_documentPresenterListener);
        super.onStart();
        _presenter.loadCurrentDocument();
    }

    @Override
    public void onStop() {
        _presenter.removeListener(_documentPresenterListener);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (_binding == null) return;

        // Adds a listener for events, which notifies a view, that bounds of it's pages have changed.
        _binding.pdfView.addOnLayoutChangeListener((view1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Ordinary layout changes do nothing; only the first layout after a full-screen change
            // refits the page.
            if (_fitToWidthPending) {
                if (_binding == null) return;
                _binding.pdfView.fitToWidth(_binding.pdfView.getCurrentPage());
                _fitToWidthPending = false;
            }
        });

        _binding.photoView.setOnClickListener(v -> {
            // Tapping the photo toggles full screen only when the activity reports that full
            // screen is possible.
            if (_presenter.getActivity().isFullScreenModePossible()) {
                _presenter.getActivity().toggleFullScreenMode();
            }
        });

        _binding.floatingActionButtonRotatePhotoView.setOnClickListener(this::onRotatePhotoViewClicked);
    }

    private void onRotatePhotoViewClicked(View view) {
        if (_binding == null) return;
        ViewUtilities.rotateClockwise(_binding.photoView);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After a recreation a password dialog may already exist under the fixed tag; its result
        // listener is set again so confirm and cancel reach this fragment.
        if (savedInstanceState != null) {
            EditTextDialogFragment fragment = (EditTextDialogFragment) getFragmentManager().findFragmentByTag("ch.root.perigonmobile.ConfirmationEditTextDialogFragment.tag");
            if (fragment != null)
                fragment.setOnResultListener(_passwordDialogResultListener);
        }
    }

    @Override
    public void setPresenter(DocumentContract.Presenter presenter) {
        _presenter = presenter;
    }

    @Override
    public synchronized void showFile(Document document, File fileDisplay) {
        // The check compares object identity, so the same Document instance is not reloaded, while
        // an equal but distinct instance is.
        if (_document == document)
            return;
        // Passing whether a file exists keeps the placeholder hidden when something is about to be
        // shown.
        closeFile(fileDisplay != null);

        _document = document;
        _file = fileDisplay;
        updateControls();
    }

    @Override
    public void showLoadingState() {
        showProgress();
    }

    @Override
    public void showProgress() {
        // The work is posted to the UI thread so callers on other threads can use it;
        // closeFile(true) hides the viewers without showing the placeholder, then the overlay is
        // shown.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            closeFile(true);
            if (_binding != null)
                _binding.progressLayoutFileDisplay.setVisibility(View.VISIBLE);
            setNoDocumentSelectedTextViewVisibility(false);
        });
    }

    public void hideProgress() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Posted to the UI thread like showProgress and skipped once the view binding is gone.
        activity.runOnUiThread(() -> {
            if (_binding == null) return;
            _binding.progressLayoutFileDisplay.setVisibility(View.GONE);
        });
    }

    /**
     * A password error opens the password dialog, but only when none is already shown under the
     * tag, so repeated failures never stack dialogs. Without a context or fragment manager the
     * user only gets a message. Every other error goes to displayException.
     */
    private final OnErrorListener _pdfLoadErrorListener = t -> {
        if (t instanceof PdfPasswordException) {
            Context context = getContext();
            FragmentManager fragmentManager = getFragmentManager();

            if (context == null || fragmentManager == null) {
                displayMessage(getString(R.string.LabelDocumentPasswordProtectedCanNotOpen));
            } else {
                if (fragmentManager.findFragmentByTag("ch.root.perigonmobile.ConfirmationEditTextDialogFragment.tag") == null) {
                    EditTextDialogFragment fragment =
                            EditTextDialogFragment.newInstance(context.getString(R.string.LabelDocumentPasswordProtected),
                                    "",
                                    "",
                                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                                    context.getString(R.string.LabelOk),
                                    context.getString(R.string.LabelCancel),
                                    true);
                    fragment.setOnResultListener(_passwordDialogResultListener);
                    fragment.show(fragmentManager, "ch.root.perigonmobile.ConfirmationEditTextDialogFragment.tag");
                }
                // Returns so that a password error is not also reported as an exception.
                return;
            }
        }

        displayException(t);
    };

    /**
     * Hides progress once the PDF has loaded; the page count is not used.
     */
    private final OnLoadCompleteListener _onLoadCompleteListener = nbPages -> hideProgress();
}
