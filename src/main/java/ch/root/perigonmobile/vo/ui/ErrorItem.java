/*
 * Immutable list item holding an error title and its message text.
 */
package ch.root.perigonmobile.vo.ui;

/**
 * View object for an error
 */
public class ErrorItem extends BaseItem {

    public final String title;
    public final String errorText;

    public ErrorItem(String title, String errorText) {
        this.title = title;
        this.errorText = errorText;
    }
}
