/*
 * Runs a doctor search dialog on top of `SearchDialogFragment`, backed by `MedicamentData`. The
 * first search only installs the adapter and shows cached results. Later searches ask
 * `MedicamentData` to load doctors for the query, and its listener callbacks for
 * `TOKEN_SEARCH_DOCTORS` drive the progress, list, retry and toast states. The fragment receives
 * those callbacks only between `onResume` and `onPause`. Picking a doctor dismisses the dialog.
 */
package ch.root.perigonmobile.care.medicament;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.StatusCode;
import ch.root.perigonmobile.communication.TransceiverException;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.UUID;

public class DoctorSearchFragment extends SearchDialogFragment implements DataListener
{
    //region Fields
    private static final String TOKEN_SEARCH_DOCTORS = "perigonMobile:searchDoctors";

    /**
     * Created with the fragment and installed on the first `onSearch`.
     */
    private final DoctorRecyclerViewAdapter _adapter = new DoctorRecyclerViewAdapter();
    //endregion

    //region Methods
    public static DoctorSearchFragment newInstance()
    {
        return new DoctorSearchFragment();
    }

    public DoctorSearchFragment()
    {
        // A selection closes the dialog and notifies with false; the chosen address id is not
        // passed on here.
        _adapter.setItemSelectedListener(new FunctionR0I1<UUID>()
        {
            @Override
            public void invoke(UUID addressId)
            {
                dismiss();
                notifyOnDismiss(false);
            }
        });
    }

    @Override
    protected boolean onAction()
    {
        // Returns false, so the dialog's action is not handled.
        return false;
    }

    @Override
    protected void onSearch(String query)
    {
        // The first call installs the adapter and fills it through `onLoaded` from data already
        // held, without starting a load.
        if (getAdapter() != _adapter)
        {
            setAdapter(_adapter);
            onLoaded(TOKEN_SEARCH_DOCTORS);
        }
        else
        {
            // Results arrive later through the `onLoading`, `onLoaded` or `onError` callbacks with
            // the search token.
            MedicamentData.getInstance().loadDoctors(query);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public void onError(final Exception ex, final String token)
    {
        // Errors for other tokens are ignored.
        if (TOKEN_SEARCH_DOCTORS.equals(token))
        {
            // Without a network, cached results are shown along with a toast; any other error
            // shows a retry state.
            if (ex instanceof TransceiverException && ((TransceiverException) ex).getStatusCode() == StatusCode.NO_NETWORK_PRESENT)
            {
                // Show toast message for network errors
                onLoaded(token);
                Toast.makeText(getContext(), ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
            else
                showRetry(ex.getLocalizedMessage());
        }
    }

    @Override
    public void onLoaded(String token)
    {
        if (TOKEN_SEARCH_DOCTORS.equals(token))
        {
            // Results are filtered by the current query text.
            if (getAdapter() instanceof DoctorRecyclerViewAdapter)
                ((DoctorRecyclerViewAdapter) getAdapter()).setItems(MedicamentData.getInstance().getDoctors(getQuery()));
            showList();
        }
    }

    @Override
    public void onLoading(String token)
    {
        if (TOKEN_SEARCH_DOCTORS.equals(token))
            showProgress(getContext().getString(R.string.LabelLoading));
    }

    @Override
    public void onModified(DataListener.Action action, Object[] objects)
    {
        // Nothing to do
    }

    @Override
    public void onNewDataAvailable()
    {
        // Nothing to do
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Unregistered while paused, so callbacks never arrive when the fragment is not in the
        // foreground.
        MedicamentData.getInstance().removeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        MedicamentData.getInstance().registerListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = getToolbar();
        // The toolbar may be absent, in which case no title is set.
        if (toolbar != null)
            toolbar.setTitle(getString(R.string.LabelDoctors));
    }
    //endregion
}
