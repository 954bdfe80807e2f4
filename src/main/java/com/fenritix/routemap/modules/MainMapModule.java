/*
 * Sets up a Google map that draws OpenStreetMap tiles instead of the built-in base map, with the
 * my-location layer on but its button hidden, and moves the camera to the device position. One
 * flag, isFirstLoad, is shared by every camera call. The first placement that succeeds uses the
 * stored zoomLevel and clears the flag. Later placements use the zoom passed in, and the
 * location-change listener stops recentering.
 */
package com.fenritix.routemap.modules;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class MainMapModule {
    /**
     * Stays true while every placement attempt is skipped, for example because no location fix
     * exists yet.
     */
    private boolean isFirstLoad = true;
    private Activity mActivity;
    private GoogleMap mGoogleMap;
    /**
     * Used only for the first placement and by setZoomLevel; other calls pass their own zoom.
     */
    private float zoomLevel = 16f;

    public MainMapModule (Activity activity, GoogleMap googleMap) {
        mActivity = activity;
        mGoogleMap = googleMap;
        isFirstLoad = true;
        Init();
    }

    private void Init() {
        mGoogleMap.setMyLocationEnabled(true);
        // With no base map, only the tile overlay added next is visible.
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        mGoogleMap.addTileOverlay(OpenStreetMapTile.GetTileOverlayOptions());
        mGoogleMap.setTrafficEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // once the map is loaded, center the camera on the current position
        mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // This is null before the first fix; the camera is then left alone until the
                // location-change listener gets a position.
                Location currentPosition = mGoogleMap.getMyLocation();
                if (currentPosition != null) {
                    setPositionCameraMapsNoAnimation(currentPosition.getLatitude(), currentPosition.getLongitude(), mGoogleMap.getCameraPosition().zoom);
                }
            }
        });

        // center the camera on the user's position until it has been placed once
        mGoogleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (isFirstLoad && location != null) {
                    setPositionCameraMapsNoAnimation(location.getLatitude(), location.getLongitude(), mGoogleMap.getCameraPosition().zoom);
                }
            }
        });
    }

    public void GoToMyLocation () {
        Location currentPosition = mGoogleMap.getMyLocation();
        if (currentPosition != null) {
            setPositionCameraMaps(currentPosition.getLatitude(), currentPosition.getLongitude(), mGoogleMap.getCameraPosition().zoom);
        }
    }

    public void setPositionCameraMaps(double lat, double lng, float zoomLevel) {
        // A position is skipped when either coordinate is exactly 0, and the flag then stays set.
        if (lat != 0 && lng != 0) {
            LatLng currentLatLng = new LatLng(lat, lng);
            // Example: the first fix arrives while the camera zoom is 3. The camera then goes to
            // zoom 16, and later calls keep the zoom passed in.
            if (isFirstLoad) {
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, getZoomLevel()));
            } else {
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
            }
            isFirstLoad = false;
        }
    }

    public void setPositionCameraMapsNoAnimation(double lat, double lng, float zoomLevel) {
        if (lat != 0 && lng != 0) {
            LatLng currentLatLng = new LatLng(lat, lng);
            if (isFirstLoad) {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, getZoomLevel()));
            } else {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
            }
            isFirstLoad = false;
        }
    }

    public LatLng GetCurrentLatLng() {
        // default position used when the current position is unavailable
        LatLng currentLatLng = new LatLng(35.131463, 129.105417);

        // get the current position
        Location currentPosition = mGoogleMap.getMyLocation();
        if (currentPosition != null) {
            // Without a fix, the fixed fallback coordinate above is returned unchanged.
            currentLatLng = new LatLng(currentPosition.getLatitude(), currentPosition.getLongitude());
        }

        return currentLatLng;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        // Re-aims at the current camera target so the new zoom applies at once. No move happens if
        // the target has a coordinate of exactly 0.
        setPositionCameraMaps(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude, getZoomLevel());
    }
}
