package ch.root.perigonmobile.task.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import ch.root.perigonmobile.common.extensions.toUuid
import ch.root.perigonmobile.task.databinding.FragmentAssignTaskBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.MainScope

/**
 * Dialog with a selection for `Assignees` for the selected `Tasks`.
 * If a request key is set, a fragment result with this key is posted to
 * the parent fragment manager when the assignment is confirmed, e.g. for
 * `Fragment.setFragmentResultListener`:
 *      childFragmentManager.setFragmentResultListener(REQUEST_KEY,
 *      viewLifecycleOwner) { _, _ ->
 *          /* callback */
 *      }
 */
@AndroidEntryPoint
class AssignTaskDialogFragment : Hilt_AssignTaskDialogFragment() {
    companion object {
        private const val ARG_TASK_IDS = "perigonMobile:taskIds"
        private const val ARG_REQUEST_KEY = "perigonMobile:requestKey"

        /**
         * Instantiates a new AssignTaskDialogFragment and sets the
         * Tasks to be modified.
         * This doesn't set a request key, so no fragment result is posted.
         */
        fun newInstance(taskIds: List<UUID>): AssignTaskDialogFragment {
            return newInstance(taskIds, null)
        }

        /**
         * Similar to [newInstance] and sets the Tasks to be modified,
         * also the [requestKey] is set. When the assignment is confirmed,
         * the `parentFragmentManager` will post a fragment result with
         * this key, unless it is null or empty.
         */
        fun newInstance(taskIds: List<UUID>, requestKey: String?): AssignTaskDialogFragment {
            return AssignTaskDialogFragment().apply {
                arguments = bundleOf(
                    ARG_TASK_IDS to taskIds.map { it.toString() }.toCollection(ArrayList()),
                    ARG_REQUEST_KEY to requestKey
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the AlertDialog takes the root as its content view.
        val binding = FragmentAssignTaskBinding.inflate(LayoutInflater.from(context))
        val viewModel = ViewModelProvider(this)[AssignTaskViewModel::class.java]
        binding.viewModel = viewModel
        // Without a lifecycle owner the layout would not follow LiveData changes in the view
        // model.
        binding.lifecycleOwner = this

        val requestKey = arguments?.getString(ARG_REQUEST_KEY)
        // Task ids are read from the arguments only on first creation; after recreation the
        // fragment-scoped view model still holds the task ids.
        if (savedInstanceState == null)
        {
            // Entries that do not parse as UUID are dropped.
            arguments?.getStringArrayList(ARG_TASK_IDS)?.let { taskIds ->
                viewModel.init(taskIds.mapNotNull { it.toUuid() })
            }
        }

        return AlertDialog.Builder(context)
            .setTitle("Mitarbeiter zuweisen")
            .setView(binding.root)
            .setPositiveButton("Zuweisen") { _, _ ->
                TaskOperator().assignTask(requireContext(), MainScope()) {
                    viewModel.assignSelectedAssigneeToAllTasks()
                }

                // A null or empty key posts no result.
                if (!requestKey.isNullOrEmpty()) {
                    parentFragmentManager.setFragmentResult(requestKey, Bundle.EMPTY)
                }
            }
            .create()
    }
}
