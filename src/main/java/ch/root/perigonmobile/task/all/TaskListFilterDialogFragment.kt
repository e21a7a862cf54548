/*
 * Shows a filter dialog for choosing recipients and whether completed, taken and untaken tasks are
 * shown, and sends the choice back to the target fragment. newInstance stores the current filter
 * in the arguments. onCreateDialog inflates the layout and feeds the view model's items to a
 * TaskListFilterAdapter. It seeds the view model from the arguments only on first creation.
 * Checkbox changes go to the view model's select or deSelect. On OK the selection and flags are
 * read back from the view model and delivered through onActivityResult under the KEY_ constants.
 */
package ch.root.perigonmobile.task.all

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.common.extensions.toUuid
import ch.root.perigonmobile.task.common.BaseListItem
import ch.root.perigonmobile.task.databinding.FragmentTaskListFilterBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint
class TaskListFilterDialogFragment : Hilt_TaskListFilterDialogFragment() {

    /**
     * Both are set in onCreateDialog; reading them earlier throws.
     */
    private lateinit var _binding: FragmentTaskListFilterBinding
    private lateinit var _viewModel: TaskListFilterViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = FragmentTaskListFilterBinding.inflate(LayoutInflater.from(context))

        // Turns 8 dp into pixels for the screen density, e.g. 16 px at density 2.0; toInt
        // truncates any fraction.
        val horizontalMargin =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8.0f,
                resources.displayMetrics
            )
                .toInt()
        _binding.root.setPadding(horizontalMargin, 0, horizontalMargin, 0)

        // Scoped to this fragment, so the view model and its selection survive a configuration
        // change.
        _viewModel = ViewModelProvider(this).get(TaskListFilterViewModel::class.java)
        val recyclerViewAdapter = createAdapter()
        _binding.recyclerView.adapter = recyclerViewAdapter

        _viewModel.items.observe(this) {
            recyclerViewAdapter.submitList(it)
        }

        // Missing arguments mean an empty selection and all three flags true; mapNotNull drops
        // strings that toUuid cannot turn into a UUID.
        val recipientIds = (arguments?.getStringArrayList(ARG_RECIPIENT_IDS) ?: emptyList())
        val showCompleted = arguments?.getBoolean(ARG_SHOW_COMPLETED) ?: true
        val showTaken = arguments?.getBoolean(ARG_SHOW_TAKEN) ?: true
        val showUntaken = arguments?.getBoolean(ARG_SHOW_UNTAKEN) ?: true
        // After a restore the view model already holds the user's pending changes, and init would
        // overwrite them.
        if (savedInstanceState == null)
            _viewModel.init(recipientIds.mapNotNull { it.toUuid() }, showCompleted, showTaken, showUntaken)

        val alertDialog = AlertDialog.Builder(context)
            .setTitle("Filtern")
            .setView(_binding.root)
            .setPositiveButton("OK")
            { _, _ ->

                val recipientIds = ArrayList(_viewModel.getSelection().map { it.toString() })

                // Only the public KEY_ names are written here; the ARG_ names are private to this
                // dialog's arguments.
                val resultIntent = Bundle().apply {
                    putStringArrayList(KEY_RECIPIENT_IDS, recipientIds)
                    putBoolean(KEY_SHOW_COMPLETED, _viewModel.showCompleted())
                    putBoolean(KEY_SHOW_TAKEN, _viewModel.showTaken())
                    putBoolean(KEY_SHOW_UNTAKEN, _viewModel.showUntaken())
                }
                // Without a target fragment the result is dropped; otherwise it arrives as Intent
                // extras under targetRequestCode.
                targetFragment?.apply {
                    val intent = Intent().apply { putExtras(resultIntent) }
                    onActivityResult(targetRequestCode, 0, intent)
                }
            }
            .create()

        return alertDialog
    }

    /**
     * A checked option is added to the view model's selection, and an unchecked one is removed.
     */
    private fun createAdapter(): ListAdapter<BaseListItem, RecyclerView.ViewHolder> {
        return TaskListFilterAdapter(object : TaskListFilterAdapter.ItemListener {
            override fun onCheckedChanged(itemId: UUID, checked: Boolean) {
                if (checked) _viewModel.select(itemId)
                else _viewModel.deSelect(itemId)
            }
        })
    }

    companion object {
        private const val ARG_RECIPIENT_IDS = "perigonMobile:recipientIds"
        private const val ARG_SHOW_COMPLETED = "perigonMobile:completed"
        private const val ARG_SHOW_TAKEN = "perigonMobile:taken"
        private const val ARG_SHOW_UNTAKEN = "perigonMobile:untaken"

        const val KEY_RECIPIENT_IDS = "recipientIds"
        const val KEY_SHOW_COMPLETED = "showCompleted"
        const val KEY_SHOW_TAKEN = "showTaken"
        const val KEY_SHOW_UNTAKEN = "showUntaken"

        /**
         * The ids are stored as strings, because a Bundle holds string lists, and onCreateDialog
         * parses them back with toUuid.
         */
        fun newInstance(
            selectedRecipientIds: List<UUID>,
            showCompleted: Boolean,
            showTaken: Boolean,
            showUntaken: Boolean
        ): TaskListFilterDialogFragment {
            return TaskListFilterDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_RECIPIENT_IDS, ArrayList(selectedRecipientIds.map { it.toString() }))
                    putBoolean(ARG_SHOW_COMPLETED, showCompleted)
                    putBoolean(ARG_SHOW_TAKEN, showTaken)
                    putBoolean(ARG_SHOW_UNTAKEN, showUntaken)
                }
            }
        }
    }
}
