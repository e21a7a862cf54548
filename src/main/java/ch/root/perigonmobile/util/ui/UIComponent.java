/*
 * Hides whether an activity or a fragment shows dialogs, with or without a result request code.
 */
package ch.root.perigonmobile.util.ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public interface UIComponent {

    Context getContext();

    void showDialogFragment(DialogFragment dialogFragment);

    void showDialogFragmentWithResult(DialogFragment dialogFragment, int requestCode);
}
