/*
 * Lists one customer's wounds through WoundListAdapter and opens the diagnosis dialog, the
 * assessment list or the progress reports from a row's popup. While resumed it listens to both
 * WoundData and CarePlanData: finishing the wound types load starts a care plan load for the
 * customer, and any other load tells the data-changed listener. A row click or selectFirstWound
 * selects a row and passes its wound to the item-selected listener.
 */
package ch.root.perigonmobile.care.wound;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.ListView;

import ch.root.perigonmobile.activity.BaseDataListFragment;
import ch.root.perigonmobile.care.assessment.AssessmentListActivity;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.careplan.VerifiedDiagnosisFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportActivity;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.OnItemListener;

import java.util.UUID;

public class WoundListFragment extends BaseDataListFragment<WoundListAdapter> {

	// ——————————————————————————————————————————————————————————————————
    // 		Static methods
    // ——————————————————————————————————————————————————————————————————

	public static WoundListFragment newInstance(UUID customerId) 
	{
		WoundListFragment fragment = new WoundListFragment();
		// Arguments are only attached for a non-null customer id.
		if (customerId != null){
			Bundle arguments = new Bundle();
			arguments.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
			fragment.setArguments(arguments);
		}
		return fragment;
	}
	
    // ——————————————————————————————————————————————————————————————————
    // 		Fields
    // ——————————————————————————————————————————————————————————————————	

	private final WoundListAdapter.OnMenuItemClickListener _onMenuItemClickListener = new WoundListAdapter.OnMenuItemClickListener() 
	{
	    @Override
	    public boolean onShowDiagnosis(VerifiedDiagnosis woundItem) 
	    {
	        // Opened as a dialog in this fragment's child fragment manager.
	        VerifiedDiagnosisFragment fragment = VerifiedDiagnosisFragment.newInstance(woundItem.getVerifiedDiagnosisId());
	        fragment.show(getChildFragmentManager(), "DiagnosisFragment");
	        return true;
	    }

	    @Override
	    public boolean onShowAttributes(VerifiedDiagnosis woundItem) 
	    {
	        // Both activity intents use the customer id taken from this fragment's arguments.
	        startActivity(AssessmentListActivity.createIntentByVerifiedDiagnosis(getActivity(), getCustomerId(), woundItem.getVerifiedDiagnosisId()));
	        return true;
	    }

	    @Override
	    public boolean onShowProgressReports(VerifiedDiagnosis woundItem)
	    {
	        startActivity(ProgressReportActivity.createIntent(getActivity(), getCustomerId(), woundItem.getVerifiedDiagnosisId()));
	        return true;
	    }
	};

	/**
	 * Told which wound was chosen, by a row click or by selectFirstWound.
	 */
	private OnItemListener<VerifiedDiagnosis> _itemSelectedListener;
	/**
	 * Called after each completed load except the wound types load.
	 */
	private OnDataChangedListener             _dataChangedListener;

	// ——————————————————————————————————————————————————————————————————
	// 		Private methods
	// ——————————————————————————————————————————————————————————————————
	
    private UUID getCustomerId(){
    	return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

	// ——————————————————————————————————————————————————————————————————
	// 		Overridden methods
	// ——————————————————————————————————————————————————————————————————
	
	@Override
	protected boolean existsAdditionalData()
    {
        // The list has no extra pages to load.
        return false;
    }

    @Override
    protected boolean isLoading()
    {
        // The loading state comes from the wound store alone.
        return WoundData.getInstance().isLoading();
    }

    @Override
    protected void loadAdditionalData()
    { 
    }

	VerifiedDiagnosis getSelectedWound()
	{
		// Null when nothing is selected or the selected item is not a LabelledWound.
		Object selectedObject = getListView().getSelectedItem();
		return selectedObject instanceof LabelledWound ? ((LabelledWound)selectedObject).wound : null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// The adapter is built here from the customer id in the arguments; single choice mode
		// keeps one row highlighted.
		setListAdapter(new WoundListAdapter(getCustomerId(), _onMenuItemClickListener));
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) 
	{
		try 
		{
			// Taking focus from touch first lets setSelection show the selection in touch mode.
			listView.requestFocusFromTouch();
			listView.setSelection(position);

			WoundListAdapter woundListAdapter = getAdapter();
			// Skips positions beyond the current count, which is queried again from the store.
			if (woundListAdapter == null || position >= woundListAdapter.getCount()) 
				return;

			if (_itemSelectedListener != null) {
				Object item = woundListAdapter.getItem(position);
				if (item instanceof LabelledWound)
					_itemSelectedListener.onItem(((LabelledWound)item).wound);
			}
		} 
		catch (Exception e) 
		{
			// Any failure while selecting is only logged.
			LogT.e(e);
		}
	}

	@Override
	public void onLoaded(String token) 
	{
		super.onLoaded(token);

		// Finishing the wound types load starts the customer's care plan load.
		if ("WoundTypes".equals(token))
			CarePlanData.getInstance().load(getCustomerId(), false);
		else
		{
			if (_dataChangedListener != null)
				_dataChangedListener.onDataChanged();
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();

		// Unregisters from both stores, mirroring the registration in onResume.
		CarePlanData.getInstance().removeListener(this);
		WoundData.getInstance().removeListener(this);
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Redraws first, since the stores may have changed while paused.
		getAdapter().notifyDataSetChanged();

		CarePlanData.getInstance().registerListener(this);
		WoundData.getInstance().registerListener(this);

		// Starts a wound data load on each resume; its completion arrives through onLoaded.
		WoundData.getInstance().loadData(null);
	}

	@Override
	public void refresh() 
	{
		// A refresh goes through the care plan store for this customer.
		CarePlanData.getInstance().refresh(getCustomerId());
	}

	void selectFirstWound()
	{
		ListView listView = getListView();
		// With an empty list nothing happens; otherwise row 0 is selected and its wound passed to
		// the item-selected listener.
		if (listView.getAdapter().getCount() > 0)
		{
			listView.requestFocusFromTouch();
			listView.setSelection(0);

			if (_itemSelectedListener != null)
			{
				LabelledWound item = (LabelledWound)listView.getAdapter().getItem(0);
				_itemSelectedListener.onItem(item.wound);
			}
		}
	}
	
	void setOnDataChangedListener(OnDataChangedListener listener) 
	{
		// Only one listener is kept; setting another replaces it.
		_dataChangedListener = listener;
	}

	public void setOnItemSelectedListener(OnItemListener<VerifiedDiagnosis> listener) 
	{
		_itemSelectedListener = listener;
	}

	public interface OnDataChangedListener
	{
		void onDataChanged();
	}
}
