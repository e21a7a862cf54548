/*
 * Hosts the list of a customer's assessments, reached by one of three intents: by form definition,
 * by verified diagnosis, or by care plan task together with a work report item. The static
 * factories write only the extras their case needs. onCreate reads back the first matching group
 * into the id fields. Those fields then steer the enabled state of the add action, the title and
 * subtitle, which list or table fragment fills the container, and which assessment parameter onAdd
 * builds for the edit dialog. Care plan, wound, work report and form definition records come from
 * shared singleton data classes.
 */
package ch.root.perigonmobile.care.assessment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.wound.WoundData;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.util.UUID;

public class AssessmentListActivity extends ViewActivity {
  // Marks an id argument that is not put into the intent.
  private static final UUID UNSET_ID = UUID.fromString("00000000-0000-0000-0000-000000000001");
  /**
   * onCreate fills only one of the form definition, verified diagnosis or care plan task groups,
   * so the other ids stay null and decide the branches below.
   */
  private UUID _carePlanTaskId;
  private UUID _customerId;
  private UUID _formDefinitionId;
  private UUID _verifiedDiagnosisId;
  private UUID _workReportItemId;

  /**
   * Every id except the customer is written only when it differs from UNSET_ID, so the containsKey
   * checks in onCreate see exactly the arguments the chosen factory supplied. A null id is not
   * equal to UNSET_ID, so it is still written as an extra.
   */
  private static Intent createIntent(Context context, UUID customerId, UUID formDefinitionId, UUID verifiedDiagnosisId, UUID carePlanTaskId, UUID workReportItemId) {
    var intent = new Intent(context, AssessmentListActivity.class);
    intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
    if (!UNSET_ID.equals(formDefinitionId)) {
      intent.putExtra("ch.root.perigonmobile.FORM_DEFINITION", formDefinitionId);
    }
    if (!UNSET_ID.equals(verifiedDiagnosisId)) {
      intent.putExtra("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", verifiedDiagnosisId);
    }
    if (!UNSET_ID.equals(carePlanTaskId)) {
      intent.putExtra("ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID", carePlanTaskId);
    }
    if (!UNSET_ID.equals(workReportItemId)) {
      intent.putExtra("ch.root.perigonmobile.EXTRA_WORK_REPORT_ITEM_ID", workReportItemId);
    }
    return intent;
  }

  /**
   * This is the only entry that carries a work report item id, and onCreate reads it only in the
   * care plan task branch.
   */
  public static Intent createIntentByCarePlanTask(Context context, UUID customerId, UUID carePlanTaskId, UUID workReportItemId) {
    return createIntent(context, customerId, UNSET_ID, UNSET_ID, carePlanTaskId, workReportItemId);
  }

  public static Intent createIntentByFormDefinition(Context context, UUID customerId, UUID formDefinitionId) {
    return createIntent(context, customerId, formDefinitionId, UNSET_ID, UNSET_ID, UNSET_ID);
  }

  public static Intent createIntentByVerifiedDiagnosis(Context context, UUID customerId, UUID verifiedDiagnosisId) {
    return createIntent(context, customerId, UNSET_ID, verifiedDiagnosisId, UNSET_ID, UNSET_ID);
  }

