// Stand-in for AMap's map controller (com.amap.api.maps.AMap): keeps camera, markers and listeners
// and shows the markers as plain views on its MapView (Web Mercator projection, 256 px tiles).
package com.amap.api.maps;

import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Markers and info windows are ordinary child views of the MapView here, so tests can find and
 * click them, whereas the AMap SDK renders them on its map surface.
 */
public class AMap implements Marker.Host {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private Location myLocation;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Turning it on asks the location source for updates; the last one is kept as the user's location. */
    public void setMyLocationEnabled(boolean enabled) {
        // Only the reported location is stored. Unlike the SDK, nothing is drawn for it, and
        // myLocationType has no effect here.
        myLocationEnabled = enabled;
        if (enabled)
            activateLocation();
        else if (locationSource != null)
            locationSource.deactivate();
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options, this);
        ImageView view = new ImageView(mapView.getContext());
        if (options.getIcon() != null)
            options.getIcon().showIn(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
                }
            }
        });
        markers.put(marker, view);
        mapView.addView(view, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        place();
    }

    /** Moves at once; the callback hears that the move finished. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // durationMs is ignored and onFinish runs before animateCamera returns, whereas the SDK
        // calls it when the animation ends. onCancel is never called here.
        moveCamera(update);
        if (callback != null)
            callback.onFinish();
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow(infoWindowMarker);
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null)
                window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            TextView text = new TextView(mapView.getContext());
            text.setBackgroundColor(0xffffffff);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null)
                    infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindowMarker = marker;
        infoWindow = window;
        mapView.addView(window, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            mapView.removeView(infoWindow);
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    @Override
    public void remove(Marker marker) {
        hideInfoWindow(marker);
        View view = markers.remove(marker);
        if (view != null)
            mapView.removeView(view);
    }

    void activateLocation() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            });
        }
    }

    void click(float x, float y) {
        if (mapClickListener == null)
            return;
        double size = 256 * Math.pow(2, zoom);
        double wx = worldX(target.longitude) + x - mapView.getWidth() / 2.0;
        double wy = worldY(target.latitude) + y - mapView.getHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        mapClickListener.onMapClick(new LatLng(lat, wx / size * 360 - 180));
    }

    /** Puts each marker's icon (bottom centre) and the info window (above the icon) at its point. */
    void place() {
        double cx = worldX(target.longitude) - mapView.getWidth() / 2.0;
        double cy = worldY(target.latitude) - mapView.getHeight() / 2.0;
        for (Map.Entry<Marker, ImageView> e : markers.entrySet()) {
            View view = e.getValue();
            float x = (float) (worldX(e.getKey().getPosition().longitude) - cx);
            float y = (float) (worldY(e.getKey().getPosition().latitude) - cy);
            view.setX(x - view.getWidth() / 2f);
            view.setY(y - view.getHeight());
            if (e.getKey() == infoWindowMarker) {
                infoWindow.setX(x - infoWindow.getWidth() / 2f);
                infoWindow.setY(y - view.getHeight() - infoWindow.getHeight());
            }
        }
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
