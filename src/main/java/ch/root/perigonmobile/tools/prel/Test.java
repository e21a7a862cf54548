/*
 * Declares an empty public class with no members.
 */
package ch.root.perigonmobile.tools.prel;

public class Test {
}
