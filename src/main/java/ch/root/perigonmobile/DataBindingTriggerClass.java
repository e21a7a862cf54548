/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package ch.root.perigonmobile;

public class DataBindingTriggerClass {
}
