/*
 * Fragment listing a customer's assessments, filtered either by a verified diagnosis or by a form
 * definition, with paging driven through the adapter's footer. onCreate derives a load token from
 * the arguments plus a second token for load-more requests. AssessmentData answers through
 * onLoaded, onError and onModified with these tokens. While resumed the fragment is registered as
 * a listener and starts a load, and each matching onLoaded rebuilds the adapter data from
 * AssessmentData and updates the footer.
 */
package ch.root.perigonmobile.care.assessment;

import android.content.Context;
import android.os.Bundle;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.widget.ProgressRetryView;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.List;
import java.util.UUID;

public class AssessmentListFragment extends ListFragment<AssessmentListAdapter> {
  /**
   * The form definition uses its own key, while customer and diagnosis reuse the activity's extra
   * keys.
   */
  private static final String ARG_FORM_DEFINITION_ID = "assessmentList:FormDefinitionId";
  private UUID _customerId;
  private UUID _formDefinitionId;
  private String _loadMoreToken;
  private UUID _verifiedDiagnosisId;

  /**
   * Each factory puts only one of the diagnosis or form definition arguments, and that choice
   * decides the branch taken in onLoaded.
   */
  public static AssessmentListFragment newInstance(UUID customerId, UUID verifiedDiagnosisId) {
    AssessmentListFragment fragment = new AssessmentListFragment();
    Bundle bundle = new Bundle();
    BundleUtils.putUuid(bundle, "ch.root.perigonmobile.CUSTOMER_ID", customerId);
    BundleUtils.putUuid(bundle, "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", verifiedDiagnosisId);
    fragment.setArguments(bundle);

    return fragment;
  }

  public static AssessmentListFragment newFormDefinitionInstance(UUID customerId, UUID formDefinitionId) {
    AssessmentListFragment fragment = new AssessmentListFragment();
    Bundle bundle = new Bundle();
    BundleUtils.putUuid(bundle, "ch.root.perigonmobile.CUSTOMER_ID", customerId);
    BundleUtils.putUuid(bundle, ARG_FORM_DEFINITION_ID, formDefinitionId);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * Main load tagged with loadToken. The footer click in onStart uses the same filters but passes
   * true in place of the second false and tags the request with _loadMoreToken.
   */
  @Override
  protected void load(boolean forceRefresh) {
    AssessmentData.getInstance().loadAssessments(_customerId, _verifiedDiagnosisId, _formDefinitionId, forceRefresh, false, loadToken);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if (args != null) {
      _customerId = BundleUtils.getUuid(args, "ch.root.perigonmobile.CUSTOMER_ID");
      _formDefinitionId = BundleUtils.getUuid(args, ARG_FORM_DEFINITION_ID);
      _verifiedDiagnosisId = BundleUtils.getUuid(args, "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");
    }

    // Built from the same three ids the loads use; the suffix lets callbacks tell load-more
    // results apart from the main load.
    loadToken = AssessmentData.createLoadToken(_customerId, _verifiedDiagnosisId, _formDefinitionId);
    _loadMoreToken = loadToken + "LoadMore";
  }

  @Override
  public void onError(Exception ex, String token) {
    super.onError(ex, token);
    if (StringT.compare(_loadMoreToken, token, true) == 0) {
      getListAdapter().updateFooter(true, false, ex);
    }
  }

  @Override
  public void onLoaded(String token) {
    // Both tokens refresh the list, since a load-more result changes the data too. Diagnosis lists
    // ask AssessmentData whether more pages exist. Form definition lists keep hasMoreItems true,
    // so their footer stays shown. A form definition of unknown type falls back to the FORM
    // catalog.
    if (StringT.compare(loadToken, token, true) == 0 || StringT.compare(_loadMoreToken, token, true) == 0) {
      List<Assessment> assessments;
      var hasMoreItems = true;
      if (_verifiedDiagnosisId != null) {
        assessments = AssessmentData.getInstance().getVerifiedDiagnosisAssessments(_verifiedDiagnosisId);
        hasMoreItems = AssessmentData.getInstance().canLoadMoreVerifiedDiagnosisAssessments(_verifiedDiagnosisId);
      } else {
        FormDefinitionType formDefinitionType = FormDefinitionData.getInstance().getFormDefinitionType(_formDefinitionId);
        AssessmentCatalog catalog = formDefinitionType == null ? AssessmentCatalog.FORM : AssessmentData.getAssessmentCatalogForFormDefinitionType(formDefinitionType);
        var parameter = AssessmentParameter.createAssessmentParameter(_customerId, _formDefinitionId, catalog);
        assessments = AssessmentData.getInstance().getSortedAssessments(parameter);
      }

      getListAdapter().setData(assessments);
      getListAdapter().updateFooter(hasMoreItems, false, null);

      // Base completion runs only for the main load, not for load-more.
      if (StringT.compare(loadToken, token, true) == 0) {
        super.onLoaded(token);
      }
    }
  }

  @Override
  public void onModified(DataListener.Action action, Object[] parameters) {
    // setData sends no notification, so after an add the reload is followed by a full redraw.
    // Other actions go through base handling first and then reload.
    if (action == DataListener.Action.Added) {
      onLoaded(loadToken);
      getListAdapter().notifyDataSetChanged();
    } else {
      super.onModified(action, parameters);
      onLoaded(loadToken);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    AssessmentData.getInstance().removeListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registration is paired with removal in onPause, so the fragment listens only between resume
    // and pause. Each resume also reloads without forcing a refresh.
    AssessmentData.getInstance().registerListener(this);
    load(false);
  }

  @Override
  public void onStart() {
    super.onStart();

    // A fresh adapter is set on every start, and the load in the following onResume fills it
    // again.
    setListAdapter(new AssessmentListAdapter());
    getListAdapter().setItemClickListener(assessment -> {
      var assessmentEditParameter = AssessmentParameter.create(assessment);
      if (assessmentEditParameter != null) {
        showDetailActivity(assessmentEditParameter);
      }
    });

    getListAdapter().setFooterClickListener(v -> {
      // When the click comes from the retry view, the view switches to progress and the footer is
      // marked loading with no error before the request starts.
      if (v instanceof ProgressRetryView) {
        ((ProgressRetryView) v).showProgress(getString(R.string.LabelLoadingData));
        getListAdapter().updateFooter(true, true, null);
      }

      AssessmentData.getInstance().loadAssessments(_customerId, _verifiedDiagnosisId, _formDefinitionId, false, true, _loadMoreToken);
    });
  }

  private void showDetailActivity(AssessmentParameter item) {
    Context context = getContext();
    if (context != null) {
      // Besides the edit parameter of the clicked assessment, a second parameter carries only this
      // list's customer and diagnosis and the item's catalog.
      AssessmentParameter assessmentParameter = new AssessmentParameter(null, _customerId, null, _verifiedDiagnosisId, null, null, item.catalog);
      context.startActivity(AssessmentActivity.createAssessmentDetailIntent(getContext(), item, assessmentParameter));
    }
  }
}
