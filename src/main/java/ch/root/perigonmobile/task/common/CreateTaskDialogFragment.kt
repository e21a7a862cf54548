/*
 * Shows a full-screen dialog for entering a new task, bound to a CreateTaskViewModel that holds
 * the start date and time, recurrence, service, text and time items. Date and time fields open
 * platform pickers, and each picked value is posted back into the view model's LiveData.
 * Recurrence comes either from a fixed choice list or from a child dialog, whose result returns
 * through the child fragment manager. The applied service id survives instance-state saves, so a
 * text template is written only when the observed service really changes. The toolbar's create
 * action asks the view model to create the task, shows a toast and dismisses.
 */
package ch.root.perigonmobile.task.common

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ch.root.perigonmobile.domain.task.recurrence.Recurrence
import ch.root.perigonmobile.task.R
import ch.root.perigonmobile.task.common.recurrence.CustomRecurrenceDialogFragment
import ch.root.perigonmobile.task.common.recurrence.CustomRecurrenceDialogResult
import ch.root.perigonmobile.task.databinding.FragmentCreateTaskBinding
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.DateTime
import org.joda.time.LocalTime
import java.util.UUID

@AndroidEntryPoint
class CreateTaskDialogFragment : Hilt_CreateTaskDialogFragment() {
    /**
     * Set in onCreate, before onCreateView binds it to the layout and subscribes to it.
     */
    private lateinit var _viewModel: CreateTaskViewModel
    /**
     * Null until a service is first observed, and restored from saved state, so recreating the
     * fragment does not overwrite already edited text with the template again.
     */
    private var appliedServiceId: UUID? = null

    /**
     * Created in onCreateView, and addTimeItem and the click listener use it, so they may only run
     * once the view exists.
     */
    lateinit var adapter: TimeListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewModel = ViewModelProvider(this).get(CreateTaskViewModel::class.java)
        // The cast to UUID? turns a missing key or absent bundle into null.
        appliedServiceId = savedInstanceState?.getSerializable(STATE_APPLIED_SERVICE_ID) as UUID?

        setStyle(STYLE_NORMAL, R.style.Theme_Dialog_Fill)

