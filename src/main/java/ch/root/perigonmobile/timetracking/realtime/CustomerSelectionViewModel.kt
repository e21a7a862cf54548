/*
 * Keeps a name-sorted customer list as Compose state for a selection screen, filled by repository
 * searches launched in the view model scope. Construction runs a blank search, so the list starts
 * with the full result for an empty query plus the own-organisation entry.
 */
package ch.root.perigonmobile.timetracking.realtime

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CustomerSelectionViewModel @Inject constructor(private val _repository: TimeTrackingRepository) :
    ViewModel() {

    var uiState by mutableStateOf<List<Customer>>(listOf())
        private set

    init {
        search("")
    }

    fun search(query: String) = viewModelScope.launch {
        // Sorting happens before the extra entry is appended, so that entry comes last rather than
        // in name order.
        val customers = _repository.findCustomers(query).sortedBy { it.name }.toMutableList()

        // Without a search term the own organisation is offered as an extra entry
        if (query.isBlank()) {
            customers.add(Customer(CustomerId(0), "Eigene Organisation"))
        }

        uiState = customers
    }
}
