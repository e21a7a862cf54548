/*
 * Shows a titled list of parcelable choices in an alert dialog and reports the outcome to the
 * target fragment through onActivityResult. newInstance packs the title, a copy of the choices and
 * optional caller data into the arguments bundle, and onCreateDialog reads them back, falling back
 * to a default title and an empty list. Picking a row sends RESULT_OK with that choice and the
 * caller data, while cancelling sends RESULT_CANCELED with only the data. Without a target
 * fragment, nothing is reported.
 */
package ch.root.perigonmobile.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoiceDialogFragment extends DialogFragment {

  /**
   * ARG_DATA has the same string as EXTRA_DATA, but ARG_DATA keys the arguments bundle and
   * EXTRA_DATA keys the result intent.
   */
  private static final String ARG_TITLE   = "perigonMobile:title";
  private static final String ARG_DATA    = "perigonMobile:data";
  private static final String ARG_CHOICES = "perigonMobile:choices";

  /**
   * Choice intent extra key. Contains the value of the choice selected by the
   * user
   */
  public static final String EXTRA_CHOICE = "perigonMobile:choice";

  /**
   * Data intent extra key. Contains data that was provided when showing the
   * dialog
   */
  public static final String EXTRA_DATA = "perigonMobile:data";

  public static ChoiceDialogFragment newInstance(String title, List<? extends Parcelable> choices, Parcelable data) {
    ChoiceDialogFragment fragment = new ChoiceDialogFragment();
    Bundle args = new Bundle();
    args.putString(ARG_TITLE, title);
    // The choices are copied into an ArrayList because the bundle stores parcelable lists only as
    // ArrayList. A null choices list throws here.
    args.putParcelableArrayList(ARG_CHOICES, new ArrayList<>(choices));
    if (data != null) {
      args.putParcelable(ARG_DATA, data);
    }
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    Fragment targetFragment = getTargetFragment();
    if (targetFragment != null) {
      // The cancel result carries no choice, but it still carries the caller data if any was
      // given.
      targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, createResultIntent(null));
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

    Bundle argumentBundle = getArguments();
    // Default title, which is kept when the arguments have no title or map it to null.
    String title = getString(R.string.LabelChoseEntry);
    List<Parcelable> choices = Collections.emptyList();
    if (argumentBundle != null) {
      title = argumentBundle.getString(ARG_TITLE, title);
      choices = argumentBundle.getParcelableArrayList(ARG_CHOICES);
    }
    // getParcelableArrayList returns null when the key is absent, so this keeps the adapter from
    // receiving null.
    if (choices == null) {
      choices = Collections.emptyList();
    }

    // ArrayAdapter shows each choice through its toString, inside the R.layout.item_choice row.
    ArrayAdapter<Parcelable> adapter = new ArrayAdapter<>(requireContext(), R.layout.item_choice, choices);
    return new AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setAdapter(adapter, (dialog, which) -> {
          Fragment targetFragment = getTargetFragment();
          if (targetFragment != null) {
            // which is the index of the clicked row, so getItem returns the choice at that row.
            Intent intent = createResultIntent(adapter.getItem(which));
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
          }
        })
        .create();
  }

  /**
   * The choice is added only when non-null. EXTRA_DATA is put whenever arguments exist, with a
   * null value if no data was given.
   */
  private Intent createResultIntent(Parcelable item) {

    Intent intent = new Intent();
    if (item != null) {
      intent.putExtra(EXTRA_CHOICE, item);
    }
    Bundle arguments = getArguments();
    if (arguments != null) {
      intent.putExtra(EXTRA_DATA, (Parcelable) arguments.getParcelable(ARG_DATA));
    }
    return intent;
  }
}
