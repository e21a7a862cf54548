/*
 * A search dialog for TACS beneficiaries valid on a given date. Each search text is passed with
 * the date to WorkReportData, and the matches replace the items of a
 * TacsBeneficiaryRecyclerViewAdapter. Picking a row dismisses the dialog. The date arrives through
 * the arguments built by newInstance.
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

public class TacsBeneficiarySearchFragment extends SearchDialogFragment
{
    private static final String ARG_VALID_ON_DATE = TacsBeneficiarySearchFragment.class.getCanonicalName() + "::VALID_ON_DATE";

    private Date _validOn;

    public TacsBeneficiarySearchFragment()
    {
        // The adapter is created in the constructor, so it exists before the first search. The
        // chosen id is not used in this listener; the selection stays in the adapter.
        TacsBeneficiaryRecyclerViewAdapter tacsBeneficiarySearchAdapter = new TacsBeneficiaryRecyclerViewAdapter();
        tacsBeneficiarySearchAdapter.setItemSelectedListener(new FunctionR0I1<UUID>()
        {
            @Override
            public void invoke(UUID beneficiaryId)
            {
                TacsBeneficiarySearchFragment.this.dismiss();
                notifyOnDismiss(false);
            }
        });

        setAdapter(tacsBeneficiarySearchAdapter);
    }

    @Override
    protected void onSearch(String searchText)
    {
        // The search does nothing when the adapter is missing or of another type.
        if ((getAdapter() != null) && (getAdapter() instanceof TacsBeneficiaryRecyclerViewAdapter))
        {
            ((TacsBeneficiaryRecyclerViewAdapter)getAdapter()).setItems(WorkReportData.getInstance().getTacsBeneficiaries(searchText, _validOn));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // This is null when newInstance was given a null date, and the search then receives a
            // null date.
            _validOn = (Date) args.getSerializable(ARG_VALID_ON_DATE);
        }

        setHasOptionsMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = getToolbar();

        if (toolbar != null)
        {
            toolbar.setTitle(getString(R.string.LabelTacsBeneficiary));
        }
    }

    @Override
    protected boolean onAction()
    {
        return false;
    }

    public static TacsBeneficiarySearchFragment newInstance(Date validOn) {
        Bundle args = new Bundle();
        // Arguments are always set, even for a null date, so onCreate finds a bundle whenever the
        // fragment came from newInstance.
        args.putSerializable(ARG_VALID_ON_DATE, validOn);

        TacsBeneficiarySearchFragment fragment = new TacsBeneficiarySearchFragment();
        fragment.setArguments(args);

        return fragment;
    }
}
