// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): only what RouteMap calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on a map; removing it takes it off the map's list. */
public final class Polyline {
    private final List<Polyline> mMap;
    private final List<LatLng> mPoints;
    private final int mColor;

    public Polyline(List<Polyline> map, PolylineOptions options) {
        mMap = map;
        mPoints = new ArrayList<>(options.mPoints);
        mColor = options.mColor;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public void remove() {
        mMap.remove(this);
    }
}
