/*
 * Inverse binding adapters let two-way data binding read a spinner's "selectedValue" back as a
 * Customer, Recipient, Service or Person when "selectedValueAttrChanged" fires. Each one casts the
 * spinner's selected item, so the spinner must hold items of the bound type.
 */
package ch.root.perigonmobile.task.common

import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.InverseBindingAdapter
import ch.root.perigonmobile.domain.task.Customer
import ch.root.perigonmobile.domain.task.Person
import ch.root.perigonmobile.domain.task.Recipient
import ch.root.perigonmobile.domain.task.Service

@InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
fun captureSpinnerCustomer(spinner: AppCompatSpinner): Customer {
    // A null or differently typed selected item makes this cast throw.
    return spinner.selectedItem as Customer
}

@InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
fun captureSpinnerRecipient(spinner: AppCompatSpinner): Recipient {
    return spinner.selectedItem as Recipient
}

@InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
fun captureSpinnerService(spinner: AppCompatSpinner): Service {
    return spinner.selectedItem as Service
}

@InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
fun captureSpinnerPerson(spinner: AppCompatSpinner): Person {
    return spinner.selectedItem as Person
}
