/*
 * Four-valued Klv type carried by Intervention. Intervention.EMPTY uses None.
 */
package ch.root.perigonmobile.domain.timetracking.vos

enum class Klv {
    A,
    B,
    C,
    None
}
