/*
 * Shows an Android screen that reads a target resource, person type, name, birthdate and logged-in
 * resource from its launch Intent and builds a view model from them through an injected assisted
 * factory. It renders a Compose view of the schedule, and user actions in that view are forwarded
 * to the view model. The take-over action opens a dialog. A positive dialog result reloads the
 * view model and raises a flag on the shared event mediator. When the screen closes, by dismiss or
 * back, that flag decides whether RESULT_OK goes back to the caller. Callers should build the
 * launch Intent with createIntent so the extra keys and value types match what the readers check
 * for.
 */
package ch.root.perigonmobile.schedule.selfplanning

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import ch.root.perigonmobile.common.EventMediator
import ch.root.perigonmobile.domain.common.ResourceId
import ch.root.perigonmobile.domain.schedule.Birthdate
import ch.root.perigonmobile.domain.schedule.Name
import ch.root.perigonmobile.domain.schedule.PersonType
import ch.root.perigonmobile.schedule.selfplanning.di.SelfPlanningAssistedFactory
import ch.root.perigonmobile.schedule.selfplanning.di.SelfPlanningViewModelFactory
import ch.root.perigonmobile.schedule.selfplanning.take.SelfPlanningTakeDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint
class SelfPlanningActivity : Hilt_SelfPlanningActivity() {
    @Inject
    lateinit var selfPlanningAssistedFactory: SelfPlanningAssistedFactory

    @Inject
    lateinit var eventMediator: EventMediator

    /**
     * The factory lambda runs only on the first access to _viewModel, which happens inside
     * setContent after injection has filled the lateinit fields. viewModels keeps the instance
     * across configuration changes, so the lambda is not run again then.
     */
    private val _viewModel: SelfPlanningViewModel by viewModels {
        SelfPlanningViewModelFactory(
            selfPlanningAssistedFactory,
            _resourceId,
            _personType,
            _name,
            _birthDate,
            _loggedInResourceId
        )
    }

    /**
     * Each getter re-reads the extras on every access instead of caching. A missing or wrong-typed
     * extra yields the EMPTY or None fallback rather than an error.
     */
    private val _resourceId : ResourceId get() = getResourceIdFromIntent(intent.extras)
    private val _personType : PersonType get() = getPersonTypeFromIntent(intent.extras)
    private val _name : Name get() = getNameFromIntent(intent.extras)
    private val _birthDate : Birthdate get() = getBirthdateFromIntent(intent.extras)
    private val _loggedInResourceId : ResourceId get() = getLoggedInResourceIdFromIntent(intent.extras)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // rememberSaveable keeps the open-dialog flag across activity recreation, so the
            // dialog reappears after, for example, a rotation.
            val showDialog = rememberSaveable { mutableStateOf(false) }
            if (showDialog.value) {
                SelfPlanningTakeDialog(
                    resourceId = _resourceId,
                    personType = _personType,
                    assignmentIds = _viewModel.checkedAssignmentIds,
                    onDismiss = { dialogResult ->
                        if (dialogResult) {
                            // Only a true dialog result reloads the list and sets the mediator
                            // flag; the dialog closes in either case.
                            _viewModel.load()
                            eventMediator.reloadEmergencyMode = true
                        }
                        showDialog.value = false
                    }
                )
            }

            SelfPlanningView(
                scheduleUiState = _viewModel.scheduleUiState,
                onRetryLoad = { _viewModel.load() },
                onDismiss = { finishSelfPlanning() },
                onTakeOver = { showDialog.value = true },
                onSelectItemGroup = { dayToSelect, isChecked ->
                    _viewModel.selectAssignmentGroup(dayToSelect, isChecked)
                },
                onSelectItem = { assignmentId, isChecked ->
                    _viewModel.selectAssignment(assignmentId, isChecked)
                }
            )
        }
    }

    private fun finishSelfPlanning() {
        // RESULT_OK is set only while the mediator flag is true, for instance after a successful
        // take-over; otherwise no result is set here before finishing.
        if (eventMediator.reloadEmergencyMode) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }
    //#region Read parameter from Intent
    private fun getResourceIdFromIntent(extras: Bundle?): ResourceId {
        var resourceId : ResourceId = ResourceId.EMPTY
        if (extras != null && extras.containsKey(keyResourceId)) {
            // Bundle.get is untyped, so the value is type-checked before it is wrapped.
            val param = extras.get(keyResourceId)
            if (param is UUID) {
                resourceId = ResourceId(param)
            }
        }
        return resourceId
    }

    private fun getPersonTypeFromIntent(extras: Bundle?): PersonType {
        var personTypeValue : PersonType = PersonType.None
        if (extras != null && extras.containsKey(keyResourceType)) {
            val param = extras.get(keyResourceType)
            if (param is Int) {
                // For example, 0 maps to Customer and 1 to Employee, while 2, -1 or a non-Int
                // extra all leave None.
                personTypeValue = when (param) {
                    0 -> PersonType.Customer
                    1 -> PersonType.Employee
                    else -> PersonType.None
                }
            }
        }
        return personTypeValue
    }

    private fun getNameFromIntent(extras: Bundle?): Name {
        var nameValue = Name.EMPTY
        if (extras != null && extras.containsKey(keyName)) {
            val param = extras.get(keyName)
            // Only an extra that is already a Name instance is accepted; anything else keeps
            // Name.EMPTY.
            if (param is Name) {
                nameValue = param
            }
        }
        return nameValue
    }

    private fun getBirthdateFromIntent(extras: Bundle?): Birthdate {
        var birthdateValue = Birthdate.EMPTY
        if (extras != null && extras.containsKey(keyBirthdate)) {
            val param = extras.get(keyBirthdate)
            if (param is Birthdate) {
                birthdateValue = param
            }
        }
        return birthdateValue
    }


    /**
     * Follows the same UUID check as getResourceIdFromIntent, but under the logged-in key.
     */
    private fun getLoggedInResourceIdFromIntent(extras: Bundle?): ResourceId {
        var resourceId : ResourceId = ResourceId.EMPTY
        if (extras != null && extras.containsKey(keyLoggedInResourceId)) {
            val param = extras.get(keyLoggedInResourceId)
            if (param is UUID) {
                resourceId = ResourceId(param)
            }
        }
        return resourceId
    }
    //#endregion

    //#region event handling
    override fun onBackPressed() {
        // Back goes through the same path as dismiss, so the result code is decided in one place.
        finishSelfPlanning()
    }
    //#endregion

    companion object {
        /**
         * Each key carries the activity prefix, which keeps it apart from other extras in the same
         * Intent.
         */
        private const val keyResourceId = "selfPlanningActivity:resourceId"
        private const val keyResourceType = "selfPlanningActivity:resourceType"
        private const val keyName = "selfPlanningActivity:name"
        private const val keyBirthdate = "selfPlanningActivity:birthdate"
        private const val keyLoggedInResourceId = "selfPlanningActivity:loggedInResourceId"

        fun createIntent(
            context: Context,
            resourceId: UUID,
            resourceType: Int,
            name: Name,
            birthdate: Birthdate,
            loggedInResourceId: UUID
        ): Intent {
            val intent = Intent(context, SelfPlanningActivity::class.java)

            // Both ids are stored as UUID values, and resourceType as an Int code, which is what
            // the readers above test with is checks.
            intent.putExtra(keyResourceId, resourceId)

            intent.putExtra(keyResourceType, resourceType)

            intent.putExtra(keyName, name)

            intent.putExtra(keyBirthdate, birthdate)

            intent.putExtra(keyLoggedInResourceId, loggedInResourceId)

            return intent
        }
    }
}
