/*
 * Exercises MainActivity's map controls through a launched activity, simulated location fixes,
 * button clicks and long presses on the map view. Results are read off the GoogleMap camera and
 * from private fields such as MarkerTemp, MarkerSource, MarkerDestination, mMarkers and
 * mTileOverlays. The tests cover when the camera follows the device, the zoom limits, picking
 * source and destination points in a select stage, the parameter panel toggle and the tile URL
 * format. Each test launches its own activity; the first test shows that a second launch starts
 * from the last known fix.
 */
package com.fenritix.routemap;

import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

import static com.fenritix.routemap.TestSupport.*;
import static org.junit.Assert.*;

/** The main screen's map jobs, run through MainActivity and the map stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * Reads the hue stored in the marker's icon descriptor through two reflective lookups, so it
     * breaks if either field name changes.
     */
    static float Hue(Marker marker) throws Exception {
        return (Float) Field(Field(marker, "mIcon"), "mHue");
    }

    @Test
    public void CameraGoesToTheDeviceOnceOnTheFirstFixOrWhenLoaded() throws Exception {
        MainActivity activity = (MainActivity) StartTest.Launch().get();
        // Before any fix, the camera stays at 0, 0.
        AssertAt(Map(activity).getCameraPosition().target, 0, 0);
        Fix(35.10, 129.02);
        AssertAt(Map(activity).getCameraPosition().target, 35.10, 129.02);
        assertEquals(16f, Map(activity).getCameraPosition().zoom, 0);
        // A later fix leaves the camera alone: only the first fix moves it.
        Fix(35.20, 129.30);
        AssertAt(Map(activity).getCameraPosition().target, 35.10, 129.02);

        // a map that loads when the device position is already known goes there at once
        MainActivity loaded = (MainActivity) StartTest.Launch().get();
        // This map loads with 35.20, 129.30 already known from the last fix, so its camera starts
        // there and then ignores the next fix.
        AssertAt(Map(loaded).getCameraPosition().target, 35.20, 129.30);
        Fix(35.30, 129.40);
        AssertAt(Map(loaded).getCameraPosition().target, 35.20, 129.30);
    }

    @Test
    public void ZoomStepsByOneAndRefusesToPassTheBounds() throws Exception {
        MainActivity activity = (MainActivity) StartTest.Launch().get();
        Fix(35.10, 129.02);
        // The first fix sets zoom 16, so three zoom-ins reach 19 and the fourth is refused.
        for (int i = 0; i < 4; i++) {
            Click(activity, R.id.main_btn_zoom_in);
        }
        assertEquals(19f, Map(activity).getCameraPosition().zoom, 0);
        // Nineteen zoom-outs from 19 would reach 0, but the zoom stops at 1; zooming never moves
        // the target.
        for (int i = 0; i < 19; i++) {
            Click(activity, R.id.main_btn_zoom_out);
        }
        assertEquals(1f, Map(activity).getCameraPosition().zoom, 0);
        AssertAt(Map(activity).getCameraPosition().target, 35.10, 129.02);
    }

    @Test
    public void MyPositionMovesTheCameraAndInASelectStageTheTemporaryMarker() throws Exception {
        MainActivity activity = (MainActivity) StartTest.Launch().get();
        Fix(35.10, 129.02);
        Fix(35.20, 129.30);
        // My-position goes to the latest fix, not the first one; outside a select stage there is
        // no temporary marker.
        Click(activity, R.id.main_btn_myposition);
        AssertAt(Map(activity).getCameraPosition().target, 35.20, 129.30);
        assertNull(Field(activity, "MarkerTemp"));

        Click(activity, R.id.main_btn_on_map_source);
        LongPressAt(activity, 35.15, 129.11);
        AssertAt(((Marker) Field(activity, "MarkerTemp")).getPosition(), 35.15, 129.11);
        // In a select stage, the same button also moves the temporary marker to the device.
        Click(activity, R.id.main_btn_myposition);
        AssertAt(((Marker) Field(activity, "MarkerTemp")).getPosition(), 35.20, 129.30);
        AssertAt(Map(activity).getCameraPosition().target, 35.20, 129.30);
    }

    @Test
    public void SourcePickedOnTheMapIsCommittedByOkAndKeptByBack() throws Exception {
        MainActivity activity = (MainActivity) StartTest.Launch().get();
        Click(activity, R.id.main_btn_on_map_source);
        assertEquals(MainActivity.SELECT_SOURCE_POSITION, Text(activity, R.id.main_tv_information));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_layout_destination).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_bottom_button).getVisibility());
        Marker temp = (Marker) Field(activity, "MarkerTemp");
        // With no fix and no saved source, the temporary marker starts at this fixed position and
        // is red.
        AssertAt(temp.getPosition(), 35.131463, 129.105417);
        assertEquals(BitmapDescriptorFactory.HUE_RED, Hue(temp), 0);

        LongPressAt(activity, 35.15, 129.11);
        // OK commits the long-pressed point: the temporary marker is removed, a green source
        // marker replaces it, and the label shows the coordinates as "35.15, 129.11".
        Click(activity, R.id.main_btn_ok);
        assertNull(Field(activity, "MarkerTemp"));
        Marker source = (Marker) Field(activity, "MarkerSource");
        AssertAt(source.getPosition(), 35.15, 129.11);
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, Hue(source), 0);
        assertEquals("35.15, 129.11", Text(activity, R.id.main_tv_source));
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout_bottom_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_destination).getVisibility());
        assertEquals(MainActivity.NO_ROUTE, Text(activity, R.id.main_tv_information));

        // a second pick starts at the saved source; Back drops the new point
        Click(activity, R.id.main_btn_on_map_source);
        // A second pick starts from the committed source, not from the fixed starting position.
        AssertAt(((Marker) Field(activity, "MarkerTemp")).getPosition(), 35.15, 129.11);
        LongPressAt(activity, 35.16, 129.12);
        Click(activity, R.id.main_btn_back);
        assertNull(Field(activity, "MarkerTemp"));
        AssertAt(((Marker) Field(activity, "MarkerSource")).getPosition(), 35.15, 129.11);
        assertEquals(MainActivity.NO_ROUTE, Text(activity, R.id.main_tv_information));
        // Back removes the temporary marker, which leaves only the source marker on the map.
        assertEquals(1, ((List<?>) Field(Map(activity), "mMarkers")).size());
    }

    @Test
    public void DestinationAtTheDevicePositionShowsCurrentPosition() throws Exception {
        MainActivity activity = (MainActivity) StartTest.Launch().get();
        Fix(35.10, 129.02);
        Click(activity, R.id.main_btn_on_map_destination);
        assertEquals(MainActivity.SELECT_DESTINATION_POSITION, Text(activity, R.id.main_tv_information));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_layout_source).getVisibility());
        // When a fix exists, the temporary marker starts at the device's position.
        AssertAt(((Marker) Field(activity, "MarkerTemp")).getPosition(), 35.10, 129.02);
        Click(activity, R.id.main_btn_ok);
        Marker destination = (Marker) Field(activity, "MarkerDestination");
        AssertAt(destination.getPosition(), 35.10, 129.02);
        assertEquals(BitmapDescriptorFactory.HUE_BLUE, Hue(destination), 0);
        // An endpoint committed at the device position is labelled CURRENT_POSITION instead of
        // with coordinates, and its marker is blue.
        assertEquals(MainActivity.CURRENT_POSITION, Text(activity, R.id.main_tv_destination));
    }

    @Test
    public void InfoLabelTogglesTheParameterPanel() throws Exception {
        MainActivity activity = (MainActivity) StartTest.Launch().get();
        View panel = activity.findViewById(R.id.main_layout_parameter);
        // The panel starts visible, so the first tap hides it and the second tap shows it again.
        Click(activity, R.id.main_tv_information);
        assertEquals(View.GONE, panel.getVisibility());
        Click(activity, R.id.main_tv_information);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void TileUrlsAreInZoomXYOrderWithAsciiDigits() throws Exception {
        MainActivity activity = (MainActivity) StartTest.Launch().get();
        List<?> overlays = (List<?>) Field(Map(activity), "mTileOverlays");
        UrlTileProvider provider = (UrlTileProvider) ((TileOverlayOptions) overlays.get(0)).getTileProvider();
        Locale locale = Locale.getDefault();
        // A locale with Arabic-Indic digits changes the digits that locale-aware formatting
        // writes; the tile URLs must still use ASCII digits in zoom/x/y order.
        Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"));
        try {
            assertEquals("http://a.tile.openstreetmap.org/16/55000/25000.png", provider.getTileUrl(55000, 25000, 16).toString());
            assertEquals("http://a.tile.openstreetmap.org/3/1/5.png", provider.getTileUrl(1, 5, 3).toString());
        } finally {
            // Restores the default locale so that later tests in the same JVM are not affected.
            Locale.setDefault(locale);
        }
    }
}