        // Registered in onCreate with this fragment as owner, so a result from the custom
        // recurrence dialog, which is shown on childFragmentManager under the same key, still
        // arrives after recreation.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_CUSTOM_RECURRENCE, this) { _, result ->
            onCustomRecurrenceResult(CustomRecurrenceDialogResult.fromBundle(result))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(STATE_APPLIED_SERVICE_ID, appliedServiceId)
    }

    private fun onCustomRecurrenceResult(result: CustomRecurrenceDialogResult) {
        _viewModel.recurrence.value = result.recurrence
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentCreateTaskBinding = FragmentCreateTaskBinding.inflate(
            LayoutInflater.from(context)
        )

        binding.lifecycleOwner = this
        binding.viewModel = _viewModel
        // Both listeners hand a MutableLiveData<DateTime> to showCalendar or showClock, which edit
        // it in place.
        binding.dateListener = ModifyValueListener(::showCalendar)
        binding.timeListener = ModifyValueListener(::showClock)
        binding.recurrenceListener = View.OnClickListener { showRecurrenceDialog() }
        binding.addTimeListener = View.OnClickListener {
            val time = LocalTime.now()
            // A new time starts the picker at the current clock time, not at the last item's time.
            showClock(time) { addTimeItem(it) }
        }

        adapter = TimeListAdapter(_viewModel.timeItems, listener)
        binding.timeItemsRecyclerView.adapter = adapter
        binding.timeItemsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.timeItemsRecyclerView.setHasFixedSize(false)

        subscribeUi()

        binding.toolbar.inflateMenu(R.menu.task_creation)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClicked(it) }

        return binding.root
    }

    private fun subscribeUi() {
        _viewModel.service.observe(viewLifecycleOwner) {
            // The observer fires again whenever it is re-subscribed, for example after the view is
            // recreated, and this comparison keeps the same service from resetting the text.
            if (it.id != appliedServiceId) {
                appliedServiceId = it.id
                applyTextTemplate(it.id)
            }
        }
    }

    /**
     * Appends after the current last position; for example, with an empty list, a start at 08:00
     * and a picked 10:30, items 1 (08:00) and 2 (10:30) are inserted at position 0, and the next
     * pick adds item 3 at position 2.
     */
    private fun addTimeItem(time: LocalTime) {
        val itemCount = adapter.itemCount
        val isFirst = itemCount == 0
        val list = ArrayList<TimeItem>()
        if (isFirst) {
            // The first added time is preceded by an item for the start time
            val startItem = TimeItem(
                UUID.randomUUID(), itemCount + 1, _viewModel.startDateTime.value!!.toLocalTime(),
                showTimeIcon = false
            )
            val endItem = TimeItem(
                UUID.randomUUID(), itemCount + 2, time, showTimeIcon = false
            )
            list.add(startItem)
            list.add(endItem)
        } else {
            val item = TimeItem(UUID.randomUUID(), itemCount + 1, time, showTimeIcon = false)
            list.add(item)
        }
        adapter.addItems(list, itemCount)
        // Hides the time icon once items exist, and onDelete shows it again when the list becomes
        // empty.
        _viewModel.timeIconVisibility.postValue(false)
        adapter.notifyItemRangeInserted(itemCount, list.size)
        adapter.notifyDataSetChanged()
    }

    private fun showCalendar(liveData: MutableLiveData<DateTime>) {
        val currentValue = liveData.value ?: DateTime.now()
        // The picker uses zero-based months and Joda uses one-based months, hence the -1 here and
        // the +1 in the callback; the hour and minute of the old value are kept.
        val datePickerDialog = DatePickerDialog(
            requireContext(), { _, year, monthOfYear, day ->
                val newValue = DateTime(year, monthOfYear + 1, day, currentValue.hourOfDay, currentValue.minuteOfHour)
                liveData.postValue(newValue)
            },
            currentValue.year, currentValue.monthOfYear - 1, currentValue.dayOfMonth
        )
        datePickerDialog.show()
    }

    private fun showClock(liveData: MutableLiveData<DateTime>) {
        val currentValue = liveData.value ?: DateTime.now()
        // withTime keeps the date part and replaces only the hour and minute.
        showClock(currentValue.toLocalTime()) {
            val newValue = currentValue.withTime(it)
            liveData.postValue(newValue)
        }
    }

    private fun showClock(time: LocalTime, onChanged: (LocalTime) -> Unit) {
        // A 24-hour picker whose result is built from midnight, so seconds and milliseconds are
        // always zero.
        val clockDialog = TimePickerDialog(
            requireContext(), { _, hourOfDay, minuteOfHour ->
                val newTime = LocalTime.MIDNIGHT
                    .withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour)
                onChanged(newTime)
            }, time.hourOfDay, time.minuteOfHour, true
        )
        clockDialog.show()
    }

    private val listener = object : TimeItemClickListener {
        override fun onModify(uuid: UUID) {
            // An unknown uuid opens the picker at the current time instead.
            val time = adapter.getTime(uuid) ?: LocalTime.now()

            showClock(time) { newTime ->
                val position = adapter.modifyItem(uuid, newTime)
                adapter.notifyItemChanged(position)
                adapter.notifyDataSetChanged()
            }
        }

        override fun onDelete(uuid: UUID) {
            val position = adapter.deleteItem(uuid)
            // The icon reappears only when the last item is gone.
            if (adapter.itemCount == 0) _viewModel.timeIconVisibility.postValue(true)
            adapter.notifyItemRemoved(position)
            adapter.notifyDataSetChanged()
        }
    }

    private fun showRecurrenceDialog() {
        // The positions of these labels match the cases in selectRecurrence, and the last one
        // leads to the custom dialog.
        val items =
            arrayOf("Einmalig", "Täglich", "Wöchentlich", "Monatlich", "Jährlich", "Benutzerdefiniert")
        val alertDialog = AlertDialog.Builder(context)
            .setSingleChoiceItems(items, 0, ::selectRecurrence)
            .create()
        alertDialog.show()
    }

    /**
     * Indexes 0 to 4 map directly to fixed recurrences, and any other index opens the custom
     * dialog; the choice list is dismissed in every case.
     */
    private fun selectRecurrence(dialog: DialogInterface, selectedIndex: Int) {
        when (selectedIndex) {
            0 -> _viewModel.recurrence.value = Recurrence.ONE_TIME_ONLY
            1 -> _viewModel.recurrence.value = Recurrence.EVERY_DAY
            2 -> _viewModel.recurrence.value = Recurrence.EVERY_WEEK
            3 -> _viewModel.recurrence.value = Recurrence.EVERY_MONTH
            4 -> _viewModel.recurrence.value = Recurrence.EVERY_YEAR
            else -> showCustomRecurrenceDialog()
        }
        dialog.dismiss()
    }

    private fun showCustomRecurrenceDialog() {
        // Passes the start date and time, which may be null, together with the request key that
        // the listener registered in onCreate waits for.
        val dialog = CustomRecurrenceDialogFragment.newInstance(
            _viewModel.startDateTime.value,
            REQUEST_KEY_CUSTOM_RECURRENCE
        )
        dialog.show(childFragmentManager, "CustomRecurrenceDialogFragment")
    }

    private fun applyTextTemplate(categoryUUID: UUID) {
        // Only this one hard-coded service id gets the multi-line form text, and every other
        // service replaces the text with an empty template.
        val template = if (categoryUUID == UUID.fromString("71492456-7026-49C0-A66C-D66AAF34C29E")) {
            "Reparaturmeldung\n\n[] Alters- und Pflegeheim\n[] Wohnungen Musterweg\n\nDringlichkeit:\n  [] Dringend\n  [] bis    \n  [] Gelegentlich\n\nWas (Defekt bzw. Verbesserungsmöglichkeiten möglichst genau beschreiben)\n\nGenaue Bezeichnung des Gerätes\n\nWo (Standort: Gebäude, Raum, Zimmernummer, etc.)\nWie (Kann das Gerät in die Werkstatt Technischer Dienst gebracht werden?)\n[] ja\n[] nein\n\n====== Bitte nicht ausfüllen ======\n\nZuständig:\n  [] Geschäftsleitung\n  [] Technischer Dienst\n\n  Firma / Handwerker: \n  Material / Kosten: \n  Erledigt (Unterschrift): *reicht abhaken*\n\nKopie Verbesserungsvorschlag geht an Geschäftsführer"
        } else ""
        _viewModel.text.postValue(template)
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_create_task -> {
                // Task creation is started before the toast and the dismiss, while the view model
                // is still attached to this fragment.
                _viewModel.createTask()
                Toast.makeText(requireContext(), "Aufgabe erstellt", Toast.LENGTH_SHORT).show()
                dismiss()
                true
            }
            else -> false
        }
    }

    companion object {
        private const val REQUEST_KEY_CUSTOM_RECURRENCE = "CreateTaskDialogFragment::customRecurrenceRequestKey"
        private const val STATE_APPLIED_SERVICE_ID = "CreateTaskDialogFragment::appliedServiceId"

        /**
         * Takes no arguments, because all of the state lives in the view model and the saved
         * bundle.
         */
        fun newInstance(): CreateTaskDialogFragment {
            return CreateTaskDialogFragment()
        }
    }
}
