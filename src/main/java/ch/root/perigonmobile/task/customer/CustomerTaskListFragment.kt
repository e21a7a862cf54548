/*
 * Shows a customer's tasks in a RecyclerView fed by the tasks LiveData of
 * CustomerTaskListViewModel. Row clicks open detail or assignment dialogs. Take, return, complete
 * and undo go through TaskOperator, which gets the fragment's lifecycleScope and a lambda that
 * calls the matching view-model method. A floating action button opens the create-task dialog. The
 * view model must be assigned in onCreateView before the adapter is observed, because both the
 * listeners and the observer read it.
 */
package ch.root.perigonmobile.task.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.common.ui.NavigationItem
import ch.root.perigonmobile.task.R
import ch.root.perigonmobile.task.all.TaskListAdapter
import ch.root.perigonmobile.task.common.AssignTaskDialogFragment
import ch.root.perigonmobile.task.common.CreateTaskDialogFragment
import ch.root.perigonmobile.task.common.TaskDetailDialogFragment
import ch.root.perigonmobile.task.common.TaskOperator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint
class CustomerTaskListFragment : Hilt_CustomerTaskListFragment(), NavigationItem {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _viewModel: CustomerTaskListViewModel

    override fun getTitle(): String = "Kunde"

    override fun getNavigationIcon(): Int = 0

    override fun performAction() {
    }

    /**
     * No navigation action is offered, so performAction is left empty.
     */
    override fun isActionAvailable(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_task_list, container, false)
        // Scoped to this fragment, so the same view model and its data survive configuration
        // changes.
        _viewModel = ViewModelProvider(this).get(CustomerTaskListViewModel::class.java)
        val adapter = TaskListAdapter(object : TaskListAdapter.InteractionListener {
            override fun onLongPress(id: UUID) {
                // no-op
            }

            override fun onCheckedChanged(taskId: UUID, checked: Boolean) {
                // no-op
            }

            override fun onTaskClicked(id: UUID) {
                TaskDetailDialogFragment.newInstance(id)
                    .show(requireFragmentManager(), "Detail")
            }

            override fun takeTask(id: UUID) {
                // The view-model call runs only if TaskOperator invokes the lambda, which lets it
                // confirm or defer the action within the fragment's lifecycle.
                TaskOperator().takeTask(requireContext(), lifecycleScope) { _viewModel.takeTask(id) }
            }

            override fun assignTask(id: UUID) {
                // The single id is wrapped in a list because the dialog takes a list of task ids.
                AssignTaskDialogFragment.newInstance(listOf(id))
                    .show(parentFragmentManager, "assigneeSelection")
            }

            override fun returnTask(id: UUID) {
                TaskOperator().returnTask(
                    requireContext(),
                    lifecycleScope
                ) { _viewModel.returnTask(id) }
            }

            override fun completeTask(id: UUID) {
                TaskOperator().completeTask(
                    requireContext(),
                    lifecycleScope
                ) { _viewModel.completeTask(id) }
            }

            override fun undoCompleteTask(id: UUID) {
                TaskOperator().undoCompleteTask(
                    requireContext(),
                    lifecycleScope
                ) { _viewModel.undoCompleteTask(id) }
            }

            override fun onHeaderClicked(id: UUID) {
                // no-op
            }
        })
        // The !! makes a layout without R.id.list fail here rather than later.
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)!!
        val dividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
        // The context can be null and the drawable can be missing; in either case the decoration
        // keeps its default divider.
        val horizontalDivider =
            context?.getDrawable(android.R.drawable.divider_horizontal_bright)
        horizontalDivider?.let { dividerItemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = adapter
        view.findViewById<FloatingActionButton>(R.id.fab)!!.apply {
            setOnClickListener {
                CreateTaskDialogFragment.newInstance()
                    .show(this@CustomerTaskListFragment.fragmentManager!!, "Create")
            }
        }
        setHasOptionsMenu(true)
        subscribeUi(adapter)
        return view
    }

    private fun subscribeUi(adapter: TaskListAdapter) {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so a
        // recreated view gets a fresh observer and the old one is not leaked.
        _viewModel.tasks.observe(viewLifecycleOwner, { list ->
            adapter.submitList(list, emptyMap())
        })
    }
}
