/*
 * Shows the bin assignment screen, written in Compose, inside a platform AlertDialog. newInstance
 * writes a client id, an intervention template id, an assignment id and a bin-selection flag into
 * the fragment arguments. onCreateDialog reads them back and initialises the view model with them.
 * It then hosts the BinAssignment composable, whose dismiss callback closes this dialog fragment.
 * The arguments are the only input, so a dialog that the system recreates gets the same values
 * again.
 */
package ch.root.perigonmobile.cerebral.task

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import ch.root.perigonmobile.common.ui.composables.DialogContentFrame
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.ClientId
import ch.root.perigonmobile.domain.common.InterventionTemplateId
import ch.root.perigonmobile.timetracking.binassignment.BinAssignment
import ch.root.perigonmobile.timetracking.binassignment.BinAssignmentViewModel
import ch.root.perigonmobile.util.BundleUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint
class BinAssignmentDialogFragment : Hilt_BinAssignmentDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes while initialize is called again on every onCreateDialog.
        val vm = ViewModelProvider(this).get(BinAssignmentViewModel::class.java)

        // Create a ComposeView and set the dialog content.
        return ComposeView(requireContext()).apply {

            // Releases the composition only when the view tree's lifecycle is destroyed, not when
            // the view is merely detached from its window.
            this.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            this.setContent {
                DialogContentFrame {
                    BinAssignment(
                        vm,
                        onDismiss = {
                            dismiss()
                        }
                    )
                }
            }
        }.also {
            // These reads happen after setContent, but the composable is not drawn until the
            // dialog is shown, by which time initialize has run.
            val clientIdUUID = BundleUtils.getUuid(arguments, ARG_CLIENT_ID)
            val interventionTemplateIdUUID = BundleUtils.getUuid(arguments, ARG_INTERVENTION_TEMPLATE_ID)
            val assignmentIdUUID = BundleUtils.getUuid(arguments, ARG_ASSIGNMENT_ID)
            val showBinSelection = BundleUtils.getBoolean(arguments, ARG_SHOW_BIN_SELECTION_ID, true)

            // If any of the three ids is null, initialize is skipped, but the dialog is still
            // created and returned.
            if (clientIdUUID != null && interventionTemplateIdUUID != null && assignmentIdUUID != null) {

                vm.initialize(
                    clientId = clientIdUUID,
                    interventionTemplateId = interventionTemplateIdUUID,
                    assignmentId = assignmentIdUUID,
                    showBinSelection = showBinSelection
                )
            }
        }.let {
            // Create the AlertDialog object and return it.
            AlertDialog.Builder(requireContext()).setView(it).create()
        }
    }

    companion object {
        /**
         * newInstance writes these keys and onCreateDialog reads them, so a key changed on one
         * side only makes the lookups return nothing.
         */
        private const val ARG_CLIENT_ID = "perigonMobile:clientId"
        private const val ARG_INTERVENTION_TEMPLATE_ID = "perigonMobile:interventionTemplateId"
        private const val ARG_ASSIGNMENT_ID = "perigonMobile:assignmentId"
        private const val ARG_SHOW_BIN_SELECTION_ID = "perigonMobile:showBinSelectionId"

        /**
         * Use this instead of the constructor so the values live in the arguments Bundle, which
         * the fragment keeps when it is recreated.
         */
        fun newInstance(clientId: UUID, interventionTemplateId: UUID, assignmentId: UUID, showBinSelection: Boolean): BinAssignmentDialogFragment {
            val fragment = BinAssignmentDialogFragment()

            val bundle = Bundle()

            BundleUtils.putUuid(bundle, ARG_CLIENT_ID, clientId)
            BundleUtils.putUuid(bundle, ARG_INTERVENTION_TEMPLATE_ID, interventionTemplateId)
            BundleUtils.putUuid(bundle, ARG_ASSIGNMENT_ID, assignmentId)
            BundleUtils.putBoolean(bundle, ARG_SHOW_BIN_SELECTION_ID, showBinSelection)

            fragment.arguments = bundle

            return fragment
        }
    }
}
