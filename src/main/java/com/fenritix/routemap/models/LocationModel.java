package com.fenritix.routemap.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * One route endpoint: its position and the name shown for it. Both are null until set.
 */
public class LocationModel {
    private String name;
    private LatLng latLng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
