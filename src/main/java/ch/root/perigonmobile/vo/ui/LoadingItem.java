/*
 * Immutable list item for a loading indicator, with a message and a flag for the compact layout.
 */
package ch.root.perigonmobile.vo.ui;

/**
 * View object for a loading indicator
 */
public class LoadingItem extends BaseItem {

    public final String message;
    public final boolean isCompact;

    public LoadingItem(String message, boolean isCompact) {
        this.message = message;
        this.isCompact = isCompact;
    }
}
