/*
 * Three validation states for a navigation item, carrying no integer codes.
 */
package ch.root.perigonmobile.data.enumeration;

public enum NavigationViewItemValidationStatus {
    Nothing,
    Error,
    Completed
}
