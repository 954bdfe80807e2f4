// Stand-in for the Google Maps Android API (com.google.android.gms.maps), which needs the Google Play
// services app and its own renderer. Only what RouteMap calls; it keeps the map's state and draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;

/**
 * The map's state: camera, markers, lines and tile overlays. The device position comes from the
 * Android LocationManager (its passive provider sees every fix) while my-location is enabled.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;

    private final LocationManager mLocationManager;
    private final UiSettings mUiSettings = new UiSettings();
    private final ArrayList<Marker> mMarkers = new ArrayList<>();
    private final ArrayList<Polyline> mPolylines = new ArrayList<>();
    private final ArrayList<TileOverlayOptions> mTileOverlays = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private int mMapType = 1;
    private boolean mTrafficEnabled;
    private boolean mLoaded;
    private OnMapLoadedCallback mMapLoadedCallback;
    private OnMyLocationChangeListener mMyLocationChangeListener;
    private OnMapLongClickListener mMapLongClickListener;
    private final LocationListener mLocationListener = location -> {
        if (mMyLocationChangeListener != null) {
            mMyLocationChangeListener.onMyLocationChange(location);
        }
    };

    GoogleMap(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public final void setMyLocationEnabled(boolean enabled) {
        mLocationManager.removeUpdates(mLocationListener);
        if (enabled) {
            mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, mLocationListener, Looper.getMainLooper());
        }
    }

    public final Location getMyLocation() {
        return mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }

    public final void setMapType(int type) {
        mMapType = type;
    }

    public final void addTileOverlay(TileOverlayOptions options) {
        mTileOverlays.add(options);
    }

    public final void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public final UiSettings getUiSettings() {
        return mUiSettings;
    }

    public final CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public final void moveCamera(CameraUpdate update) {
        mCameraPosition = update.mCameraPosition;
    }

    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mMarkers, options);
        mMarkers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mPolylines, options);
        mPolylines.add(polyline);
        return polyline;
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationChangeListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mMapLongClickListener = listener;
    }

    /** Called by MapFragment when it is shown: the loaded callback runs the first time only. */
    void Loaded() {
        if (!mLoaded && mMapLoadedCallback != null) {
            mLoaded = true;
            mMapLoadedCallback.onMapLoaded();
        }
    }

    /** Called by MapFragment on a long press of its view: the point is the camera target. */
    boolean LongClick() {
        if (mMapLongClickListener != null) {
            mMapLongClickListener.onMapLongClick(mCameraPosition.target);
        }
        return true;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }
}
