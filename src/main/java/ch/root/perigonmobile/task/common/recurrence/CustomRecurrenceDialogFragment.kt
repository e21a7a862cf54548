/*
 * Shows a dialog in which the user builds a custom recurrence, then passes the result back to the
 * caller through the fragment result API. newInstance puts the first event, as a string, and a
 * request key into the arguments. The view model is built lazily from those arguments and falls
 * back to the current time when there is no first event. onCreateDialog inflates the data-bound
 * layout and wires it to the view model. The positive button packs the view model's recurrence
 * into a bundle and posts it under the request key, where only a listener on the parent fragment
 * manager with that key receives it.
 */
package ch.root.perigonmobile.task.common.recurrence

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import ch.root.perigonmobile.task.databinding.FragmentCustomRecurrenceBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.joda.time.DateTime

@AndroidEntryPoint
class CustomRecurrenceDialogFragment : Hilt_CustomRecurrenceDialogFragment() {
    companion object {
        private const val ARG_FIRST_EVENT = "CustomRecurrenceDialogFragment::firstEventArgument"
        private const val ARG_REQUEST_KEY = "CustomRecurrenceDialogFragment::requestKeyArgument"
        /**
         * DateTime.toString gives an ISO string that DateTime.parse reads back; a null firstEvent
         * stores null, so the view model later starts from the current time instead.
         */
        fun newInstance(firstEvent: DateTime?, requestKey: String): CustomRecurrenceDialogFragment =
            CustomRecurrenceDialogFragment().apply {
                arguments = bundleOf(
                    ARG_FIRST_EVENT to firstEvent?.toString(),
                    ARG_REQUEST_KEY to requestKey,
                )
            }
    }

    @Inject
    lateinit var customRecurrenceAssistedFactory: CustomRecurrenceAssistedFactory
    /**
     * The factory lambda runs on first access in onCreateDialog, after Hilt has injected
     * customRecurrenceAssistedFactory during attach.
     */
    private val _viewModel by viewModels<CustomRecurrenceViewModel> {
        CustomRecurrenceViewModel.Factory(
            customRecurrenceAssistedFactory,
            arguments?.getString(ARG_FIRST_EVENT)?.let { DateTime.parse(it) } ?: DateTime.now()
        )
    }

    private lateinit var _binding: FragmentCustomRecurrenceBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        _binding = FragmentCustomRecurrenceBinding.inflate(layoutInflater, null, false).apply {
            viewModel = _viewModel
            // Setting a lifecycle owner makes the binding observe the view model's LiveData, so
            // views follow frequency changes.
            lifecycleOwner = this@CustomRecurrenceDialogFragment
            executePendingBindings()
        }

        return AlertDialog.Builder(context)
            .setView(_binding.root)
            .setPositiveButton("Übernehmen") { _, _ -> submitRecurrence() }
            .setNegativeButton("Abbrechen", null)
            .create()
    }

    private fun submitRecurrence() {
        // Without a request key in the arguments, nothing is posted and the chosen recurrence is
        // dropped.
        arguments?.getString(ARG_REQUEST_KEY)?.let { requestKey ->
            parentFragmentManager.setFragmentResult(
                requestKey,
                CustomRecurrenceDialogResult(_viewModel.getRecurrence()).asBundle()
            )
        }
    }
}
