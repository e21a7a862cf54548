/*
 * Shows marker items on a Google map and groups nearby items into clusters whose icons carry the
 * item numbers. onCreateView creates the MapView, requests the map asynchronously and loads a
 * stored camera position on a background thread. onMapReady wires the listeners and the cluster
 * manager, and refreshMapMarkers then either restores the custom camera position or fits the
 * camera around all markers. Camera moves the user starts become the custom position, onStop hands
 * the current position to the session store, and resetCameraPosition clears it so the markers are
 * framed again. The fragment forwards its lifecycle calls to the MapView and reports marker clicks
 * to an OnMapInteractionListener.
 */
package ch.root.perigonmobile.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.customcontrols.MapLocationView;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.UnitConverter;
import ch.root.perigonmobile.util.ViewToBitmapConverter;
import ch.root.perigonmobile.vo.ui.MapMarkerItem;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MapFragment extends Hilt_MapFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    public static final String TAG = "ch.root.perigonmobile.ui.fragments.MapFragment";

    /**
     * Applied as the map's maximum zoom preference in onMapReady. When there is a single marker
     * its bounds collapse to one point, so this cap is what limits how far zoomToMarkers zooms in.
     */
    private static final float MAX_ZOOM_LEVEL = 17f;

    /**
     * The fragment's own copy of the items, replaced in setMapMarkerItems and handed to the
     * cluster manager again on every refresh.
     */
    private final List<MapMarkerItem> _mapMarkerItems = new ArrayList<>();
    /**
     * Caches marker icons by label text, such as "7" or "3,12", so each label is drawn to a bitmap
     * only once. It is emptied when the view is destroyed.
     */
    private final HashMap<String, BitmapDescriptor> _markerTextToBitmapDescriptorMap = new HashMap<>();
    private final ViewToBitmapConverter _viewToBitmapConverter = new ViewToBitmapConverter();

    /**
     * "Is injected"
     */
    @Inject
    SessionDao _sessionDao;

    /**
     * Null after onDestroyView; zoomToMarkers checks for null before reading the view size.
     */
    private MapView _mapView;
    private OnMapInteractionListener _onMapInteractionListener;
    /**
     * Null until onMapReady, and refreshMapMarkers does nothing until it is set.
     */
    private GoogleMap _googleMap;
    /**
     * Stays null if the fragment has no context when the map becomes ready, and then no markers
     * are drawn.
     */
    private ClusterManager<MapMarkerItem> _clusterManager;
    /**
     * Null means refreshMapMarkers fits the camera around the markers; otherwise the camera moves
     * to this position.
     */
    private CameraPosition _customCameraPosition;
    /**
     * Set once the user moves the camera or resets it, so a later loaded position does not replace it.
     */
    private boolean _isCameraPositionChanged;
    /**
     * True while the current camera move was started by the user.
     */
    private boolean _isUserMovingCamera;
    /**
     * Padding in pixels, computed on first use; 0 means it has not been computed yet.
     */
    private int _mapZoomBoundsPadding;


    /**
     * DO NOT USE THIS CONSTRUCTOR insteadOf use {@link MapFragment#newInstance()}
     */
    public MapFragment() {
    }

    /**
     * @return A new instance of fragment MapFragment.
     */
    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        // Gets the MapView from the XML layout and creates it
        _mapView = view.findViewById(R.id.mapview_map);
        // The MapView needs its own onCreate before getMapAsync, and the later lifecycle methods
        // keep forwarding to it.
        _mapView.onCreate(savedInstanceState);
        // onMapReady runs later. Until then the marker list is only stored.
        _mapView.getMapAsync(this);

        if (_sessionDao != null) {
            // Reads the stored position off the main thread, then posts the result back so the
            // fields are only written on the UI thread.
            new Thread(() -> {
                CameraPosition storedCameraPosition = _sessionDao.getCameraPosition();
                view.post(() -> {
                    // A move or reset that happened before the load finished wins over the stored
                    // value. The loaded position only takes effect at the next refreshMapMarkers
                    // call, because nothing moves the camera here.
                    if (!_isCameraPositionChanged) {
                        _customCameraPosition = storedCameraPosition;
                    }
                });
            }).start();
        }

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        _googleMap = googleMap;
        _googleMap.getUiSettings().setMapToolbarEnabled(false);
        _googleMap.setMaxZoomPreference(MAX_ZOOM_LEVEL);
        _googleMap.setOnMarkerClickListener(MapFragment.this);
        _googleMap.setOnCameraMoveStartedListener(reason -> {
            // Only REASON_DEVELOPER_ANIMATION marks a move started by code. Gestures and every
            // other reason count as user moves.
            _isUserMovingCamera = GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION != reason;
            if (_isUserMovingCamera) {
                // Camera moves made by code are not saved as custom camera position,
                // so that a reset focuses the markers again.
                _customCameraPosition = _googleMap.getCameraPosition();
                _isCameraPositionChanged = true;
            }
        });
        // Keeps following the camera while a user move is under way, so the custom position ends
        // where the user left it.
        _googleMap.setOnCameraMoveListener(() -> {
            if (_isUserMovingCamera) {
                _customCameraPosition = _googleMap.getCameraPosition();
            }
        });

        Context context = getContext();
        if (null != context) {
            // Clustering needs a context; without one, _clusterManager stays null and
            // refreshMapMarkers returns early.
            _clusterManager = new ClusterManager<>(context, _googleMap);
            _clusterManager.setRenderer(new MarkerRenderer(context, _googleMap, _clusterManager));
            // Each time the camera comes to rest, the cluster manager groups the markers again for
            // the new zoom level.
            _googleMap.setOnCameraIdleListener(_clusterManager);
        }

        // Shows any items that were set before the map was ready.
        refreshMapMarkers();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers tagged with a MapMarkerItem reach the listener; other markers and a missing
        // listener are ignored.
        if (marker.getTag() instanceof MapMarkerItem
            && null != _onMapInteractionListener) {
            _onMapInteractionListener.onMarkerClicked(this, (MapMarkerItem) marker.getTag());
        }

        // Returning true consumes the click, so the map's default response to a marker click does
        // not happen.
        return true;
    }

    public void setOnMapInteractionListener(OnMapInteractionListener onMapInteractionListener) {
        _onMapInteractionListener = onMapInteractionListener;
    }

    /**
     * Marking the position as changed stops a stored position that is still loading from
     * overriding the reset. With a null custom position, the refresh fits the camera around the
     * markers again.
     */
    public void resetCameraPosition() {
        _customCameraPosition = null;
        _isCameraPositionChanged = true;
        saveCameraPosition(null);
        refreshMapMarkers();
    }

    /**
     * Writes on a new thread. resetCameraPosition passes null here, and onStop passes the current
     * map position.
     */
    private void saveCameraPosition(CameraPosition cameraPosition) {
        if (_sessionDao != null) {
            new Thread(() -> _sessionDao.saveCameraPosition(cameraPosition)).start();
        }
    }

    /**
     * The incoming items are copied into the fragment's own list, so later changes to the caller's
     * list do not reach the map.
     */
    public void setMapMarkerItems(List<MapMarkerItem> mapMarkerItems) {
        if (shouldRefreshMarkers(_mapMarkerItems, mapMarkerItems)) {
            _mapMarkerItems.clear();
            _mapMarkerItems.addAll(mapMarkerItems);
            refreshMapMarkers();
        }
    }

    /**
     * False only when both lists are empty. Repeated empty updates therefore leave the camera
     * alone, while any non-empty list, even an identical one, triggers a refresh.
     */
    private static boolean shouldRefreshMarkers(List<MapMarkerItem> oldMarkers, List<MapMarkerItem> newMarkers) {
        return !oldMarkers.isEmpty() || !newMarkers.isEmpty();
    }

    private void refreshMapMarkers() {
        // Before the map is ready the items are only stored; onMapReady refreshes them later.
        if (_googleMap == null || _clusterManager == null) {
            return;
        }

        // Replaces the whole item set and does not diff it, then cluster() below redraws the
        // markers.
        _clusterManager.clearItems();
        _clusterManager.addItems(_mapMarkerItems);

        if (_customCameraPosition == null) {
            zoomToMarkers(_mapMarkerItems);
        } else {
            _googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(_customCameraPosition));
        }

        _clusterManager.cluster();
    }

    /**
     * Moves the camera so the bounds of all marker positions fill the view, less the padding on
     * each side.
     */
    private void zoomToMarkers(List<MapMarkerItem> mapMarkerItems) {
        // An empty list leaves the camera where it is.
        if (_mapView == null || mapMarkerItems.isEmpty()) {
            return;
        }

        int width = _mapView.getWidth();
        int height = _mapView.getHeight();
        int padding = getMapZoomBoundsPadding();

        // Covers a view that is not laid out yet (size 0) or too small for the padding on both
        // sides. For example, with the 40 px fallback padding the view must be wider and taller
        // than 80 px.
        if (width <= padding * 2 || height <= padding * 2) {
            return;
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (MapMarkerItem marker : mapMarkerItems) {
            boundsBuilder.include(marker.getPosition());
        }

        // The explicit width and height fit the bounds to the MapView's current size.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), width, height, padding);
        _googleMap.moveCamera(cameraUpdate);
    }

    /**
     * Computed once and cached. A value of 40 stored while the fragment was detached also stays
     * cached, because it is greater than 0.
     */
    private int getMapZoomBoundsPadding() {
        if (_mapZoomBoundsPadding <= 0) {
            _mapZoomBoundsPadding = getContext() == null ? 40 : UnitConverter.convertDpToPixel(24, getContext());
        }
        return _mapZoomBoundsPadding;
    }

    /**
     * Renders a MapLocationView labelled with the text into a bitmap. It returns null when the
     * fragment has no context.
     */
    private Bitmap createMarkerBitmapFromView(String text) {
        Bitmap markerBitmap = null;
        Context context = getContext();
        if (null != context) {
            MapLocationView markerView = new MapLocationView(context, null);
            markerView.setLabelText(text);
            markerBitmap = _viewToBitmapConverter.convertToBitmap(markerView);
        }
        return markerBitmap;
    }

    @Override
    public void onStart() {
        super.onStart();
        ObjectUtils.tryInvoke(_mapView, MapView::onStart);
    }

    @Override
    public void onResume() {
        super.onResume();
        ObjectUtils.tryInvoke(_mapView, (mapView) -> {
            mapView.onResume();
            // Each resume re-adds the markers and applies the camera rule again, which can pick up
            // a stored position loaded in the meantime.
            refreshMapMarkers();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ObjectUtils.tryInvoke(_mapView, MapView::onPause);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (_googleMap != null) {
            // Saves the current camera, whether the user moved it or code framed the markers, so
            // the next onCreateView can restore it.
            saveCameraPosition(_googleMap.getCameraPosition());
        }
        ObjectUtils.tryInvoke(_mapView, MapView::onStop);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ObjectUtils.tryInvoke(_mapView, mapView -> mapView.onSaveInstanceState(outState));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObjectUtils.tryInvoke(_mapView, MapView::onDestroy);
        // Later lifecycle calls and zoomToMarkers see a null view and skip it.
        _mapView = null;
        // The icons are built again from labels when markers are rendered later.
        _markerTextToBitmapDescriptorMap.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ObjectUtils.tryInvoke(_mapView, MapView::onLowMemory);
    }

    /**
     * Receives the fragment and the item of the marker the user tapped.
     */
    public interface OnMapInteractionListener {
        void onMarkerClicked(MapFragment mapFragment, MapMarkerItem mapMarkerItem);
    }

    /**
     * Renders a marker with the location number.
     */
    private class MarkerRenderer extends DefaultClusterRenderer<MapMarkerItem> {

        /**
         * Label used for an item without a number, both alone and inside cluster labels.
         */
        private static final String MISSING_NUMBER_REPLACEMENT = "?";

        MarkerRenderer(
                Context context,
                GoogleMap map,
                ClusterManager<MapMarkerItem> clusterManager) {

            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(MapMarkerItem item, MarkerOptions markerOptions) {

            String locationNumber = item.number == null
                ? MISSING_NUMBER_REPLACEMENT
                : item.number.toString();

            // May be null if the fragment has no context, because in that case no icon is created
            // or cached.
            BitmapDescriptor markerIcon = getOrCreateBitmapDescriptor(locationNumber);
            markerOptions.icon(markerIcon);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<MapMarkerItem> cluster, MarkerOptions markerOptions) {

            // A cluster gets one icon labelled with all the numbers of its items.
            String clusterName = createClusterName(cluster.getItems());

            BitmapDescriptor markerIcon = getOrCreateBitmapDescriptor(clusterName);
            markerOptions.icon(markerIcon);
        }

        private BitmapDescriptor getOrCreateBitmapDescriptor(String text) {
            // Create bitmap descriptors once per text
            if (!_markerTextToBitmapDescriptorMap.containsKey(text)) {
                Bitmap markerBitmap = createMarkerBitmapFromView(text);
                // A failed render is not cached, so the next request for the same text tries
                // again.
                if (null != markerBitmap) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerBitmap);
                    _markerTextToBitmapDescriptorMap.put(text, bitmapDescriptor);
                }
            }

            return _markerTextToBitmapDescriptorMap.get(text);
        }

        /**
         * Builds the cluster label: one "?" for each item without a number comes first, then the
         * numbers in ascending numeric order. For example, items numbered 12, null and 3 give the
         * list "?", "3", "12", which is then joined with commas.
         */
        private String createClusterName(Collection<MapMarkerItem> markers) {
            // Sort the numbers first and then iterate
            List<Integer> numberList = new ArrayList<>();
            List<String> sortedCharacterList = new ArrayList<>();
            for (MapMarkerItem marker : markers) {
                if (marker.number == null) {
                    // Placed before the sorted numbers
                    sortedCharacterList.add(MISSING_NUMBER_REPLACEMENT);
                } else {
                    numberList.add(marker.number);
                }
            }
            // Sorts as integers, so 3 comes before 12. A string sort would put "12" first.
            Collections.sort(numberList);

            for (int number : numberList) {
                sortedCharacterList.add(Integer.toString(number));
            }

            return StringT.join(",", sortedCharacterList.toArray());
        }

        /**
         * Render as cluster only if it contains more than one item
         */
        @Override
        protected boolean shouldRenderAsCluster(Cluster<MapMarkerItem> cluster) {
            // A single-item cluster is drawn through onBeforeClusterItemRendered with that item's
            // own number.
            return cluster.getSize() > 1;
        }
    }
}
