/*
 * Dialog for editing one intake of a medication schedule: an intake time, with four localized
 * suggestions and at most 15 characters, and a required quantity whose unit appears in the hint.
 * newInstance puts the starting values into the arguments, and onCreateDialog copies them into the
 * fields only on first creation, so restored input is kept. Apply validates both fields, passes
 * the schedule id, time and quantity to the listener set through setOnResultListener, and then
 * closes the dialog. The listener is held only in a field and is not part of the arguments.
 */
package ch.root.perigonmobile.care.medicament;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.delegate.FunctionR0I3;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.widget.form.EditAutoCompleteText;
import ch.root.perigonmobile.widget.form.EditNumber;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.Arrays;
import java.util.UUID;

public class ClientMedicamentScheduleEditDialog extends DialogFragment {

	private static final String ARG_ID = "id";
	private static final String ARG_INTAKE_TIME = "intakeTime";
	private static final String ARG_QUANTITY = "quantity";
	private static final String ARG_UNIT = "unit";

	private UUID _clientMedicamentScheduleId;
	private FunctionR0I3<UUID, String, Double> _onResultListener;

	public static ClientMedicamentScheduleEditDialog newInstance(UUID clientMedicamentScheduleId, String intakeTime, Double quantity, String unit) {

		Bundle args = new Bundle();
		// The id and the quantity are stored only when given; a missing quantity is read back as
		// NaN when the fields are filled.
		if (clientMedicamentScheduleId != null) {
			args.putParcelable(ARG_ID, new ParcelUuid(clientMedicamentScheduleId));
		}
		args.putString(ARG_INTAKE_TIME, intakeTime);
		if (quantity != null) {
			args.putDouble(ARG_QUANTITY, quantity);
		}
		args.putString(ARG_UNIT, unit);

		ClientMedicamentScheduleEditDialog fragment = new ClientMedicamentScheduleEditDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		@SuppressLint("InflateParams")
		final View fragmentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_client_medicament_schedule, null);

		EditNumber quantityInput = fragmentView.findViewById(R.id.quantity);
		quantityInput.setRequired(true);

		EditAutoCompleteText intakeTimeInput = fragmentView.findViewById(R.id.intake_time);
		String[] intakeTimes = {
				getString(R.string.LabelMorning),
				getString(R.string.LabelNoon),
				getString(R.string.LabelEvening),
				getString(R.string.LabelNight)
		};
		intakeTimeInput.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, intakeTimes));
		intakeTimeInput.setRequired(true);
		intakeTimeInput.setFilter(new TextLengthInputFilter(0, 15));

		if (getArguments() != null) {
			_clientMedicamentScheduleId = IntentUtilities.getUUIDExtra(getArguments(), ARG_ID);
			quantityInput.setHint(String.format("%s ( %s )", getString(R.string.LabelClientMedicamentScheduleQuantity), getArguments().getString(ARG_UNIT, "")));

			// Fields are filled from the arguments only on first creation, so after recreation the
			// views keep what the user typed.
			if (savedInstanceState == null) {
				quantityInput.setDoubleValue(getArguments().getDouble(ARG_QUANTITY, Double.NaN));
				intakeTimeInput.setText(getArguments().getString(ARG_INTAKE_TIME, ""));
				intakeTimeInput.setSelection(intakeTimeInput.getText().length());

				// prevent drop down alert is showing directly at startup
				if (Arrays.asList(intakeTimes).contains(intakeTimeInput.getText().toString())) {
					intakeTimeInput.dismissDropDown();
				}
			}
		}

		AlertDialog alertDialog = new AlertDialog.Builder(getContext())
				.setView(fragmentView)
				.setNegativeButton(getString(R.string.LabelDiscard), null)
				.setPositiveButton(getString(R.string.LabelApply), null)
				.create();

		// The Apply click handler is set only after the dialog is shown, which replaces the
		// default handler that would close the dialog, so invalid input keeps it open.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				Button btxApply = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
				btxApply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						EditNumber quantityInput = fragmentView.findViewById(R.id.quantity);
						EditText intakeTimeInput = fragmentView.findViewById(R.id.intake_time);

						// We always validate all forms for highlight errors in all fields
						if (!(intakeTimeInput.validate() & quantityInput.validate())) {
							return;
						}

						// Without a listener nothing is reported and the dialog stays open after
						// valid input.
						if (_onResultListener != null) {
							_onResultListener.invoke(_clientMedicamentScheduleId, intakeTimeInput.getValue(), quantityInput.getDoubleValue());

							alertDialog.dismiss();
						}
					}
				});
			}
		});

		return alertDialog;
	}

	@SuppressWarnings("WeakerAccess")
	public void setOnResultListener(FunctionR0I3<UUID, String, Double> listener) {
		_onResultListener = listener;
	}
}
