/*
 * Describes a navigation entry by its title and icon id, with an action that may be unavailable.
 */
package ch.root.perigonmobile.common.ui;

/**
 * Interface for navigation items.
 */
public interface NavigationItem {
    String getTitle();

    int getNavigationIcon();

    boolean isActionAvailable();

    void performAction();
}
