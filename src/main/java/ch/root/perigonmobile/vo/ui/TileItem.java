/*
 * Navigation tile pairing a title and a drawable icon with a Runnable. getTitle and
 * getNavigationIcon return the constructor values, and performAction hands the stored runnable to
 * ObjectUtils.tryInvoke to run it. isActionAvailable reports true for every tile, whether or not
 * an action was given.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.annotation.DrawableRes;

import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.util.ObjectUtils;

public class TileItem extends BaseItem implements NavigationItem {
    private final String _title;
    private final int _iconResId;
    private final Runnable _action;

    public TileItem(String title, @DrawableRes int iconResId, Runnable action) {
        _title = title;
        _iconResId = iconResId;
        _action = action;
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public int getNavigationIcon() {
        return _iconResId;
    }

    @Override
    public void performAction() {
        ObjectUtils.tryInvoke(_action, Runnable::run);
    }

    @Override
    public boolean isActionAvailable() {
        return true;
    }
}
