package ch.root.perigonmobile.domain.timetracking.realtime

import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Product

import java.util.UUID

import org.joda.time.DateTime

/**
 * The actually tracked work.
 *
 * @param defaultProduct The default (product) of a work. If a work has a customer but no (products) items,
 * this default product is automatically added. This can be used to signal that a work with a customer
 * is tracked instead to have a work tracked without a customer.
 */
class TrackedWork(
    val customer: Customer,
    private var _startedAt: DateTime,
    items: List<Item>,
    val defaultProduct: Product
) {
    val startedAt: DateTime get() = DateTime(_startedAt)

    private val _items: MutableList<Item> = items.toMutableList()

    /**
     * Returns a copy, so callers cannot change the items without going through add or remove.
     */
    val items: List<Item> get() = _items.toList()

    /**
     * Adds the [intervention], tracked for [product], to this TrackedWork.
     */
    internal fun add(product: Product, intervention: Intervention) {
        // The default product is only a placeholder and is dropped on the first real intervention.
        tryRemoveDefaultProduct()

        // Each product has at most one item, and further interventions are merged into it.
        val productIndex = _items.indexOfFirst { it.product == product }
        if (productIndex == -1) {
            _items.add(Item(product, listOf(intervention)))
        }
        else {
            _items[productIndex] = _items[productIndex].plusIntervention(intervention)
        }
    }

    internal fun remove(templateId: UUID, assignmentId: UUID) {
        _items.replaceAll { it.minusIntervention(templateId, assignmentId) }
        // Also drops items that never had interventions, including the default product item.
        _items.removeIf { it.interventions.isEmpty() }
        // The default product is added back, so a work never ends up without items.
        if (_items.isEmpty()) {
            addDefaultProduct()
        }
    }

    private fun tryRemoveDefaultProduct(): Boolean {
        return _items.removeIf { it.product == defaultProduct }
    }

    private fun addDefaultProduct() {
        _items.add(Item(defaultProduct, listOf()))
    }

    companion object {
        val EMPTY = TrackedWork(Customer.EMPTY, DateTime(0L), listOf(), Product.EMPTY)
    }
}
