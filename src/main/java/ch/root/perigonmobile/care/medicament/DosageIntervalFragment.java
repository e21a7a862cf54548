/*
 * Shows a non-cancelable dialog for editing a DosageIntervalDto that arrives in the fragment
 * arguments together with a unit label. onCreate unpacks the DTO. onCreateDialog inflates the
 * layout and binds each input to the DTO through a UISyncManager: one lambda fills the view and
 * the other writes the view back into the DTO. It then shows only the fields that fit the current
 * interval type, and handleIntervalChanged redoes that layout whenever the spinner changes.
 * onStart takes over the Apply button so input is validated before updateContext copies the views
 * into the DTO, which then goes to the result listener; Discard reports null instead.
 */
package ch.root.perigonmobile.care.medicament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.EnumUtils;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UISyncManager;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.inputfilter.DecimalRangeInputFilter;
import ch.root.perigonmobile.tools.inputfilter.IntegerRangeInputFilter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.widget.FlowLayout;

public class DosageIntervalFragment extends DialogFragment {

	/**
	 * Bundle keys shared by newInstance, onCreate and handleIntervalChanged; changing one side
	 * alone means the value is no longer found.
	 */
	private static final String ARG_DOSAGE_INTERVAL_DTO = "perigonMobile:dosageIntervalDto";
	private static final String ARG_MEDICAMENT_UNIT = "perigonMobile:medicamentUnit";

	/**
	 * Set in onCreate from the arguments. onCreateDialog reads its interval type directly, so the
	 * arguments must carry a DTO. On Apply this same object is handed to the listener after
	 * updateContext has written the views into it.
	 */
	private DosageIntervalDto _dosageIntervalDto;
	/**
	 * Kept only in this field, not in the arguments, so a fragment recreated by the system has no
	 * listener until setResultListener is called again.
	 */
	private FunctionR0I1<DosageIntervalDto> _resultListener;
	private final UISyncManager<DosageIntervalDto> _uiSyncManager = new UISyncManager<>();

	/**
	 * Root of the inflated dialog layout. Every handler looks its widgets up here, so none of them
	 * may run before onCreateDialog has assigned it.
	 */
	View _view;

	//Region Event Handling

	private boolean _isInit = true;
    /**
     * Filters spinner events together with _isInit. Because this starts at null, the first
     * selection always gets through, and _isInit makes only that first one count as not made by
     * the user.
     */
    private DosageInterval _lastSelectedDosageInterval;

    /**
     * Shared by the daily toggle and every weekday toggle. In Monthly mode resetDays checks the
     * button whose id it gets and unchecks the rest, so the pressed button ends up the only
     * checked one, even when the user just unchecked it. Example: Monthly with Mon checked, the
     * user presses Wed, and only Wed stays checked. In other modes the toggles stay independent.
     */
    CompoundButton.OnCheckedChangeListener _checkedChangeListener = (view, isChecked) -> {
        View spinner = _view.findViewById(R.id.spinner_dosage_interval);

        if(spinner instanceof Spinner
                && ((Spinner)spinner).getSelectedItem() == DosageInterval.Monthly)
        {
            resetDays(view.getId());
        }
    };

	/**
	 * Forwards to handleIntervalChanged only when the selected value differs from the last one, so
	 * repeated events for the same item do not reset the fields.
	 */
	private final AdapterView.OnItemSelectedListener _dosageIntervalSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (adapterView != null  && adapterView.getSelectedItem() instanceof DosageInterval && _lastSelectedDosageInterval != adapterView.getSelectedItem()) {
				_lastSelectedDosageInterval =  (DosageInterval) adapterView.getSelectedItem();
				// The first event that passes counts as not a user change, so values loaded from
				// the DTO are kept; later changes reset the fields to their defaults.
				handleIntervalChanged(_lastSelectedDosageInterval, !isInitialized());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}

