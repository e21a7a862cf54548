/*
 * Shows tasks in a RecyclerView that is fed by TaskListViewModel's tasks and expansion LiveData,
 * and sends each row interaction to a dialog, a TaskOperator call or multi-selection.
 * Long-pressing rows builds a selection and starts an ActionMode whose menu opens the assignment
 * dialog; a fragment result on KEY_ASSIGN_REQUEST_KEY then clears the selection and ends the mode.
 * Recipient and show-completed/taken/untaken filters are kept in SharedPreferences. They are
 * applied to the view model when the view is created, edited through a filter dialog whose answer
 * arrives in onActivityResult, and then written back. Because _viewModel is lateinit and assigned
 * in onCreateView, the action callback and the result listener rely on the view having been
 * created first.
 */
package ch.root.perigonmobile.task.all

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import ch.root.perigonmobile.common.extensions.toUuid
import ch.root.perigonmobile.common.ui.NavigationItem
import ch.root.perigonmobile.task.R
import ch.root.perigonmobile.task.common.AssignTaskDialogFragment
import ch.root.perigonmobile.task.common.CreateTaskDialogFragment
import ch.root.perigonmobile.task.common.TaskDetailDialogFragment
import ch.root.perigonmobile.task.common.TaskOperator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

/**
 * Displays the collection of tasks, optionally with filters applied.
 */
@AndroidEntryPoint
class TaskListFragment : Hilt_TaskListFragment(), NavigationItem {

  /**
   * Action mode callback for assigning the selected tasks
   */
  inner class ActionCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
      // Inflates the assign menu into the mode; returning true lets the action mode start.
      mode.menuInflater.inflate(R.menu.task_assign_to, menu)
      return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
      // The clicked item is not inspected, so any menu entry opens the dialog for the whole
      // current selection; the mode stays open until the assign result arrives.
      AssignTaskDialogFragment
        .newInstance(_viewModel.selection, KEY_ASSIGN_REQUEST_KEY)
        .show(parentFragmentManager, "assigneeSelection")

