/*
 * Base for edit dialogs that run one toolbar action and track unsaved changes. Subclasses
 * implement onAction(); the action menu item and the save listener both go through
 * executeAction(), which dismisses the form only when onAction() reports success.
 * takeDataSnapshot() records field values under R.id.content, keyed by view id. isDirty() compares
 * the live fields against that snapshot, so the close button can either dismiss directly or ask
 * about discarding changes. The snapshot is kept across recreation through the saved instance
 * state, and listeners are re-attached to any confirmation or save dialog still shown.
 */
package ch.root.perigonmobile.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.NavigationWord;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.PointUtils;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DatePicker;
import ch.root.perigonmobile.widget.ImageGallery;
import ch.root.perigonmobile.widget.LookupView;
import ch.root.perigonmobile.widget.MarkImageView;
import ch.root.perigonmobile.widget.SaveDiscardCancelDialogFragment;
import ch.root.perigonmobile.widget.UUIDSpinner;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditContainer;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public abstract class ActionDialogFragment extends BaseDialogFragment
{
  /**
   * Passed to setCancelable() in onStart(); being false, back presses and outside touches do not
   * close the dialog, so leaving goes through the toolbar close button and its dirty check.
   */
  private static final boolean meNoHazBrainz = false;

  private static final String KEY_SNAPSHOT = "ch.root.perigonmobile.ActionDialogFragment.snapshot";

  /**
   * Field values keyed by view id as a string; null until the first takeDataSnapshot() call or a
   * restore.
   */
  private Bundle _dataSnapshot;
  /**
   * Shown as a toast after a successful, non-cancelled dismiss; null or blank shows nothing.
   */
  private String _acknowledgementText;
  /**
   * Remembered so the state applies even when setActionEnabled() is called before the menu exists.
   */
  private boolean _actionEnabled = true;
  private MenuItem _actionMenuItem;
  /**
   * Cancel dismisses the form as cancelled, dropping the edits; confirm leaves the form open.
   */
  private ConfirmationDialogFragment.OnResultListener _confirmationResultListener = new ConfirmationDialogFragment.OnResultListener()
  {
    @Override
    public void onCancel()
    {
      invokeDismiss(true);
    }

    @Override
    public void onConfirm(String reason, Parcelable data)
    {
      // Do nothing
    }
  };
  /**
   * Save reruns the action, which dismisses only if it succeeds; discard closes as cancelled;
   * cancel keeps editing.
   */
  private SaveDiscardCancelDialogFragment.OnResultListener _saveResultListener = new SaveDiscardCancelDialogFragment.OnResultListener()
  {
    @Override
    public void onDiscard()
    {
      invokeDismiss(true);
    }

    @Override
    public void onSave()
    {
      executeAction();
    }

    @Override
    public void onCancel()
    {
      // Do nothing
    }
  };

  /**
   * Execute action.
   *
   * @return Whether action is accomplished successfully
   */
  protected abstract boolean onAction();

  protected void executeAction()
  {
    // A failed action (false) leaves the form open so the user can correct input.
    if (onAction())
    {
      invokeDismiss(false);
    }
  }

  /**
   * Dismiss form.
   */
  protected void invokeDismiss(boolean cancelled)
  {
    // The toast is only shown when the action actually completed.
    dismiss();

    if (!cancelled && !StringT.isNullOrWhiteSpace(_acknowledgementText))
    {
      Toast.makeText(getActivity(), _acknowledgementText, Toast.LENGTH_SHORT).show();
    }

    // Listeners learn whether the form closed by the action (false) or by discarding (true).
    notifyOnDismiss(cancelled);
  }

  /**
   * Get string from {@link EditText}.
   *
   * @param editTextResourceId Edit text identifier
   *
   * @return String
   */
  protected String getEditText(int editTextResourceId)
  {
    // Empty string, not null, when the view or the field is missing.
    String result = "";

    if (getView() != null)
    {
      EditText editText = getView().findViewById(editTextResourceId);
      if (editText != null)
      {
        result = editText.getText().toString();
      }
    }

    return result;
  }

  /**
   * Get integer from {@link EditText}.
   *
   * @param editTextResourceId Edit text identifier
   *
   * @return Integer
   */
  protected Integer getIntEditText(int editTextResourceId)
  {
    // Blank text gives null; "42" gives 42. Non-numeric text such as "4x" makes Integer.parseInt
    // throw NumberFormatException.
    return StringT.isNullOrWhiteSpace(getEditText(editTextResourceId)) ? null : Integer.parseInt(getEditText(editTextResourceId));
  }

  /**
   * Whether form is modified.
   *
   * @return True if modified
   */
  protected boolean isDirty()
  {
    // Without a view nothing can have changed, so the result is false.
    return getView() != null ? isDirty(getView().findViewById(R.id.content)) : false;
  }

  /**
   * Enable/disable action.
   *
   * @param value Enable
   */
  protected void setActionEnabled(boolean value)
  {
    _actionEnabled = value;

    if (_actionMenuItem != null)
    {
      _actionMenuItem.setEnabled(value);
    }
  }

  /**
   * Set action icon.
   *
   * @param resourceId The icon resource ID to set
   */
  protected void setActionIcon(int resourceId)
  {
    // Ignored before onCreateOptionsMenu(); unlike the enabled state, the icon is not remembered.
    if (_actionMenuItem != null)
    {
      _actionMenuItem.setIcon(resourceId);
    }
  }

  /**
   * Set action title.
   *
   * @param resourceId Title resource ID
   */
  protected void setActionTitle(int resourceId)
  {
    // Same as the icon: ignored until the menu item exists.
    if (_actionMenuItem != null)
    {
      _actionMenuItem.setTitle(resourceId);
    }
  }

  /**
   * Set string to {@link EditText}.
   *
   * @param editTextResourceId Edit text identifier
   * @param text               Content to set
   */
  protected void setEditText(int editTextResourceId, CharSequence text)
  {
    if (getView() != null)
    {
      EditText editText = getView().findViewById(editTextResourceId);
      if (editText != null)
      {
        editText.setText(text);
      }
    }
  }

  /**
   * Take snapshot of data to be able to determine if data has been modified.
   */
  protected void takeDataSnapshot()
  {
    if (getView() != null)
    {
      // Only fields inside R.id.content are recorded, matching what isDirty() and validate()
      // inspect.
      takeDataSnapshot(getView().findViewById(R.id.content));
    }
  }

  /**
   * Take snapshot of data to be able to determine if data has been modified.
   *
   * @param view Form view
   */
  protected void takeDataSnapshot(View view)
  {
    if (view != null)
    {
      // Repeated calls add to or overwrite keys in the same bundle; they never clear it.
      if (_dataSnapshot == null)
      {
        _dataSnapshot = new Bundle();
      }

      // Key rule shared with isDirty(): a field wrapped in an EditBase uses the wrapper's id,
      // otherwise its own id.
      String id = view.getParent() instanceof EditBase ?
        view.getParent() instanceof EditBase ?
          ((EditBase) view.getParent()).getId() + "" :
          view.getId() + ""
        : view.getId() + "";

      if (view instanceof CheckBox)
      {
        _dataSnapshot.putBoolean(id, ((CheckBox) view).isChecked());
      }
      else if (view instanceof DatePicker)
      {
        Date value = ((DatePicker) view).getDate();
        // A null date is stored as -1, which isDirty() reads back as "no date".
        _dataSnapshot.putLong(id, value == null ? -1 : value.getTime());
      }
      else if (view instanceof EditText)
      {
        _dataSnapshot.putString(id, ((EditText) view).getText().toString());
      }
      else if (view instanceof UUIDSpinner)
      {
        UUID value = ((UUIDSpinner) view).getValue();
        // A null selection is not stored; isDirty() then finds no key and treats the snapshot as
        // null.
        if (value != null)
        {
          _dataSnapshot.putParcelable(id, new ParcelUuid(value));
        }
      }
      else if (view instanceof Spinner)
      {
        // Spinner is tested after UUIDSpinner, so only spinners that are not UUIDSpinner store a
        // plain position.
        _dataSnapshot.putInt(id, ((Spinner) view).getSelectedItemPosition());
      }
      else if (view instanceof MarkImageView)
      {
        _dataSnapshot.putParcelable(id, ((MarkImageView) view).getFirstLocation());
      }
      else if (view instanceof LookupView)
      {
        LookupView lookupView = (LookupView) view;
        if (lookupView.getValue() != null)
        {
          _dataSnapshot.putParcelable(id, new ParcelUuid(lookupView.getValue()));
        }
      }
      else if (view instanceof ViewGroup)
      {
        ViewGroup viewGroup = (ViewGroup) view;
        // Container views are walked recursively, so nested fields are recorded too.
        for (int index = 0; index < viewGroup.getChildCount(); index++)
        {
          takeDataSnapshot(viewGroup.getChildAt(index));
        }
      }
    }
  }

  /**
   * Validate.
   *
   * @return True if validated
   */
  protected boolean validate()
  {
    // With no view there is nothing to check, and the form counts as valid.
    return getView() == null || validate(getView().findViewById(R.id.content));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    if (savedInstanceState != null)
    {
      // Restores the snapshot saved in onSaveInstanceState() so changes are still detected after
      // recreation.
      if (savedInstanceState.containsKey(KEY_SNAPSHOT))
      {
        _dataSnapshot = savedInstanceState.getBundle(KEY_SNAPSHOT);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Needed so onCreateOptionsMenu() is called and the action item is created.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.edit_actions, menu);
    _actionMenuItem = menu.findItem(R.id.action);
    if (_actionMenuItem != null)
    {
      // Applies any enabled state set before the menu existed.
      _actionMenuItem.setEnabled(_actionEnabled);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem)
  {
    boolean result = false;

    if (menuItem != null)
    {
      // Only the action item is handled; other items return false so other handlers can process
      // them.
      if (menuItem.getItemId() == R.id.action)
      {
        executeAction();

        result = true;
      }
    }

    return result;
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);

    if (_dataSnapshot != null)
    {
      outState.putBundle(KEY_SNAPSHOT, _dataSnapshot);
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();

    setCancelable(meNoHazBrainz);

    // A dialog still showing after recreation gets this instance's listener again, so its result
    // reaches this form.
    ConfirmationDialogFragment confirmationDialogFragment = (ConfirmationDialogFragment) getFragmentManager().findFragmentByTag("ch.root.perigonmobile.ConfirmationDialogFragment.tag");
    if (confirmationDialogFragment != null)
    {
      confirmationDialogFragment.setOnResultListener(_confirmationResultListener);
    }

    SaveDiscardCancelDialogFragment saveDiscardCancelDialogFragment = (SaveDiscardCancelDialogFragment) getFragmentManager().findFragmentByTag("ch.root.perigonmobile.SaveDiscardCancelDialogFragment.tag");
    if (saveDiscardCancelDialogFragment != null)
    {
      saveDiscardCancelDialogFragment.setOnResultListener(_saveResultListener);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    Toolbar toolbar = getToolbar();
    if (toolbar != null)
    {
      NavigationWord.set(toolbar, R.drawable.ic_close_white_24dp);
      toolbar.setNavigationOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // A clean form closes at once; a modified one first asks whether to discard.
          if (isDirty())
          {
            warnDirty();
          }
          else
          {
            invokeDismiss(true);
          }
        }
      });
    }
  }

  public void setAcknowledgementText(String text)
  {
    _acknowledgementText = text;
  }

  private boolean isDirty(View view)
  {
    boolean result = false;

    if (view != null)
    {
      // Uses the same key rule as takeDataSnapshot() so both read and write the same entries.
      String id = "" + (
        view.getParent() instanceof EditBase ?
          ((EditBase) view.getParent()).getId() + "" :
          view.getId() + "");

      if (view instanceof CheckBox)
      {
        boolean value = ((CheckBox) view).isChecked();
        // With no snapshot a checked box counts as a change, and an unchecked one as unchanged.
        result = _dataSnapshot != null ? _dataSnapshot.getBoolean(id, false) != value : value;
      }
      else if (view instanceof DatePicker)
      {
        Date value = ((DatePicker) view).getDate();
        // A stored -1 or a missing key both mean a null snapshot date.
        Date snapshot = _dataSnapshot != null && _dataSnapshot.getLong(id, -1) != -1 ? new Date(_dataSnapshot.getLong(id, -1)) : null;
        result = DateHelper.compare(value, snapshot) != 0;
      }
      else if (view instanceof EditText)
      {
        String value = ((EditText) view).getText().toString();
        // With no snapshot the text is compared against "", so any typed text counts as a change.
        String snapshot = _dataSnapshot != null ? _dataSnapshot.getString(id) : "";
        result = StringT.compare(value, snapshot, false) != 0;
      }
      else if (view instanceof ImageGallery)
      {
        // Never snapshotted; any image in the gallery marks the form dirty.
        result = ((ImageGallery) view).getItems().size() > 0;
      }
      else if (view instanceof UUIDSpinner && _dataSnapshot != null)
      {
        UUID value = ((UUIDSpinner) view).getValue();
        Parcelable parcelable = _dataSnapshot.getParcelable(id);
        UUID snapshot = parcelable != null ? ((ParcelUuid) parcelable).getUuid() : null;
        result = !Objects.equals(snapshot, value);
      }
      else if (view instanceof Spinner && _dataSnapshot != null)
      {
        // A missing key reads as 0, so a missing entry makes position 0 count as unchanged.
        result = ((Spinner) view).getSelectedItemPosition() != _dataSnapshot.getInt(id);
      }
      else if (view instanceof MarkImageView)
      {
        PointF value = ((MarkImageView) view).getFirstLocation();
        Parcelable parcelable = _dataSnapshot == null ? null : _dataSnapshot.getParcelable(id);
        PointF snapshot = parcelable != null ? (PointF) parcelable : null;
        result = !PointUtils.equal(value, snapshot);
      }
      else if (view instanceof LookupView)
      {
        UUID value = ((LookupView) view).getValue();
        UUID snapshot = _dataSnapshot != null ? IntentUtilities.getUUIDExtra(_dataSnapshot, id) : null;
        // Unchanged when both are the same reference (including both null) or equal UUIDs.
        result = value != snapshot && (snapshot == null || !snapshot.equals(value));
      }
      else if (view instanceof ViewGroup)
      {
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
          // Stops at the first changed child, since one change is enough.
          if (isDirty(viewGroup.getChildAt(i)))
          {
            result = true;
            break;
          }
        }
      }
    }

    return result;
  }

  /**
   * Validate.
   *
   * @param view Form view
   *
   * @return True if validated
   */
  private boolean validate(View view)
  {
    boolean result = true;

    if (view != null)
    {
      // An EditContainer is excluded from the direct check, so when it is a ViewGroup its children
      // are validated one by one.
      if (!(view instanceof EditContainer) && view instanceof EditBase)
      {
        if (!((EditBase) view).validate())
        {
          result = false;
        }
      }
      else if (view instanceof ViewGroup)
      {
        ViewGroup viewGroup = (ViewGroup) view;
        // The loop continues after a failure so that every field's validate() runs, not just the
        // first failing one.
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
          if (!validate(viewGroup.getChildAt(i)))
          {
            result = false;
          }
        }
      }
    }

    return result;
  }

  private void warnDirty()
  {
    ConfirmationDialogFragment confirmationDialogFragment = ConfirmationDialogFragment.newInstance(
      getString(R.string.LabelCancel),
      getString(R.string.QuestionDiscardChanges),
      getString(R.string.LabelProceedEditing),
      getString(R.string.LabelDiscard),
      ConfirmationDialogFragment.ReasonType.NONE,
      null,
      null);

    // Both the confirmation and the save result listeners call invokeDismiss(true) on their
    // discard path.
    confirmationDialogFragment.setOnResultListener(_confirmationResultListener);

    // The tag matches the lookup in onStart(), which is how the listener is re-attached after
    // recreation.
    confirmationDialogFragment.show(getFragmentManager(), "ch.root.perigonmobile.ConfirmationDialogFragment.tag");
  }
}
