/*
 * Shows the user's own tasks in a RecyclerView with row dividers and a floating button that opens
 * a create-task dialog. Each row action from the adapter goes through a new TaskOperator, given
 * the fragment's context and lifecycleScope, with a lambda that calls the matching view model
 * method. The view model's task list and its expansion state both feed the adapter through the
 * observers set up in subscribeUi.
 */
package ch.root.perigonmobile.task.my

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.common.ui.NavigationItem
import ch.root.perigonmobile.task.R
import ch.root.perigonmobile.task.all.TaskListAdapter
import ch.root.perigonmobile.task.common.CreateTaskDialogFragment
import ch.root.perigonmobile.task.common.TaskDetailDialogFragment
import ch.root.perigonmobile.task.common.TaskOperator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint
class MyTaskListFragment: Hilt_MyTaskListFragment(), NavigationItem {

    override fun getNavigationIcon() = 0

    override fun getTitle(): String = "Meine Aufgaben"

    /**
     * Returns false, in line with performAction below, which does nothing.
     */
    override fun isActionAvailable(): Boolean {
        return false
    }

    override fun performAction() {
        // Do nothing
    }

    /**
     * Assigned in onCreateView; the listener callbacks and observers read it, so none of them may
     * run before onCreateView.
     */
    lateinit var _viewModel: MyTaskListViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_task_list, container, false)

        // Passing the fragment as owner keeps the same view model across view recreation, so the
        // expanded groups survive.
        _viewModel = ViewModelProvider(this).get(MyTaskListViewModel::class.java)

        // Only take, return, complete, undo, row click and header click do anything; the other
        // callbacks are left empty.
        val listadapter = MyTaskListAdapter(object : TaskListAdapter.InteractionListener {
            override fun takeTask(id: UUID) {
                TaskOperator().takeTask(requireContext(), lifecycleScope) {
                    _viewModel.takeTask(id)
                }
            }

            override fun onTaskClicked(id: UUID) {
                val dialog = TaskDetailDialogFragment.newInstance(id)
                dialog.show(this@MyTaskListFragment.parentFragmentManager, "Detail")
            }

            override fun returnTask(id: UUID) {
                TaskOperator().returnTask(requireContext(), lifecycleScope) {
                    _viewModel.returnTask(id)
                }
                // The toast is shown as soon as TaskOperator.returnTask returns, not from inside
                // its lambda.
                Toast.makeText(context, "Aufgabe zurückgegeben", Toast.LENGTH_SHORT)
                    .show()
            }

            override fun completeTask(id: UUID) {
                TaskOperator().completeTask(requireContext(), lifecycleScope) {
                    _viewModel.completeTask(id)
                }
            }

            override fun undoCompleteTask(id: UUID) {
                TaskOperator().undoCompleteTask(requireContext(), lifecycleScope) {
                    _viewModel.undoCompleteTask(id)
                }
            }

            override fun onCheckedChanged(taskId: UUID, checked: Boolean) {
                // No action required
            }

            override fun assignTask(id: UUID) {
                // No action required
            }

            // Only flips the state in the view model; the expansionChanged observer then resubmits
            // the list to redraw the groups.
            override fun onHeaderClicked(id: UUID) {
                _viewModel.toggleExpanded(id)
            }

            override fun onLongPress(id: UUID) {
                // No action required
            }
        })

        // The !! throws at once if the layout has no view with this id.
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)!!
        DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL).apply {
            // If the context or the drawable is null, the decoration keeps its default divider.
            context?.getDrawable(android.R.drawable.divider_horizontal_bright)?.let { setDrawable(it) }
            recyclerView.addItemDecoration(this)
        }
        recyclerView.adapter = listadapter

        val fab = view.findViewById<FloatingActionButton>(R.id.fab)!!
        fab.setOnClickListener {
            // Shown on the parent's fragment manager under the tag "Create", like the detail
            // dialog under "Detail".
            CreateTaskDialogFragment.newInstance().show(
                this@MyTaskListFragment.parentFragmentManager,
                "Create"
            )
        }



        setHasOptionsMenu(true)

        subscribeUi(listadapter)

        return view
    }

    private fun subscribeUi(adapter: MyTaskListAdapter) {
        // Task updates and expansion changes both submit with _viewModel.expanded, so a refresh
        // keeps the groups as they are. Observing on viewLifecycleOwner drops these observers when
        // the view is destroyed, so a recreated view does not add duplicates.
        _viewModel.tasks.observe(viewLifecycleOwner) { tasks ->
            adapter.submitList(tasks, _viewModel.expanded)
        }
        // Uses tasks.value, so before the first task load this submits null together with the
        // expansion state.
        _viewModel.expansionChanged.observe(viewLifecycleOwner) {
            adapter.submitList(_viewModel.tasks.value, _viewModel.expanded)
        }
    }
}
