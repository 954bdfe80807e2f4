// Stand-in for the Google Maps Android API (com.google.android.gms.maps), which needs the Google Play
// services app and its own renderer. Only what RouteMap calls; it keeps the map's state and draws nothing.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A blank view in place of the map. A long press on it passes the camera target to the map's
 * long-click listener; the map counts as loaded once the fragment is resumed.
 */
public class MapFragment extends Fragment {
    private GoogleMap mMap;

    public final GoogleMap getMap() {
        if (mMap == null) {
            mMap = new GoogleMap(getActivity());
        }
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setOnLongClickListener(v -> getMap().LongClick());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMap().Loaded();
    }
}