      return true
    }

    /**
     * Returning false reports the menu as unchanged whenever invalidate() is called from
     * toggleSelection.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    /**
     * Runs both on finish() and on user dismissal, so the selection is always cleared, and nulling
     * _actionMode lets the next toggleSelection start a fresh mode.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
      _viewModel.clearSelection()
      _actionMode = null
    }
  }

  /**
   * Assigned in onCreateView; reading it before then throws.
   */
  lateinit var _viewModel: TaskListViewModel

  private val _actionCallback = ActionCallback()
  /**
   * Non-null only while the selection action mode is shown.
   */
  private var _actionMode: ActionMode? = null

  companion object {
    // Shared preferences
    private const val NAME_SHARED_PREFERENCES = "perigonmobile"
    /**
     * The recipient filter is stored as a string set of UUID texts; the three flags are stored as
     * booleans.
     */
    private const val KEY_RECIPIENT_FILTER = "taskList.recipientFilter"
    private const val KEY_SHOW_COMPLETED_FILTER = "taskList.showCompletedFilter"
    private const val KEY_SHOW_TAKEN_FILTER = "taskList.showTakenFilter"
    private const val KEY_SHOW_UNTAKEN_FILTER = "taskList.showUntakenFilter"

    // Request codes
    private val CODE_FILTER_REQUEST = 0

    // Keys
    private const val KEY_ASSIGN_REQUEST_KEY = "perigonMobile:assignRequestKey"

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered on parentFragmentManager, the same manager the action callback shows the assign
    // dialog on with this key. The result bundle is ignored: any result clears the selection and
    // finishes the mode.
    parentFragmentManager.setFragmentResultListener(
      KEY_ASSIGN_REQUEST_KEY,
      this
    ) { _, _ ->
      _viewModel.clearSelection()
      _actionMode?.finish()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_task_list, container, false)

    // Setup view model
    _viewModel = ViewModelProvider(this).get(TaskListViewModel::class.java)

    // Setup list
    val adapter = TaskListAdapter(object : TaskListAdapter.InteractionListener {
      override fun onHeaderClicked(id: UUID) {
        _viewModel.toggleExpanded(id)
      }

      override fun onTaskClicked(id: UUID) {
        // While a selection exists, taps extend or shrink it instead of opening the detail dialog.
        if (_viewModel.isMultiSelectionActive) {
          toggleSelection(id)
        } else {
          TaskDetailDialogFragment
            .newInstance(id)
            .show(requireFragmentManager(), "Detail")
        }
      }

      override fun takeTask(id: UUID) {
        // The view model update is handed to TaskOperator as a lambda, together with the context
        // and the fragment's lifecycleScope; the other task operations follow the same pattern.
        TaskOperator().takeTask(requireContext(), lifecycleScope) {
          _viewModel.takeTask(id)
        }
      }

      override fun assignTask(id: UUID) {
        // No request key is passed here, unlike the action-mode path, so this dialog is not paired
        // with the listener from onCreate by key.
        AssignTaskDialogFragment.newInstance(listOf(id))
          .show(parentFragmentManager, "assigneeSelection")
      }

      override fun returnTask(id: UUID) {
        TaskOperator().returnTask(requireContext(), lifecycleScope) {
          _viewModel.returnTask(id)
        }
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

      // A long press is how multi-selection begins.
      override fun onLongPress(id: UUID) = toggleSelection(id)

      // A checked box takes the task and an unchecked box returns it, through the same
      // TaskOperator flows as takeTask and returnTask.
      override fun onCheckedChanged(taskId: UUID, checked: Boolean) {
        if (checked) {
          TaskOperator().takeTask(requireContext(), lifecycleScope) {
            _viewModel.takeTask(taskId)
          }
        } else {
          TaskOperator().returnTask(requireContext(), lifecycleScope) {
            _viewModel.returnTask(taskId)
          }
        }
      }
    })
    // The layout must contain the list; the divider uses the platform drawable only when a context
    // is available.
    view.findViewById<RecyclerView>(R.id.list)!!.let {
      val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
      context?.getDrawable(android.R.drawable.divider_horizontal_bright)?.let { divider.setDrawable(it) }
      it.addItemDecoration(divider)
      it.adapter = adapter
    }

    // Setup create button
    view.findViewById<FloatingActionButton>(R.id.fab)!!.setOnClickListener {
      CreateTaskDialogFragment.newInstance().show(requireFragmentManager(), "Create")
    }
    // Without this, onCreateOptionsMenu would not be called for this fragment.
    setHasOptionsMenu(true)

    // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
    subscribeUi(adapter)

    // Restores the saved filters on every view creation; with nothing saved, there is no recipient
    // filter and all three flags are true.
    with(_viewModel) {
      filter(recipientFilter)
      showCompleted = showCompletedFilter
      showTaken = showTakenFilter
      showUntaken = showUntakenFilter
    }

    return view
  }

  /**
   * Toggles first, so the count below already includes this change.
   */
  private fun toggleSelection(id: UUID) {
    _viewModel.toggleSelection(id)

    if (_actionMode == null)
      _actionMode = activity?.startActionMode(_actionCallback)

    // Example: toggling off the only selected task gives 0, so the mode finishes and
    // onDestroyActionMode clears state; three selected tasks give the title "3".
    val count = _viewModel.selectionCount()

    if (count == 0) {
      _actionMode?.finish()
    } else {
      _actionMode?.title = count.toString()
      _actionMode?.invalidate()
    }
  }

  /**
   * Null while detached, so the getters below fall back to their defaults.
   */
  private val sharedPreferences: SharedPreferences?
    get() = context?.getSharedPreferences(NAME_SHARED_PREFERENCES, Context.MODE_PRIVATE)

  /**
   * Entries for which toUuid yields null are dropped, so one unparsable and one valid string give
   * a single UUID.
   */
  private val recipientFilter: List<UUID>
    get() = sharedPreferences
      ?.getStringSet(KEY_RECIPIENT_FILTER, emptySet())
      ?.mapNotNull { it.toUuid() }
      ?: emptyList()

  private val showCompletedFilter: Boolean
    get() = sharedPreferences?.getBoolean(KEY_SHOW_COMPLETED_FILTER, true) ?: true

  private val showTakenFilter: Boolean
    get() = sharedPreferences?.getBoolean(KEY_SHOW_TAKEN_FILTER, true) ?: true

  private val showUntakenFilter: Boolean
    get() = sharedPreferences?.getBoolean(KEY_SHOW_UNTAKEN_FILTER, true) ?: true

  /**
   * Subscribe the UI to updates from the ViewModel
   */
  private fun subscribeUi(adapter: TaskListAdapter) {
    // Both observers resubmit the full list with the current expanded set; the second covers
    // expansion changes that leave the task list itself unchanged.
    _viewModel.tasks.observe(viewLifecycleOwner, { tasks ->
      adapter.submitList(tasks, _viewModel.expanded)
    })

    _viewModel.expansionChanged.observe(viewLifecycleOwner, {
      adapter.submitList(_viewModel.tasks.value, _viewModel.expanded)
    })
  }

  /**
   * Provides no navigation action
   */
  override fun isActionAvailable(): Boolean = false
  override fun performAction() {}

  override fun getNavigationIcon(): Int = 0
  override fun getTitle(): String = "Alle Aufgaben"

  /**
   * Inflates the task list menu and hides the grouping toggle
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    inflater.inflate(R.menu.task_list, menu)
    // The grouping item exists in the menu resource but is hidden, so the toggle branch below is
    // reached only if something makes it visible.
    menu.findItem(R.id.action_toggle_grouping).isVisible = false

    super.onCreateOptionsMenu(menu, inflater)
  }

  /**
   * Handle click on menu items
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.action_set_filter -> {
        // The dialog is seeded from the saved preferences, not from the view model's current
        // values.
        val dialog = TaskListFilterDialogFragment.newInstance(
          recipientFilter,
          showCompletedFilter,
          showTakenFilter,
          showUntakenFilter
        )
        // The target fragment and request code route the dialog's answer into onActivityResult.
        dialog.setTargetFragment(this, CODE_FILTER_REQUEST)
        dialog.show(parentFragmentManager, TaskListFilterDialogFragment::class.qualifiedName)
        true
      }
      R.id.action_toggle_grouping -> {
        _viewModel.toggleGrouping()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // resultCode is not checked. If data is null, all three flags become false and the recipient
    // filter becomes empty.
    if (requestCode == CODE_FILTER_REQUEST) {
      val recipients = data?.getStringArrayListExtra("recipientIds")
        ?: emptyList<String>()
      _viewModel.showUntaken = data?.getBooleanExtra("showUntaken", false)
        ?: false
      _viewModel.showCompleted = data?.getBooleanExtra("showCompleted", false)
        ?: false
      _viewModel.showTaken = data?.getBooleanExtra("showTaken", false)
        ?: false

      // Convert the string ids back to UUIDs for querying
      val uuids = recipients
        .mapNotNull { it.toUuid() }

      // Only the parsable ids reach the view model.
      _viewModel.filter(uuids.toList())

      // Save filters
      sharedPreferences?.edit()?.putStringSet(KEY_RECIPIENT_FILTER, recipients.toMutableSet())?.apply()
      // Recipients are saved as the raw strings, unparsable ones included, and are filtered again
      // on every read; the flags are saved from the values just set on the view model.
      sharedPreferences?.edit()?.putBoolean(KEY_SHOW_COMPLETED_FILTER, _viewModel.showCompleted)?.apply()
      sharedPreferences?.edit()?.putBoolean(KEY_SHOW_TAKEN_FILTER, _viewModel.showTaken)?.apply()
      sharedPreferences?.edit()?.putBoolean(KEY_SHOW_UNTAKEN_FILTER, _viewModel.showUntaken)?.apply()
    }
  }
}
