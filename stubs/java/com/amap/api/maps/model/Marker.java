// Stand-in for AMap's Marker: a point on the stand-in map; its map shows it and its info window.
package com.amap.api.maps.model;

public class Marker {
    /** What a marker asks of the map that shows it (stand-in internal). */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        void remove(Marker marker);
    }

    private final MarkerOptions options;
    private Host host;

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void showInfoWindow() {
        if (host != null)
            host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (host != null)
            host.hideInfoWindow(this);
    }

    public void remove() {
        if (host != null)
            host.remove(this);
        host = null;
    }

    public void destroy() {
        remove();
    }
}