  /**
   * The parameter is chosen by the first id that is set: verified diagnosis, then care plan task
   * with work report item, then form definition. A null parameter, from an unknown catalog or a
   * missing record, opens no dialog; the helpers show their own toast only where a form is
   * missing. Any exception is logged and shown in a toast with its message.
   */
  @Override
  protected void onAdd() {
    AssessmentParameter assessmentParameter = null;
    try {
      if (_verifiedDiagnosisId != null) {
        assessmentParameter = createWoundAssessmentParameter();
      } else if (_carePlanTaskId != null && this._workReportItemId != null) {
        assessmentParameter = createParameterForAssessmentRequiredByIntervention();
      } else if (_formDefinitionId != null) {
        AssessmentCatalog catalog = AssessmentData.getAssessmentCatalog(_formDefinitionId);
        if (catalog != null) {
          assessmentParameter = AssessmentParameter.createAssessmentParameter(this._customerId, _formDefinitionId, catalog);
        }
      } else {
        LogT.w("Assessment", "Unsupported parameter combination while trying to show assessment edit view to add a new assessment.");
        assessmentParameter = null;
      }

      if (assessmentParameter != null) {
        var attributeMeasureFragment = AttributeMeasureFragment.newInstance(assessmentParameter, false);
        attributeMeasureFragment.show(getSupportFragmentManager(), "dialog");
      }
    } catch (Exception ex) {
      LogT.e("Assessment", "Unknown error while trying to show the assessment edit view to add a new assessment.", ex);
      Toast.makeText(this, getResources().getString(R.string.ErrorUnexpectedError) + System.lineSeparator() + ex.getMessage(), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Returns null without a message when the care plan task is unknown or its form has no
   * assessment catalog. Only a task with no form definition at all gets a toast.
   */
  @Nullable
  private AssessmentParameter createParameterForAssessmentRequiredByIntervention() {
    CarePlanTask carePlanTask = CarePlanData.getInstance().getCarePlanTask(_carePlanTaskId);
    if (carePlanTask == null) {
      return null;
    }

    if (carePlanTask.getFormDefinitionId() == null) {
      Toast.makeText(this, getResources().getString(R.string.ErrorNoCarePlanTaskFormAssigned), Toast.LENGTH_LONG).show();
    } else {
      AssessmentCatalog catalog = AssessmentData.getAssessmentCatalog(carePlanTask.getFormDefinitionId());
      if (catalog != null) {
        return AssessmentParameter
            .createAssessmentRequiredByInterventionParameter(this._customerId, this._carePlanTaskId, this._workReportItemId, carePlanTask.getFormDefinitionId(), catalog);
      }
    }

    return null;
  }


  /**
   * Only a verified diagnosis of type WOUND qualifies. Its form definition is looked up in
   * WoundData by the diagnosis id, and a toast is shown only when that lookup yields none.
   */
  @Nullable
  private AssessmentParameter createWoundAssessmentParameter() {
    VerifiedDiagnosis wound = CarePlanData.getInstance().getVerifiedDiagnosis(_verifiedDiagnosisId);
    if (wound == null || wound.getType() != VerifiedDiagnosisType.WOUND) {
      return null;
    }

    UUID formDefinitionId = WoundData.getInstance().getFormDefinitionId(wound.getDiagnosisId());
    if (formDefinitionId != null) {
      return AssessmentParameter.createWoundParameter(_customerId, _verifiedDiagnosisId, formDefinitionId);
    }

    Toast.makeText(this, getResources().getString(R.string.ErrorNoWoundFormAssigned), Toast.LENGTH_LONG).show();
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.assessment_list_activity);

    _customerId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
    // The checks are exclusive and ordered, so an intent that carries a form definition id ignores
    // any diagnosis or care plan extras.
    if (getIntent().getExtras().containsKey("ch.root.perigonmobile.FORM_DEFINITION")) {
      _formDefinitionId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.FORM_DEFINITION");
    } else if (getIntent().getExtras().containsKey("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID")) {
      _verifiedDiagnosisId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");
    } else if (getIntent().getExtras().containsKey("ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID")) {
      _carePlanTaskId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID");
      _workReportItemId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.EXTRA_WORK_REPORT_ITEM_ID");
    }

    // Either id may still be null here; the wound and work report item found feed isAddEnabled.
    VerifiedDiagnosis wound = WoundData.getInstance().getWound(_verifiedDiagnosisId);
    WorkReportItem workReportItem = WorkReportData.getInstance().getWorkReportItemById(_workReportItemId);

    setAddEnabled(isAddEnabled(_formDefinitionId, wound, workReportItem));

    setTitle(NavigationUtilities.createCustomerActivityTitle(_customerId));
    setSubtitle(NavigationUtilities.createAssessmentSubtitle(_carePlanTaskId, _verifiedDiagnosisId));

    // The fragment is added only on first creation, because after recreation the fragment manager
    // restores the existing one and adding again would stack a duplicate.
    if (savedInstanceState == null) {
      Fragment fragment = createContentFragment();
      getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }
  }

  /**
   * When the care plan task is known, its form definition replaces the field, and
   * hasFormDefinitionId blocks the diagnosis branch even if that form definition is null. Example:
   * a diagnosis intent has no task, so unless the type lookup reports FORM it gets the diagnosis
   * list. A care plan task whose form is not of type FORM gets the table with the work report item
   * id.
   */
  private Fragment createContentFragment() {
    UUID formDefinitionId = _formDefinitionId;
    boolean hasFormDefinitionId = false;
    if (_carePlanTaskId != null) {
      CarePlanTask task = CarePlanData.getInstance().getCarePlanTask(_carePlanTaskId);
      if (task != null) {
        formDefinitionId = task.getFormDefinitionId();
        hasFormDefinitionId = true;
      }
    }

    Fragment fragment;
    if (FormDefinitionData.getInstance().getFormDefinitionType(formDefinitionId) == FormDefinitionType.FORM) {
      fragment = AssessmentListFragment.newFormDefinitionInstance(_customerId, formDefinitionId);
    } else if (_verifiedDiagnosisId != null && !hasFormDefinitionId) {
      fragment = AssessmentListFragment.newInstance(_customerId, _verifiedDiagnosisId);
    } else {
      fragment = AssessmentTableFragment.newInstance(formDefinitionId, _customerId, _workReportItemId);
    }

    return fragment;
  }

  /**
   * A known wound forces type WOUND whatever the form definition is. Otherwise the type comes from
   * the form definition, and an unknown type disables add before the permission provider is asked.
   * A missing work report item passes a null status.
   */
  private static boolean isAddEnabled(UUID formDefinitionId, VerifiedDiagnosis wound, WorkReportItem workReportItem) {
    var permissionInfoProvider = AssessmentData.getAssessmentPermissionInfoProvider();
    var formDefinitionType = wound == null ? FormDefinitionData.getInstance().getFormDefinitionType(formDefinitionId) : FormDefinitionType.WOUND;
    return formDefinitionType != null &&
        permissionInfoProvider.canCreate(formDefinitionType, workReportItem == null ? null : workReportItem.getStatus(), wound, formDefinitionId);
  }
}
