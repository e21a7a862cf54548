/*
 * Search dialog that lists TACS statistic codes valid on a given date and closes once one is
 * chosen. newInstance stores the date in the arguments, onCreate reads it back into _validOn, and
 * each onSearch call replaces the adapter's items with the results of WorkReportData for the query
 * and that date. Selecting a row dismisses the dialog through the listener wired in the
 * constructor.
 */
package ch.root.perigonmobile.workreportview;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.util.Date;
import java.util.UUID;

/**
 * Dialog for querying TACS statistic code data
 */
public class TacsStatisticCodeSearchFragment extends SearchDialogFragment {
	private static final String ARG_VALID_ON_DATE = TacsStatisticCodeSearchFragment.class.getCanonicalName() + "::VALID_ON_DATE";

	private Date _validOn;

	public TacsStatisticCodeSearchFragment() {
		TacsStatisticCodeRecyclerViewAdapter adapter = new TacsStatisticCodeRecyclerViewAdapter();
		// The selected ID is not used here; picking a row only dismisses the dialog and reports it
		// through notifyOnDismiss(false).
		adapter.setItemSelectedListener(new FunctionR0I1<UUID>() {
			@Override
			public void invoke(UUID tacsStatisticCodeId) {
				dismiss();
				notifyOnDismiss(false);
			}
		});
		setAdapter(adapter);
	}

	/**
	 * Creates a new instance with the specified parameters
	 *
	 * @param validOn Date for which the displayed TACS statistic codes are valid
	 *
	 * @return Instance
	 */
	public static TacsStatisticCodeSearchFragment newInstance(Date validOn) {

		Bundle args = new Bundle();
		// The date travels in the arguments Bundle so it is restored when the framework re-creates
		// the fragment; a null date is stored as null.
		args.putSerializable(TacsStatisticCodeSearchFragment.ARG_VALID_ON_DATE, validOn);

		TacsStatisticCodeSearchFragment instance = new TacsStatisticCodeSearchFragment();
		instance.setArguments(args);

		return instance;
	}

	/**
	 * See {@link SearchDialogFragment#onAction()}
	 */
	@Override
	protected boolean onAction() {
		return false;
	}

	/**
	 * See {@link SearchDialogFragment#onSearch(String)}
	 */
	@Override
	protected void onSearch(String query) {

		// Results replace the whole list; _validOn is still null when no arguments were set, and
		// that null is passed to the query.
		if (getAdapter() != null && getAdapter() instanceof TacsStatisticCodeRecyclerViewAdapter)
			((TacsStatisticCodeRecyclerViewAdapter)getAdapter()).setItems(WorkReportData.getInstance().getTacsStatisticCodes(query, _validOn));
	}

	/**
	 * See {@link SearchDialogFragment#onCreate(Bundle)}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();

		if (arguments != null)
			_validOn = (Date)arguments.getSerializable(ARG_VALID_ON_DATE);

		// The dialog adds no options menu entries; the toolbar title is set later in
		// onViewCreated.
		setHasOptionsMenu(false);
	}

	/**
	 * See {@link SearchDialogFragment#onViewCreated(View, Bundle)}
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final Toolbar toolbar = getToolbar();
		if (toolbar != null)
			toolbar.setTitle(getString(R.string.LabelTacsStatisticCode));
	}

}
