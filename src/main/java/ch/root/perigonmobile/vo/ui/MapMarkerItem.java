/*
 * Map marker that the Google Maps clustering library can place and group; the position is fixed
 * once at construction, and title, number and status are kept for display.
 */
package ch.root.perigonmobile.vo.ui;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MapMarkerItem extends BaseItem implements ClusterItem
{
	public final String title;
	public final Integer number;
	public final int status;

	private final LatLng _latLng;

	public MapMarkerItem(String title, Double latitude, Double longitude, Integer number, int status)
	{
		this.title = title;
		this.number = number;
		this.status = status;
		// Unboxing throws NullPointerException if either coordinate is null.
		_latLng = new LatLng(latitude, longitude);
	}

	@Override
	public LatLng getPosition()
	{
		return _latLng;
	}

	@Override
	public String getTitle()
	{
		return null;
	}

	@Override
	public String getSnippet()
	{
		return null;
	}
}
