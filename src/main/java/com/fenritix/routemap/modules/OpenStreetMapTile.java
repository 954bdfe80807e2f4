/*
 * Supplies tile overlay options whose provider builds an OpenStreetMap tile address for each tile
 * coordinate, so the map draws those tiles.
 */
package com.fenritix.routemap.modules;

import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
* Using MAP from OpenStreetMap
 */
public class OpenStreetMapTile {
    private static TileOverlayOptions mTileOverlayOptions;

    private static TileProvider mTileProvider = new UrlTileProvider(1, 1) {
        @Override
        public URL getTileUrl(int x, int y, int z) {

            // The path order is zoom, then x, then y. For example, x=3, y=5 at zoom 4 gives
            // .../4/3/5.png; Locale.US keeps the digits ASCII.
            String s = String.format(Locale.US, "http://a.tile.openstreetmap.org/%d/%d/%d.png", z, x, y);

            URL url = null;
            try {
                url = new URL(s);
            } catch (MalformedURLException e) {
                throw new AssertionError(e);
            }
            return url;
        }
    };

    public static TileOverlayOptions GetTileOverlayOptions() {
        // The options are built on the first call and reused, so every caller gets the same
        // object.
        if (mTileOverlayOptions == null) {
            mTileOverlayOptions = new TileOverlayOptions().tileProvider(mTileProvider);
        }
        return mTileOverlayOptions;
    }
}
