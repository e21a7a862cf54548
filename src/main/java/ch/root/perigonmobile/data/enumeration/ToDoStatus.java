/*
 * Lists four to-do states as a plain enum without numeric values.
 */
package ch.root.perigonmobile.data.enumeration;

public enum ToDoStatus {
    Assumed,
    Done,
    Open,
    Rejected
}
