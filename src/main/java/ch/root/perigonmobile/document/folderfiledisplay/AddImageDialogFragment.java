/*
 * Shows an image file in a dialog, lets the user rotate it in 90-degree steps and name it, and
 * then passes the file, the name, "jpg" and the ids to the hosting activity. The path, address id
 * and folder id travel as fragment arguments set in newInstance. onCreateDialog turns the path
 * into _file before the view exists, and onViewCreated decodes that file into the image view. A
 * rotation runs a rotate task and then a save task that overwrites _file, keeping the rotate
 * button disabled until both finish. Cancelling without saving deletes the file.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.UUID;

public class AddImageDialogFragment extends ActionDialogFragment
{
	private final static String ARG_FILE_PATH = "filePath";
	private final static String EXTRA_FOLDER_ID = "FolderId";
	private final static String EXTRA_FOLDER_NAME = "FolderName";

	public final static String FRAGMENT_TAG = "AddImageDialogFragment";
	/**
	 * Degrees added per tap, so four taps restore the original orientation.
	 */
	private final static int ROTATE_BY = 90;

	/**
	 * The image currently shown and the input to the next rotation. It is null until displayImage
	 * decodes the file.
	 */
	private Bitmap _bitmap;
	private File _file;
	private ImageView _imageView;
	/**
	 * Set when the image is handed to the activity, so the dismiss listener keeps the file.
	 */
	private boolean _isSaved;
    private String _lastErrorMessage;

	/**
	 * Deletes the image file only on cancel before onAction has handed it over.
	 */
	private BaseDialogFragment.OnDismissListener _onDismissListener = cancelled ->
	{
		if (cancelled && !_isSaved)
			_file.delete();
	};

	private View.OnClickListener _rotateImageClickListener = v ->
	{
		// Disabled first so repeated taps cannot start overlapping rotate and save runs.
		getRotateButton().setEnabled(false);
		if (_bitmap == null)
			return;

		(new RotateImageTask(null, _bitmap, ROTATE_BY, (resultBitmap, ex) ->
		{
			if (ex != null)
			{
				displayException(ex);
				// The view can be gone by the time the task completes; getRotateButton needs a
				// live view.
				if (getView() != null)
					getRotateButton().setEnabled(true);
				return;
			}

			if (resultBitmap == null)
				return;

			// Also replaces _bitmap, so a second tap rotates the already rotated image (two taps
			// give 180 degrees).
			displayImage(resultBitmap);

			// Store rotated image to file
			(new SaveBitmapToFileTask(_file.getAbsolutePath(), resultBitmap, exception ->
			{
				if (exception != null)
					displayException(exception);

				if (getView() != null)
					getRotateButton().setEnabled(true);
			})).execute();
		})).execute();
	};

	/**
	 * Creates a new instance of {@link AddImageDialogFragment}.
	 */
	public static AddImageDialogFragment newInstance(UUID addressId, UUID documentFolderId, String folderName, String filePath)
	{
		AddImageDialogFragment fragment = new AddImageDialogFragment();
		Bundle args = new Bundle();
		// Stored in arguments so the values survive fragment recreation.
		args.putSerializable("ch.root.perigonmobile.ADDRESS_ID", addressId);
		args.putSerializable(EXTRA_FOLDER_ID, documentFolderId);
		args.putString(EXTRA_FOLDER_NAME, folderName);
		args.putString(ARG_FILE_PATH, filePath);
		fragment.setArguments(args);
		return fragment;
	}

	private void displayException(@NonNull Exception exception)
	{
		if (getContext() != null)
			Toast.makeText(getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
	}

	private void displayImage(@Nullable Bitmap bitmap)
	{
		Bitmap image = bitmap;
		
		// A null bitmap, as on the first view creation, means the image is decoded from _file.
		if (image == null)
		{
			// Image is not in memory, so load it from file
			BitmapFactory.Options options = new BitmapFactory.Options();

			// Prefer decoding quality over speed
			options.inPreferQualityOverSpeed = true;

			image = BitmapFactory.decodeFile(_file.getAbsolutePath(), options);
		}

		_imageView.setImageBitmap(image);
		_bitmap = image;
	}

	@Nullable
	private UUID getAddressId()
	{
		return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.ADDRESS_ID");
	}

	@Nullable
	private UUID getDocumentFolderId()
	{
		return IntentUtilities.getUUIDExtra(getArguments(), EXTRA_FOLDER_ID);
	}

	private String getFolderName()
	{
		if (getArguments() != null)
			return getArguments().getString(EXTRA_FOLDER_NAME);
		// Empty when no arguments are set, so the subtitle still formats.
		return "";
	}

	@NonNull
	private FloatingActionButton getRotateButton()
	{
		// Valid only while the view exists; getView returns null otherwise.
		return getView().findViewById(R.id.rotateButton);
	}

	@Override
	protected boolean isDirty()
	{
		// Always reports unsaved changes, since the image itself is new content.
		return true;
	}

	@Override
	protected boolean onAction()
	{
		String documentName = getEditText(R.id.documentName);

		if (validate())
		{
			// The trimmed name is what the activity receives; validate trims the same way.
			documentName = documentName.trim();

			FragmentActivity activity = getActivity();

			if (activity instanceof AddImageDialogListener)
			{
				// Set before the callback, so the file is kept even if the activity returns false.
				_isSaved = true;
				return ((AddImageDialogListener) activity).onRequestAddImage(_file, documentName, "jpg", getAddressId(), getDocumentFolderId());
			}
		}
		else if (getContext() != null)
		{
			Toast.makeText(getContext(), _lastErrorMessage, Toast.LENGTH_LONG).show();
		}

		// Reached on failed validation or when the activity does not implement the listener.
		return false;
	}

	@Nullable
    @Override
	protected View onCreateContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.document_add_dialog_view, container, false);
        EditText documentNameEditText = view.findViewById(R.id.documentName);
        // Restricts typed characters through Windows1252InputFilter.
        documentNameEditText.setFilters(new InputFilter[]{Windows1252InputFilter.getInstance()});
		return view;
	}

    /**
     * Validates the input values
     *
     * @return {@code True} if all user input  is valid
     */
    @Override
    protected boolean validate()
    {
        // Cleared so a message from an earlier attempt is never shown.
        _lastErrorMessage = null;
        String documentName = getEditText(R.id.documentName);
        if (documentName != null)
            documentName = documentName.trim();

        Context context = getContext();

        // For example, "   " trims to empty and fails with the missing-name message.
        if (StringT.isNullOrWhiteSpace(documentName))
		{
			if (context != null)
				_lastErrorMessage = context.getString(R.string.ErrorPleaseDefineName);

			return false;
		}

        FragmentActivity activity = getActivity();
		if (activity instanceof AddImageDialogListener)
	        _lastErrorMessage = ((AddImageDialogListener) activity).getDocumentNameValidation(documentName, getAddressId(), getDocumentFolderId());

		return StringT.isNullOrEmpty(_lastErrorMessage);
    }

    @NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle arguments = getArguments();
		if (arguments != null)
		{
			String filePath = arguments.getString(ARG_FILE_PATH);

			// Without a path _file stays null.
			if (filePath != null)
				_file = new File(filePath);
		}

		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		Toolbar toolbar = getToolbar();

		if (toolbar != null)
		{
			UUID addressId = getAddressId();
			toolbar.setTitle(NavigationUtilities.createAddressActivityTitle(addressId));
			toolbar.setSubtitle(getString(R.string.LabelAddDocumentToFolder, getFolderName()));
        }

		// Registered on every start so cancel handling is in place while the dialog is visible.
		setOnDismissListener(_onDismissListener);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		_imageView = view.findViewById(R.id.image);

		// When the view is recreated, a rotated bitmap already in memory is shown again instead of
		// being re-decoded.
		displayImage(_bitmap);

		getRotateButton().setOnClickListener(_rotateImageClickListener);
    }
}
