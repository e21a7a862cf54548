package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.StandardItem;

/**
 * Simplified version of StandardItemClickHandler.
 * Use this class if you only need to implement the onStandardItemClicked update.
 */
public abstract class SimpleStandardItemClickHandler implements StandardItemClickHandler {
    /**
     * Left and right icon clicks are ignored here; only onStandardItemClicked stays abstract and
     * must be implemented.
     */
    @Override
    public void onStandardItemLeftIconClicked(StandardItem standardItem) {
    }

    @Override
    public void onStandardItemRightIconClicked(StandardItem standardItem) {
    }
}
