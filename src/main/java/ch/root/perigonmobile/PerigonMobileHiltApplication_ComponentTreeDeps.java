/*
 * Declares an empty package-private class with no members or behavior.
 */
package ch.root.perigonmobile;

class PerigonMobileHiltApplication_ComponentTreeDeps {
}
