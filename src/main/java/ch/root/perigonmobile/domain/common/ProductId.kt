/*
 * Wraps the article id string; toString yields the bare value, and EMPTY is rebuilt per read.
 */
package ch.root.perigonmobile.domain.common

import java.io.Serializable

/**
 * The product's article id.
 */
data class ProductId(val value: String) : Serializable {

    companion object {

        val EMPTY: ProductId
            get() = ProductId("")
    }

    override fun toString() = value

}
