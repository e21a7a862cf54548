package ch.root.perigonmobile.vo.ui;

/**
 * View object for a break
 */
public class BreakItem extends BaseItem {

    /**
     * Kept as display text, not as a numeric duration.
     */
    public final String breakDuration;

    public BreakItem(String breakDuration) {
        this.breakDuration = breakDuration;
    }
}
