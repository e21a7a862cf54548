package ch.root.perigonmobile.vo.ui;

/**
 * View object for a button
 */
public class ButtonItem extends BaseItem {

    /**
     * The button label, fixed when the item is created.
     */
    public final String buttonText;

    public ButtonItem(String buttonText) {
        this.buttonText = buttonText;
    }
}
