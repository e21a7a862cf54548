package ch.root.perigonmobile.vo.ui;

/**
 * View object for an info message
 */
public class InfoItem extends BaseItem {

    /**
     * The message text, fixed at construction.
     */
    public final String text;

    public InfoItem(String text) {
        this.text = text;
    }
}
