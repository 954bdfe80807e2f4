// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): only what RouteMap calls.
package com.google.android.gms.maps.model;

/** A marker's picture: here only the hue of the default marker. */
public final class BitmapDescriptor {
    final float mHue;

    BitmapDescriptor(float hue) {
        mHue = hue;
    }
}
