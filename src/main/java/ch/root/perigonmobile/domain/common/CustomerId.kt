package ch.root.perigonmobile.domain.common

import java.io.Serializable

/**
 * The customer's project number; 0 is the own organisation.
 */
data class CustomerId(val value: Int) : Serializable {

    companion object {

        val EMPTY: CustomerId
            get() = CustomerId(-1)
    }

    override fun toString() = value.toString()

}
