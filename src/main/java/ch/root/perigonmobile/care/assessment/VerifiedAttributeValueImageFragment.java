/*
 * Shows the image of one verified attribute value in a dialog fragment and lets the user rotate it
 * and view or edit its description. On start, it either decodes an image AssessmentData already
 * holds or downloads the image first with visible progress and then decodes it. The fragment
 * itself receives the decoded bitmap or the error, swaps the progress view for the image, and asks
 * AssessmentData to build and store a thumbnail. Title, subtitle, initial description and the
 * modifiable flag come from newInstance arguments. The description then lives in a field that is
 * saved with instance state, restored from it, updated by the text dialog and reported to the
 * description listener.
 */
package ch.root.perigonmobile.care.assessment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.databinding.VerifiedAttributeValueImageFragmentBinding;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.FileDownloadListener;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.image.DecodeBitmapListener;
import ch.root.perigonmobile.widget.EditTextDialogFragment;
import ch.root.perigonmobile.widget.OnItemListener;

import java.util.UUID;

/**
 * Shows a verified attribute value as a bitmap
 */
public class VerifiedAttributeValueImageFragment extends BaseDialogFragment implements DecodeBitmapListener {
    public static final String TAG_VERIFIED_ATTRIBUTE_VALUE_IMAGE_FRAGMENT = "ch.root.perigonmobile.VerifiedAttributeValueImageFragment.tag";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBTITLE = "subtitle";
    private static final String ARG_DESCRIPTION = "perigonMobile:description";
    private static final String ARG_IS_MODIFIABLE = "isDescriptionModifiable";
    /**
     * This instance-state key is kept separate from ARG_DESCRIPTION, so an edited description
     * saved on recreation is not confused with the initial argument.
     */
    private static final String KEY_DESCRIPTION = "description";
    /**
     * Kept in a field so the same listener can be given to a newly shown dialog and given again in
     * onViewStateRestored to one the fragment manager recreated; confirming stores and forwards
     * the text, and cancelling changes nothing.
     */
    private final EditTextDialogFragment.OnResultListener confirmationResultListener = new EditTextDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String text) {
            _description = text;
            if (_descriptionListener != null) {
                _descriptionListener.onItem(text);
            }
        }

        @Override
        public void onCancel() {
        }
    };
    private VerifiedAttributeValueImageFragmentBinding _binding;
    private CharSequence _description;
    /**
     * Set from the arguments in onCreate, defaulting to false when the key is absent; it is passed
     * to the description dialog, and in onStart it decides together with the description whether
     * the menu is offered.
     */
    private Boolean _isModifiable;
    private CharSequence _subtitle;
    private CharSequence _title;
    private OnItemListener<String> _descriptionListener;

    public static VerifiedAttributeValueImageFragment newInstance(UUID verifiedAttributeValueId,
                                                                  CharSequence title,
                                                                  CharSequence subtitle,
                                                                  CharSequence description,
                                                                  Boolean isModifiable) {
        var fragment = new VerifiedAttributeValueImageFragment();
        var bundle = new Bundle();
        bundle.putParcelable("ch.root.perigonmobile.EXTRA_VERIFIED_ATTRIBUTE_VALUE_ID", new ParcelUuid(verifiedAttributeValueId));
        bundle.putBoolean(ARG_IS_MODIFIABLE, isModifiable);
        bundle.putCharSequence(ARG_TITLE, title);
        bundle.putCharSequence(ARG_SUBTITLE, subtitle);
        bundle.putCharSequence(ARG_DESCRIPTION, description);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The ViewSwitcher shows one of two children, and showNext runs only when the requested view
     * is the hidden one, so a second call with the same id leaves the display as it is instead of
     * flipping back.
     */
    private void switchToView(int viewId) {
        if (_binding != null) {
            if (_binding.viewSwitcher.getNextView().getId() == viewId) {
                _binding.viewSwitcher.showNext();
            }
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = VerifiedAttributeValueImageFragmentBinding.inflate(inflater, container, false);

        // The placeholder icon stays until onDecoded sets the real bitmap, and it is what remains
        // visible after a failed load.
        _binding.image.setImageResource(R.drawable.ic_image_white_48dp);
        _binding.floatingActionButtonRotateImage.setOnClickListener(this::onRotateImageClicked);
        return _binding.getRoot();
    }

    private void onRotateImageClicked(View view) {
        if (_binding != null) {
            ViewUtilities.rotateClockwise(_binding.image);
        }
    }

    /**
     * The id is read from the arguments on every call rather than cached in a field.
     */
    public UUID getVerifiedAttributeValueId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.EXTRA_VERIFIED_ATTRIBUTE_VALUE_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var args = getArguments();
        if (args != null) {
            _isModifiable = args.getBoolean(ARG_IS_MODIFIABLE, false);
            _subtitle = args.getCharSequence(ARG_SUBTITLE);
            _title = args.getCharSequence(ARG_TITLE);

            // On recreation, the argument is skipped and onViewStateRestored takes the description
            // from the saved state, so an edit is not overwritten by the original value.
            if (savedInstanceState == null) {
                _description = args.getCharSequence(ARG_DESCRIPTION);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }

        toolbar.inflateMenu(R.menu.verified_attribute_value_actions);
        // Only the description action is consumed; returning false for any other item reports it
        // as not handled.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_description) {
                // The current description, including any earlier edit, and the modifiable flag are
                // passed to the dialog.
                EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(getString(R.string.LabelImageDescription),
                                                                                   _description,
                                                                                   getString(R.string.LabelDescription),
                                                                                   InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                                                                                   getString(R.string.LabelApply),
                                                                                   getString(R.string.LabelCancel),
                                                                                   _isModifiable);

                dialog.setOnResultListener(confirmationResultListener);
                // The dialog is shown under a fixed tag, which onViewStateRestored uses to find it
                // again.
                dialog.show(getFragmentManager(), "ch.root.perigonmobile.ConfirmationEditTextDialogFragment.tag");
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDecoded(Bitmap bitmap) {
        // The switch to the image view happens before the binding check; if there is no binding,
        // the bitmap is dropped.
        switchToView(R.id.image);
        if (_binding != null) {
            _binding.image.setImageBitmap(bitmap);

            var verifiedAttributeValueId = getVerifiedAttributeValueId();
            // The thumbnail is built from the stored image file, not from the bitmap just shown,
            // and a thumbnail failure is ignored, so only errors for the main image reach the
            // user.
            AssessmentData.getInstance().createThumbnail(AssessmentData.getInstance().getImagePath(verifiedAttributeValueId),
                                                         new DecodeBitmapListener() {
                                                             @Override
                                                             public void onDecoded(Bitmap bitmap) {
                                                                 AssessmentData.getInstance().addThumbnail(verifiedAttributeValueId, bitmap);
                                                             }

                                                             @Override
                                                             public void onError(Exception exception) {
                                                             }
                                                         });
        }
    }

    @Override
    public void onError(Exception exception) {
        // A decoding error still leaves the progress view, so the placeholder image shows beneath
        // the error snackbar.
        switchToView(R.id.image);
        ExceptionHelper.showErrorSnackbar(getView(), exception, "error decoding: ");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The possibly edited description is saved under KEY_DESCRIPTION, and onViewStateRestored
        // reads it back.
        outState.putCharSequence(KEY_DESCRIPTION, _description);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The menu is offered when the description may be edited or when there is a non-blank
        // description to view; otherwise the description dialog cannot be opened.
        setHasOptionsMenu(_isModifiable || !StringT.isNullOrWhiteSpace(_description));

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(_title);
            toolbar.setSubtitle(_subtitle);
        }

        var verifiedAttributeValueId = getVerifiedAttributeValueId();
        if (_binding != null) {
            ProgressBar progressBar = _binding.progress;
            // There are two paths. An image already loaded is decoded at once under an
            // indeterminate spinner. Otherwise it is downloaded under a determinate bar driven by
            // onProgress, and the downloaded file is decoded on completion. Both paths end in this
            // fragment's onDecoded or onError.
            if (AssessmentData.getInstance().isImageLoaded(verifiedAttributeValueId)) {
                progressBar.setIndeterminate(true);
                AssessmentData.getInstance().decodeBitmap(AssessmentData.getInstance().getImagePath(verifiedAttributeValueId), this);
            } else {
                progressBar.setIndeterminate(false);
                AssessmentData.getInstance().loadImage(getVerifiedAttributeValueId(), new FileDownloadListener() {
                    @Override
                    public void onCompleted(String fileName) {
                        AssessmentData.getInstance().decodeBitmap(fileName, VerifiedAttributeValueImageFragment.this);
                    }

                    @Override
                    public void onError(Exception exception) {
                        // A download failure also switches away from the progress view, as a
                        // decoding error does, but with its own message prefix.
                        switchToView(R.id.image);
                        ExceptionHelper.showErrorSnackbar(getView(), exception, "error downloading: ");
                    }

                    @Override
                    public void onProgress(int progressInPercent, long totalBytesDownloaded, long totalBytesToDownload) {
                        // The percent value is set directly, which fills the bar at 100 when its
                        // maximum is the ProgressBar default of 100.
                        progressBar.setProgress(progressInPercent);
                    }
                });
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // A dialog that the fragment manager recreated has lost its listener, so it is looked
            // up by the tag used when showing it and the listener is attached again.
            EditTextDialogFragment dialog = (EditTextDialogFragment) getFragmentManager().findFragmentByTag("ch.root.perigonmobile.ConfirmationEditTextDialogFragment.tag");
            if (dialog != null) {
                dialog.setOnResultListener(confirmationResultListener);
            }
            CharSequence description = savedInstanceState.getCharSequence(KEY_DESCRIPTION);
            // The saved description replaces the field even when it is null, matching what was
            // saved, since onCreate skipped the argument in this case.
            _description = description;
        }
    }

    /**
     * The listener receives each confirmed description text and is not called on cancel.
     */
    public void setOnDescriptionListener(OnItemListener<String> listener) {
        _descriptionListener = listener;
    }
}
