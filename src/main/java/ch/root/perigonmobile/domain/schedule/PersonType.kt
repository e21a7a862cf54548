/*
 * Distinguishes customer, employee or neither when assignments are requested for a resource.
 */
package ch.root.perigonmobile.domain.schedule

enum class PersonType {
    Customer,
    Employee,
    None
}
