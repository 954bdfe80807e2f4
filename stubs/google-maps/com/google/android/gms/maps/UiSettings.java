// Stand-in for the Google Maps Android API (com.google.android.gms.maps): only what RouteMap calls.
package com.google.android.gms.maps;

/** The map's gesture and button switches; the stand-in only keeps them. */
public final class UiSettings {
    private boolean mRotateGesturesEnabled = true;
    private boolean mMyLocationButtonEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }
}