		// Returns true on the first call only, clearing _isInit on the way; the caller negates the
		// result to get userChange.
		private boolean isInitialized() {
			if (_isInit) {
				_isInit = false;
				return true;
			}
			return false;
		}
	};

	/**
	 * Sets labels and visibility for the given type. With userChange it also puts default values
	 * into the fields and clears the day toggles; otherwise the current values stay. A null type
	 * leaves the dialog untouched.
	 */
	private void handleIntervalChanged(final DosageInterval dosageIntervalType, final boolean userChange)
    {
		if (dosageIntervalType != null) {

			// Every flag starts hidden and both texts empty, so a type matched by no case below
			// hides all optional inputs and blanks both labels.
			boolean intervalVisible = false;
            boolean dayMaxVisible = false;
			boolean everyVisible = false;
			boolean dayOfMonthVisible = false;
			boolean dailyVisible = false;
			String part1Text = "";
			String part2Text = "";

			switch (dosageIntervalType) {
				case Daily:
					part1Text = getString(R.string.LabelEveryAll);
					part2Text = getString(R.string.LabelDays);
					intervalVisible = true;
					break;
				case Weekly:
					part1Text = getString(R.string.LabelEachAll);
					part2Text = getString(R.string.LabelWeeks);
					intervalVisible = true;
					everyVisible = true;
					break;
				case Monthly:
					part1Text = getString(R.string.LabelEveryAll);
					part2Text = getString(R.string.LabelMonthOn);
					dayOfMonthVisible = true;
					dailyVisible = true;
					everyVisible = true;
					intervalVisible = true;
					break;
                case Reserve:
                    part1Text = getString(R.string.LabelDayMax);
                    // For Reserve the second label shows the medicament unit passed to
                    // newInstance, next to the daily maximum field.
                    part2Text = BundleUtils.getString(getArguments(), ARG_MEDICAMENT_UNIT);
                    dayMaxVisible = true;
                    break;
			}

			View viewPart1 = _view.findViewById(R.id.text_part1);
			if(viewPart1 instanceof AppCompatTextView)
			{
				((AppCompatTextView)viewPart1).setText(part1Text);
			}

            View viewIntegerInterval = _view.findViewById(R.id.edit_text_integer_interval);
            if(viewIntegerInterval != null)
            {
                viewIntegerInterval.setVisibility(intervalVisible ? View.VISIBLE : View.GONE);
                // Defaults on a user change: interval 1, or 0 for Reserve, where this field is
                // hidden. Error marks left by a failed Apply are cleared as well.
                if(userChange){
                    ((EditText)viewIntegerInterval).setText(dosageIntervalType == DosageInterval.Reserve ? "0" : "1");
                    ((EditText)viewIntegerInterval).setError(null);
                }
            }

            View viewDayMax = _view.findViewById(R.id.edit_text_day_max);
            if(viewDayMax != null)
            {

                viewDayMax.setVisibility(dayMaxVisible ? View.VISIBLE : View.GONE);
                // The daily maximum defaults to 1 for Reserve and to 0 for the other types, where
                // it is hidden.
                if(userChange){
                    ((EditText)viewDayMax).setText(dosageIntervalType == DosageInterval.Reserve ? "1" : "0");
                    ((EditText)viewDayMax).setError(null);
                }
            }

			View viewPart2 = _view.findViewById(R.id.text_part2);
            if(viewPart2 instanceof AppCompatTextView)
            {
                ((AppCompatTextView)viewPart2).setText(part2Text);
            }

			View viewEditDayMonth = _view.findViewById(R.id.edit_text_interval_day_of_month);
            if(viewEditDayMonth != null)
            {
                viewEditDayMonth.setVisibility(dayOfMonthVisible ? View.VISIBLE : View.GONE);
                // The day of month defaults to 1 for Monthly and to 0 for the other types, where
                // it is hidden.
                if(userChange){
                    ((EditText)viewEditDayMonth).setText(dosageIntervalType == DosageInterval.Monthly ? "1" : "0");
                    ((EditText)viewEditDayMonth).setError(null);
                }
            }

            View viewFlowLayout = _view.findViewById(R.id.flow_layout);
			if(viewFlowLayout != null)
			{
				viewFlowLayout.setVisibility(everyVisible ? View.VISIBLE : View.GONE);
			}
			// Passing -1 (View.NO_ID) matches no toggle that has an id set, so every such day
			// toggle ends up unchecked.
			if (userChange) {
				resetDays(-1);
			}

			View viewDailyButton = _view.findViewById(R.id.toggle_button_daily);
			if(viewDailyButton instanceof ToggleButton)
			{
				viewDailyButton.setVisibility(dailyVisible ? View.VISIBLE : View.GONE);
				// This runs after resetDays, so Monthly starts with only the daily toggle checked.
				// Checking it fires _checkedChangeListener, which, with Monthly selected, calls
				// resetDays for the daily id and keeps that same state.
				if(userChange && dosageIntervalType == DosageInterval.Monthly){
					((ToggleButton)viewDailyButton).setChecked(true);
				}
			}
		}
	}

	//endregion

	public static DosageIntervalFragment newInstance(final DosageIntervalDto dosageIntervalDto, String unitText) {
		// The DTO travels as a Parcelable in the arguments so it survives fragment recreation;
		// handleIntervalChanged reads the unit text back for Reserve.
		final DosageIntervalFragment fragment = new DosageIntervalFragment();

		final Bundle args = new Bundle();
		args.putParcelable(ARG_DOSAGE_INTERVAL_DTO, dosageIntervalDto);
		args.putString(ARG_MEDICAMENT_UNIT, unitText);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Inflated with a null parent because the AlertDialog built below takes it as its content
		// view.
		_view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dosage_interval_dialog, null);
		// Back press and touches outside do not close the dialog, so it closes only through
		// Discard or a validated Apply.
		setCancelable(false);

		View viewSpinnerInterval = _view.findViewById(R.id.spinner_dosage_interval);
		if(viewSpinnerInterval instanceof Spinner)
		{
			final Spinner spinnerDosageInterval = (Spinner) viewSpinnerInterval;
			// Adapter positions follow the order of DosageInterval.values(), while the to-view
			// lambda below selects by getValue(). The two must match for the spinner to show the
			// DTO's type.
			spinnerDosageInterval.setAdapter(EnumUtils.<DosageInterval>createArrayAdapter(getContext(), DosageInterval.values()));
			// Lays out the fields for the stored type before any listener is attached, with
			// userChange false so no value is reset.
			handleIntervalChanged(_dosageIntervalDto.getIntervalType(), false);

			spinnerDosageInterval.setOnItemSelectedListener(_dosageIntervalSelectedListener);
			_uiSyncManager.registerView(spinnerDosageInterval,
					(view, dosageIntervalDto) -> {
						if(dosageIntervalDto != null && dosageIntervalDto.getIntervalType() != null) {
							view.setSelection(dosageIntervalDto.getIntervalType().getValue());
						}
					},
					(dosageIntervalDto, view) -> {
						if(view.getSelectedItem() instanceof DosageInterval) {
							dosageIntervalDto.setIntervalType((DosageInterval) view.getSelectedItem());
						}
					});
		}

		View viewIntervalInteger = _view.findViewById(R.id.edit_text_integer_interval);
		if(viewIntervalInteger instanceof EditText)
		{
			final EditText editTextIntegerInterval = (EditText) viewIntervalInteger;
			// The filter limits input to 0..365; the write-back lambda turns the text into a
			// number with Integer.parseInt.
			editTextIntegerInterval.setFilters(new InputFilter[]{new IntegerRangeInputFilter(0, 365)});
			_uiSyncManager.registerView(editTextIntegerInterval,
					(view, dosageIntervalDto) -> view.setText(dosageIntervalDto == null ? null : dosageIntervalDto.getInterval() + ""),
					(dosageIntervalDto, view) -> dosageIntervalDto.setInterval(view.getText() == null ? null : Integer.parseInt(view.getText().toString())));

		}

        View viewIntervalDayMax = _view.findViewById(R.id.edit_text_day_max);
        if(viewIntervalDayMax instanceof EditText)
        {
            final EditText editTextIntegerDayMax = (EditText) viewIntervalDayMax;
            // Bounded by DecimalRangeInputFilter(0.0, 99998.00, 2) and written back through
            // DoubleT.tryParseDouble instead of a plain parse.
            editTextIntegerDayMax.setFilters(new InputFilter[]{new DecimalRangeInputFilter(0.0, 99998.00, 2)});
            _uiSyncManager.registerView(editTextIntegerDayMax,
                    (view, dosageIntervalDto) -> view.setText(dosageIntervalDto == null ? null : dosageIntervalDto.getDayMax() + ""),
                    (dosageIntervalDto, view) -> dosageIntervalDto.setDayMax(view.getText() == null ? null : DoubleT.tryParseDouble(view.getText().toString())));

        }


		View viewDayOfMonth = _view.findViewById(R.id.edit_text_interval_day_of_month);
		if(viewDayOfMonth instanceof EditText)
		{
			final EditText editTextIntervalDayOfMonth = (EditText) viewDayOfMonth;
			// The filter limits the day of month to 0..31; it is written back with
			// Integer.parseInt like the interval.
			editTextIntervalDayOfMonth.setFilters(new InputFilter[]{new IntegerRangeInputFilter(0, 31)});
			_uiSyncManager.registerView(editTextIntervalDayOfMonth,
					(view, dosageIntervalDto) -> view.setText(dosageIntervalDto == null ? null : dosageIntervalDto.getIntervalDayOfMonth() + ""),
					(dosageIntervalDto, view) -> dosageIntervalDto.setIntervalDayOfMonth(view.getText() == null ? null : Integer.parseInt(view.getText().toString())));

		}

		View viewToggleDaily = _view.findViewById(R.id.toggle_button_daily);
		if(viewToggleDaily instanceof ToggleButton)
		{
			final ToggleButton toggleDaily = (ToggleButton) viewToggleDaily;
			toggleDaily.setOnCheckedChangeListener(_checkedChangeListener);
			// Has only a to-view lambda: daily shows as checked when no weekday flag is set in the
			// DTO. Its own state is never written back, so in the DTO "daily" is all seven weekday
			// flags false.
			_uiSyncManager.registerView(toggleDaily,
					(view, dosageIntervalDto) -> {if(dosageIntervalDto != null) {view.setChecked(!dosageIntervalDto.isIntervalMonday() && !dosageIntervalDto.isIntervalTuesday() && !dosageIntervalDto.isIntervalWednesday() && !dosageIntervalDto.isIntervalThursday() && !dosageIntervalDto.isIntervalFriday() && !dosageIntervalDto.isIntervalSaturday() && !dosageIntervalDto.isIntervalSunday());}});

		}

		View viewToggleMon = _view.findViewById(R.id.toggle_button_mon);
		if(viewToggleMon instanceof ToggleButton)
		{
			final ToggleButton toggleMon = (ToggleButton) viewToggleMon;
			// Each weekday toggle below shares _checkedChangeListener and maps one-to-one to a
			// single weekday flag of the DTO.
			toggleMon.setOnCheckedChangeListener(_checkedChangeListener);
			_uiSyncManager.registerView(toggleMon,
					(view, dosageIntervalDto) -> {if(dosageIntervalDto != null) {view.setChecked(dosageIntervalDto.isIntervalMonday());}},
					(dosageIntervalDto, view) -> dosageIntervalDto.setIntervalMonday(view.isChecked()));
		}

		View viewToggleTue = _view.findViewById(R.id.toggle_button_tue);
		if(viewToggleTue instanceof ToggleButton)
		{
			final ToggleButton toggleTue = (ToggleButton) viewToggleTue;
			toggleTue.setOnCheckedChangeListener(_checkedChangeListener);
			_uiSyncManager.registerView(toggleTue,
					(view, dosageIntervalDto) -> {if(dosageIntervalDto != null) {view.setChecked(dosageIntervalDto.isIntervalTuesday());}},
					(dosageIntervalDto, view) -> dosageIntervalDto.setIntervalTuesday(view.isChecked()));
		}

		View viewToggleWed = _view.findViewById(R.id.toggle_button_wed);
		if(viewToggleWed instanceof ToggleButton)
		{
			final ToggleButton toggleWed = (ToggleButton) viewToggleWed;
			toggleWed.setOnCheckedChangeListener(_checkedChangeListener);
			_uiSyncManager.registerView(toggleWed,
					(view, dosageIntervalDto) -> {if(dosageIntervalDto != null) {view.setChecked(dosageIntervalDto.isIntervalWednesday());}},
					(dosageIntervalDto, view) -> dosageIntervalDto.setIntervalWednesday(view.isChecked()));
		}

		View viewToggleThu = _view.findViewById(R.id.toggle_button_thu);
		if(viewToggleThu instanceof ToggleButton)
		{
			final ToggleButton toggleThu = (ToggleButton) viewToggleThu;
			toggleThu.setOnCheckedChangeListener(_checkedChangeListener);
			_uiSyncManager.registerView(toggleThu,
					(view, dosageIntervalDto) -> {if(dosageIntervalDto != null){view.setChecked(dosageIntervalDto.isIntervalThursday());}},
					(dosageIntervalDto, view) -> dosageIntervalDto.setIntervalThursday(view.isChecked()));
		}

		View viewToggleFri = _view.findViewById(R.id.toggle_button_fri);
		if(viewToggleFri instanceof ToggleButton)
		{
			final ToggleButton toggleFri = (ToggleButton) viewToggleFri;
			toggleFri.setOnCheckedChangeListener(_checkedChangeListener);
			_uiSyncManager.registerView(toggleFri,
					(view, dosageIntervalDto) -> {if(dosageIntervalDto != null){view.setChecked(dosageIntervalDto.isIntervalFriday());}},
					(dosageIntervalDto, view) -> dosageIntervalDto.setIntervalFriday(view.isChecked()));
		}

		View viewToggleSat = _view.findViewById(R.id.toggle_button_sat);
		if(viewToggleSat instanceof ToggleButton)
		{
			final ToggleButton toggleSat = (ToggleButton) viewToggleSat;
			toggleSat.setOnCheckedChangeListener(_checkedChangeListener);
			_uiSyncManager.registerView(toggleSat,
					(view, dosageIntervalDto) -> {if(dosageIntervalDto != null){view.setChecked(dosageIntervalDto.isIntervalSaturday());}},
					(dosageIntervalDto, view) -> dosageIntervalDto.setIntervalSaturday(view.isChecked()));
		}

		View viewToggleSun = _view.findViewById(R.id.toggle_button_sun);
		if(viewToggleSun instanceof ToggleButton)
		{
			final ToggleButton toggleSun = (ToggleButton) viewToggleSun;
			toggleSun.setOnCheckedChangeListener(_checkedChangeListener);
			_uiSyncManager.registerView(toggleSun,
					(view, dosageIntervalDto) -> {if(dosageIntervalDto != null){view.setChecked(dosageIntervalDto.isIntervalSunday());}},
					(dosageIntervalDto, view) -> dosageIntervalDto.setIntervalSunday(view.isChecked()));
		}

		// A fresh dialog fills the views from the DTO; when recreating from saved state, the
		// overload with false is used instead.
		if (null == savedInstanceState) {
			_uiSyncManager.setContext(_dosageIntervalDto);
		} else {
			_uiSyncManager.setContext(_dosageIntervalDto, false);
		}

		// Discard passes null to the listener and leaves closing to the dialog's default button
		// handling.
		return new AlertDialog.Builder(getActivity())
				.setView(_view)
				.setPositiveButton(getString(R.string.LabelApply), (dialog, which) -> {
					// Do nothing here because we override this button later to change the close behaviour.
					// However, we still need this in order to have the correct text on the button.
				})
				.setNegativeButton(getString(R.string.LabelDiscard), (dialog, which) -> notifyResultListener(null))
				.create();
	}

	@Override
	public void onStart() {
		super.onStart();

		// getButton returns the button only once the dialog is shown, so the click handler is
		// replaced here, each time the fragment starts.
		AlertDialog dialog = (AlertDialog) getDialog();
		if (null != dialog) {
			Button buttonPositive = dialog.getButton(Dialog.BUTTON_POSITIVE);
			buttonPositive.setOnClickListener(view -> {
				// Required-field check: each of the three text fields counts only while it is
				// visible, and a blank one gets an error mark.
				boolean valid = true;

				View viewIntevalInteger = _view.findViewById(R.id.edit_text_integer_interval);
				if(viewIntevalInteger instanceof EditText && viewIntevalInteger.getVisibility() == View.VISIBLE)
				{
					EditText intervalInteger = (EditText) viewIntevalInteger;
					if (StringT.isNullOrWhiteSpace(intervalInteger.getText())) {
						intervalInteger.setError(getString(R.string.InfoValueRequired));
						valid = false;
					}
				}

				View viewIntevalDayMax = _view.findViewById(R.id.edit_text_day_max);
				if(viewIntevalDayMax instanceof EditText && viewIntevalDayMax.getVisibility() == View.VISIBLE)
				{
					EditText intervalDayMax = (EditText) viewIntevalDayMax;
					if (StringT.isNullOrWhiteSpace(intervalDayMax.getText())) {
						intervalDayMax.setError(getString(R.string.InfoValueRequired));
						valid = false;
					}
				}


				View viewIntevalDayOfMonth = _view.findViewById(R.id.edit_text_interval_day_of_month);
				if(viewIntevalDayOfMonth instanceof EditText && viewIntevalDayOfMonth.getVisibility() == View.VISIBLE)
				{
					EditText intervalDayOfMonth = (EditText) viewIntevalDayOfMonth;
					if (StringT.isNullOrWhiteSpace(intervalDayOfMonth.getText())) {
						intervalDayOfMonth.setError(getString(R.string.InfoValueRequired));
						valid = false;
					}
				}

				// Monthly also needs a day choice: either the daily toggle or any checked toggle
				// inside the flow layout. The loop is skipped once daily is found checked.
				View spinnerInterval = _view.findViewById(R.id.spinner_dosage_interval);

				if(spinnerInterval instanceof Spinner
						&& ((Spinner)spinnerInterval).getSelectedItem() == DosageInterval.Monthly)
				{
					boolean atLeastOneChecked = false;

					View viewToggleDaily = _view.findViewById(R.id.toggle_button_daily);
					if(viewToggleDaily instanceof ToggleButton) {
						if (((ToggleButton) viewToggleDaily).isChecked()) {
							atLeastOneChecked = true;
						}
					}

					View viewFlowLayout = _view.findViewById(R.id.flow_layout);
					if(viewFlowLayout instanceof FlowLayout && !atLeastOneChecked)
					{
						FlowLayout flowLayout = (FlowLayout)viewFlowLayout;

						for(int idx = 0; idx < flowLayout.getChildCount(); idx++)
						{
							View childView = flowLayout.getChildAt(idx);
							if(childView instanceof ToggleButton)
							{
								ToggleButton toggleButton = (ToggleButton)childView;
								if(toggleButton.isChecked())
								{
									atLeastOneChecked = true;
									break;
								}
							}
						}
					}

					if(!atLeastOneChecked)
					{
						valid = false;
					}
				}

				// On failure a toast is shown and the dialog stays open with everything the user
				// entered.
				if (!valid) {
					Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
					return;
				}

				// Order matters: the DTO is filled from the views before the listener receives it,
				// and only then does the dialog close.
				_uiSyncManager.updateContext();
				notifyResultListener(_dosageIntervalDto);
				dismiss();
			});
		}
	}

	/**
	 * A null argument means discard; with no listener set, the result is simply dropped.
	 */
	private void notifyResultListener(final DosageIntervalDto dosageIntervalDto) {
		if (null != _resultListener) {
			_resultListener.invoke(dosageIntervalDto);
		}
	}

	/**
	 * Checks each day toggle only when its id equals excludeId. Listeners are detached around
	 * setChecked so these changes do not re-enter _checkedChangeListener and call back into this
	 * method.
	 */
	private void resetDays(final int excludeId){


		View viewDailyButton = _view.findViewById(R.id.toggle_button_daily);
		if(viewDailyButton instanceof ToggleButton) {
            ToggleButton toggle = (ToggleButton)viewDailyButton;
            toggle.setOnCheckedChangeListener(null);
			toggle.setChecked(excludeId == viewDailyButton.getId());
            toggle.setOnCheckedChangeListener(_checkedChangeListener);
        }

		View viewFlowLayout = _view.findViewById(R.id.flow_layout);
		if(viewFlowLayout instanceof FlowLayout) {
			FlowLayout flow = (FlowLayout)viewFlowLayout;

			for(int i = 0; i < flow.getChildCount(); i++){
				View viewToggle= flow.getChildAt(i);
				if(viewToggle instanceof ToggleButton) {
                    ToggleButton toggle = (ToggleButton)viewToggle;
                    toggle.setOnCheckedChangeListener(null);
                    toggle.setChecked(excludeId == viewToggle.getId());
                    toggle.setOnCheckedChangeListener(_checkedChangeListener);
                }
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (null != getArguments() && getArguments().containsKey(ARG_DOSAGE_INTERVAL_DTO)) {
			_dosageIntervalDto = getArguments().getParcelable(ARG_DOSAGE_INTERVAL_DTO);
		}
	}

	/**
	 * Receives the edited DTO on Apply or null on Discard.
	 */
	public void setResultListener(final FunctionR0I1<DosageIntervalDto> resultListener) {
		_resultListener = resultListener;
	}

}
