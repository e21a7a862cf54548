/*
 * Base for edit screens. The action bar gets a close icon and the edit_actions menu: the save item
 * runs the subclass's onSave and the home item cancels. Before leaving by back or close, it scans
 * the content view tree for entered values, and if it finds any it shows a discard confirmation
 * instead of closing. The dialog listeners are held in fields and reattached in onStart by
 * fragment tag, so dialogs restored after a configuration change report to the current activity. A
 * successful save sets RESULT_OK, finishes and shows a short toast.
 */
package ch.root.perigonmobile.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.IdRes;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.NavigationWord;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DatePicker;
import ch.root.perigonmobile.widget.SaveDiscardCancelDialogFragment;

public abstract class EditActivity extends RFragmentActivity {
    private static final boolean meNoHazBrainz = false;

    /**
     * Handles save, discard and cancel results. Save runs the normal save path, discard closes
     * without saving, and cancel keeps the screen open. In this code it is only bound in onStart,
     * to a dialog already present under its tag.
     */
    private SaveDiscardCancelDialogFragment.OnResultListener _saveResultListener = new SaveDiscardCancelDialogFragment.OnResultListener() {
        @Override
        public void onSave() {
            executeSave();
        }

        @Override
        public void onDiscard() {
            finish();
        }

        @Override public void onCancel() {}
    };

    /**
     * A confirm result from the discard warning does nothing, so the user keeps editing. Its
     * cancel result finishes the activity and drops the entries.
     */
    private ConfirmationDialogFragment.OnResultListener _confirmationResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override public void onConfirm(String reason, Parcelable data) {}

        @Override
        public void onCancel() {
            finish();
        }
    };

    /**
     * Call onSave, return result and finish activity if successful.
     */
    private void executeSave() {
        // When onSave returns false nothing happens here, so the subclass must report its own
        // validation errors. On success the result is set before finish, so the caller receives
        // RESULT_OK.
        if(onSave()) {
            setResult(RESULT_OK);
            finish();
            String dataSaved = getDataSavedText();
            Toast.makeText(EditActivity.this, dataSaved, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks recursively if view or any child of it is dirty (text fields not empty,
     * checkboxes are checked or date picker have a date).
     * @param view View
     * @return If view is dirty
     */
    private boolean isDirty(View view) {
        if (view == null)
            return false;

        // iterate children
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            // Returns on the first dirty descendant. A form with an empty EditText followed by a
            // checked CheckBox is therefore dirty, while views of other types count as clean.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (isDirty(child))
                    return true;
            }
        } else if (view instanceof EditText) {
            return !StringT.isNullOrEmpty(((EditText) view).getText().toString());
        } else if (view instanceof DatePicker) {
            return ((DatePicker) view).getDate() != null;
        } else  if (view instanceof CheckBox) {
            return ((CheckBox)view).isChecked();
        }

        return false;
    }

    private void warnDirty() {
        // show quit (discard changes)
        ConfirmationDialogFragment fragment = ConfirmationDialogFragment.newInstance(
                getString(R.string.LabelCancel),
                getString(R.string.QuestionDiscardChanges),
                getString(R.string.LabelProceedEditing),
                getString(R.string.LabelDiscard),
                ConfirmationDialogFragment.ReasonType.NONE,
                null,
                null);

        fragment.setOnResultListener(_confirmationResultListener);
        fragment.show(getSupportFragmentManager(), "ch.root.perigonmobile.ConfirmationDialogFragment.tag");
    }

    /**
     * Message displayed on successful save. Override to change message, default
     * is R.string.InfoDataSaved.
     */
    protected String getDataSavedText() {
        return getString(R.string.InfoDataSaved);
    }

    protected String getEditText(@IdRes int id) {
        EditText e = findViewById(id);
        return e.getText().toString();
    }

    protected Integer getIntEditText(@IdRes int id) {
        // Blank or whitespace-only text gives null. Other text goes to Integer.parseInt, so "12"
        // gives 12 while "abc" throws NumberFormatException.
        return StringT.isNullOrWhiteSpace(getEditText(id)) ? null : Integer.parseInt(getEditText(id));
    }

    protected boolean isDirty() {
        // The scan starts at the window's content root, so every field in the layout counts,
        // whether the user typed into it or it was prefilled.
        View view = findViewById(android.R.id.content);

        return isDirty(view);
    }

    /**
     * Abstract method implemented by derived. Returns true if activity can be
     * saved and closed, and false otherwise.
     */
    protected abstract boolean onSave();

    @Override
    public void handleException(Exception exception) {
        // If the inherited handling itself throws, that second exception is shown as an error
        // snackbar instead of propagating.
        try {
            super.handleException(exception);
        } catch (Exception e){
            ExceptionHelper.showErrorSnackbar(this, e);
        }
    }

    @Override
    public void onBackPressed() {
        // warn if dirty
        if (isDirty())
            warnDirty();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // close button on actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NavigationWord.set(getSupportActionBar(), R.drawable.ic_close_white_24dp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            // The home item is the close icon set in onCreate. It warns if dirty, otherwise closes,
            // and returns RESULT_CANCELED.
            if (id == android.R.id.home) {
                // cancel
                setResult(RESULT_CANCELED);

                // warn if dirty
                if (isDirty())
                    warnDirty();
                else
                    finish();
                return true;
            } else if (id == R.id.action) {
                // save
                executeSave();
                return true;
            }
        } catch (Exception ex){
            handleException(ex);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // set listener (after orientation)
        ConfirmationDialogFragment fragment = (ConfirmationDialogFragment)getSupportFragmentManager().findFragmentByTag("ch.root.perigonmobile.ConfirmationDialogFragment.tag");
        // A confirmation dialog restored after rotation is found by the same tag that warnDirty
        // uses to show it, and it gets this activity instance's listener.
        if (fragment != null)
            fragment.setOnResultListener(_confirmationResultListener);

        SaveDiscardCancelDialogFragment saveFragment = (SaveDiscardCancelDialogFragment)getSupportFragmentManager().findFragmentByTag("ch.root.perigonmobile.SaveDiscardCancelDialogFragment.tag");
        if (saveFragment != null)
            saveFragment.setOnResultListener(_saveResultListener);
    }

    @Override
    public String getViewTitle() {
        return null;
    }

    @Override
    public int getTitleImageResource() {
        return 0;
    }
}
