/*
 * Lists one customer's domestic economy assessments from DomesticEconomyData and uses two tokens
 * to tell the main load from load-more pages. onCreate reads the customer id and builds both
 * tokens, and onStart builds the adapter with its item and footer click handlers. onResume
 * registers this fragment as a data listener and loads, and onPause unregisters it. Both tokens
 * refresh the adapter in onLoaded, but only the main token reaches the base class. Errors appear
 * in the footer only for load-more requests.
 */
package ch.root.perigonmobile.care.domesticeconomy;

import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.ProgressRetryView;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.List;
import java.util.UUID;

/**
 * Show the list of domestic economy assessments.
 */
public class DomesticEconomyListFragment extends ListFragment<DomesticEconomyListAdapter> {

    public static DomesticEconomyListFragment newInstance(@NonNull UUID customerId) {
        DomesticEconomyListFragment fragment = new DomesticEconomyListFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that onCreate reads back with IntentUtilities.getUUIDExtra.
        bundle.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Customer Id from bundle arguments.
     */
    private UUID _customerId;

    private String _loadMoreToken;

    @Override
    protected void load(boolean forceUpdate) {
        // The third argument is false here. The footer click handler passes true together with
        // _loadMoreToken.
        DomesticEconomyData.getInstance().loadAssessments(_customerId, forceUpdate, false, loadToken);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        if(arguments != null) {
            _customerId = IntentUtilities.getUUIDExtra(arguments, "ch.root.perigonmobile.CUSTOMER_ID");
        }

        // loadToken is the base-class field. _loadMoreToken is that value plus "LoadMore", so the
        // two can be told apart in callbacks.
        loadToken = DomesticEconomyData.getInstance().createLoadToken(_customerId);
        _loadMoreToken = loadToken + "LoadMore";
    }

    @Override
    public void onError(Exception exception, String token) {
        super.onError(exception, token);
        // Only load-more errors go to the footer, which stays visible with the error and no
        // progress. Other errors are handled only by the base class.
        if (StringT.compare(_loadMoreToken, token, true) == 0 ) {
            getListAdapter().updateFooter(true, false, exception);
        }
    }

    @Override
    public void onLoaded(String token) {
        // Callbacks with any other token are ignored.
        if (StringT.compare(loadToken, token, true) == 0 || StringT.compare(_loadMoreToken, token, true) == 0) {
            List<Assessment> data = null;
            boolean showFooter = true;
            // Without a customer id, the list is cleared and the footer stays shown.
            if (_customerId != null) {
                data = DomesticEconomyData.getInstance().getAssessments(_customerId);
                showFooter = DomesticEconomyData.getInstance().canLoadMoreAssessments(_customerId);
            }

            getListAdapter().setData(data);
            getListAdapter().updateFooter(showFooter, false, null);
            // Load-more completions update only the adapter. The base-class handling is kept for
            // the main token.
            if (StringT.compare(loadToken, token, true) == 0) {
                super.onLoaded(token);
            }
        }
    }

    @Override
    public void onModified(DataListener.Action action, Object[] entities) {
        super.onModified(action, entities);
        // Any modification re-reads the assessments through the main-token path of onLoaded.
        onLoaded(loadToken);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no callbacks arrive while paused.
        DomesticEconomyData.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DomesticEconomyData.getInstance().registerListener(this);
        // Loads without forcing on every resume, after onStart has created the adapter.
        load(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is made on every start, so both listeners are attached again here.
        setListAdapter(new DomesticEconomyListAdapter());
        getListAdapter().setItemClickListener(new FunctionR0I1<Assessment>() {
            @Override
            public void invoke(Assessment assessment) {
                final AssessmentParameter assessmentParameter = AssessmentParameter.create(assessment);
                final Intent intent = DomesticEconomyActivity.createIntent(getContext(), assessmentParameter);
                // The result also passes through the hosting activity's onActivityResult.
                startActivityForResult(intent, 99);
            }
        });
        getListAdapter().setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the next page under _loadMoreToken, which onLoaded and onError look
                // for.
                DomesticEconomyData.getInstance().loadAssessments(_customerId, false, true, _loadMoreToken);
                // Progress is shown, and the footer marked as loading, only when the clicked view
                // is a ProgressRetryView.
                if (v instanceof ProgressRetryView) {
                    ((ProgressRetryView)v).showProgress(getString(R.string.LabelLoadingData));
                    getListAdapter().updateFooter(true, true, null);
                }
            }
        });
    }

}
