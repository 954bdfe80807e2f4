// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): only what RouteMap calls.
package com.google.android.gms.maps.model;

/** Where the camera looks and at which zoom. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
