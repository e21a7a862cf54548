/*
 * Callback for navigating to a location, given the view that triggered it.
 */
package ch.root.perigonmobile.ui.clickhandler;

import android.view.View;

import ch.root.perigonmobile.vo.Location;

public interface AddressItemClickHandler {
    void navigate(View view, Location location);
}
