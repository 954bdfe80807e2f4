// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): only what RouteMap calls.
package com.google.android.gms.maps.model;

/** Gives the map its tiles; the stand-in asks for none. */
public interface TileProvider {
}
