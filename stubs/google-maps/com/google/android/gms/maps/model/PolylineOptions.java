// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): only what RouteMap calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> mPoints = new ArrayList<>();
    int mColor = 0xff000000;
    /**
     * Width, z-index and visibility never reach the Polyline here, unlike the Maps API.
     */
    private float mWidth = 10;
    private float mZIndex;
    private boolean mVisible = true;

    public PolylineOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }
}
