/*
 * Pairs a customer with a product. EMPTY combines their respective EMPTY instances.
 */
package ch.root.perigonmobile.domain.timetracking.vos

data class NextWork(
    val customer: Customer,
    val product: Product
) {
    companion object {
        val EMPTY = NextWork(customer = Customer.EMPTY, product = Product.EMPTY)
    }
}
