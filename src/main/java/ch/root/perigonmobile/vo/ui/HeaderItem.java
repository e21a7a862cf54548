package ch.root.perigonmobile.vo.ui;

/**
 * View object for a header title
 */
public class HeaderItem extends BaseItem {

    /**
     * Title and subtitle are both final and set only by the constructor.
     */
    public final String title;
    public final String subTitle;

    public HeaderItem(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }
}
