/*
 * Shows one task in a full-screen dialog, with a toolbar menu of task actions and a read-only list
 * of its scheduled times. newInstance stores the task id as a string argument. onCreateView parses
 * it back and initialises the fragment-scoped TaskDetailViewModel with it. It then observes the
 * view model's task. Each emission recomputes which menu actions are visible for the current user
 * and resubmits the time list. Menu clicks hand the matching view model action to a new
 * TaskOperator, or open the assign dialog.
 */
package ch.root.perigonmobile.task.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ch.root.perigonmobile.common.extensions.toUuid
import ch.root.perigonmobile.domain.task.Person
import ch.root.perigonmobile.infrastructure.task.RoomTaskRepository
import ch.root.perigonmobile.task.R
import ch.root.perigonmobile.task.databinding.FragmentTaskDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint
class TaskDetailDialogFragment : Hilt_TaskDetailDialogFragment() {

    private lateinit var _viewModel: TaskDetailViewModel
    private lateinit var timeListAdapter: TimeReadOnlyListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes while
        // the dialog exists.
        _viewModel = ViewModelProvider(this)[TaskDetailViewModel::class.java]
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog_Fill)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTaskDetailBinding.inflate(LayoutInflater.from(context))
        // Needed so LiveData bound in the layout updates with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = _viewModel

        // taskId is null when the argument is absent; init is then skipped and the assign action
        // does nothing.
        val taskId = arguments?.getString(ARG_TASK_ID)?.toUuid()
        taskId?.let {
            _viewModel.init(it)
        }

        // The current user is read once per view creation and reused by every visibility check
        // below.
        val currentUser: Person = RoomTaskRepository.CURRENT_USER

        binding.toolbar.inflateMenu(R.menu.task_detail)

        timeListAdapter = TimeReadOnlyListAdapter()

        binding.timeItemsRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(false)
            adapter = timeListAdapter
        }

        binding.timeItemsRecyclerView.setHasFixedSize(false)
        binding.timeItemsRecyclerView.adapter = timeListAdapter

        // Visibility is recalculated on every task update; e.g. a task taken by the current user
        // and not completed shows complete and return.
        _viewModel.task.observe(viewLifecycleOwner) { task ->
            binding.toolbar.menu.findItem(R.id.action_take_task).isVisible =
                task.canBeTakenBy(currentUser)
            binding.toolbar.menu.findItem(R.id.action_complete_task).isVisible =
                task.isTakenBy(currentUser) && !task.isCompleted()
            binding.toolbar.menu.findItem(R.id.action_return_task).isVisible =
                task.isTakenBy(currentUser) && !task.isCompleted()
            binding.toolbar.menu.findItem(R.id.action_assign_task).isVisible =
                task.canBeTakenBy(currentUser) && !task.isCompleted()

            // The time list is rebuilt from the recurrence's times of day on each emission.
            timeListAdapter.submitList(_viewModel.mapToTimeItems(task.recurrence.byTimesOfDay))
        }

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_take_task -> {
                    TaskOperator().takeTask(requireContext(), lifecycleScope) { _viewModel.takeTask() }
                    true
                }
                R.id.action_complete_task -> {
                    // The dialog is dismissed right after handing off, without waiting for the
                    // callback.
                    TaskOperator().completeTask(requireContext(), lifecycleScope) { _viewModel.completeTask() }
                    dismiss()
                    true
                }
                R.id.action_return_task -> {
                    TaskOperator().returnTask(requireContext(), lifecycleScope) { _viewModel.returnTask() }
                    true
                }
                R.id.action_assign_task -> {
                    // The assign dialog receives a single-element list and is shown on the parent
                    // manager with the tag "assignTask".
                    taskId?.let {
                        val assignDialog =
                            AssignTaskDialogFragment.newInstance(listOf(taskId))
                        assignDialog.show(parentFragmentManager, "assignTask")
                    }
                    false
                }
                else -> false
            }
        }

        return binding.root
    }

    companion object {
        private const val ARG_TASK_ID = "perigonMobile:taskId"

        fun newInstance(
            taskId: UUID
        ) = TaskDetailDialogFragment().apply {
            // The id travels as a string and is turned back into a UUID with toUuid in
            // onCreateView.
            arguments = bundleOf(ARG_TASK_ID to taskId.toString())
        }
    }
}
