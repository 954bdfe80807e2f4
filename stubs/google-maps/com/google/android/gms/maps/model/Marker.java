// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): only what RouteMap calls.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on a map; removing it takes it off the map's list. */
public final class Marker {
    private final List<Marker> mMap;
    private final BitmapDescriptor mIcon;
    private final String mTitle;
    private LatLng mPosition;

    public Marker(List<Marker> map, MarkerOptions options) {
        mMap = map;
        mPosition = options.mPosition;
        mIcon = options.mIcon;
        mTitle = options.mTitle;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public void remove() {
        mMap.remove(this);
    }
}
