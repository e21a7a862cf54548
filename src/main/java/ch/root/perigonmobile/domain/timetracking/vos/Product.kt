/*
 * Serializable product value of id and name, with an EMPTY placeholder built from ProductId.EMPTY.
 */
package ch.root.perigonmobile.domain.timetracking.vos

import ch.root.perigonmobile.domain.common.ProductId
import java.io.Serializable

data class Product(val id: ProductId, val name: String) : Serializable {
    companion object {
        val EMPTY = Product(id = ProductId.EMPTY, name = "")
    }
}
