/*
 * Kinds of duration; VARIABLE and VARIABLE_BY_USER both count as variable.
 */
package ch.root.perigonmobile.timetracking;

public enum DurationType {
    FIXED,
    VARIABLE,
    VARIABLE_BY_USER
}
