/*
 * Checks how MainActivity requests and shows a route once both endpoints are committed. A local
 * route server runs on a free port, and its address reaches the app through the
 * routemap.route.server system property. BothEndpointsAtTheDevice commits the source at one fix
 * and the destination at a second, and that second commit triggers the request. WaitForAnswer
 * polls the info label until it leaves WAITING_ROUTE. The tests check the drawn polyline, the
 * distance and time text, stepping along the route points, and the errors shown for an unreachable
 * server or an answer that is not a route.
 */
package com.fenritix.routemap;

import android.graphics.Color;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.RouteServer;

import static com.fenritix.routemap.TestSupport.*;
import static org.junit.Assert.*;

/** Routes from the route-server stand-in, asked for by MainActivity once both endpoints are set. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    private HttpServer mServer;

    @Before
    public void StartServer() throws Exception {
        // Port 0 picks a free port; PointAt then aims the app at the route path on that port.
        mServer = RouteServer.Start(0);
        PointAt("/viaroute");
    }

    @After
    public void StopServer() {
        // Clearing the property after each test keeps a later test from reaching this stopped
        // server.
        System.clearProperty("routemap.route.server");
        mServer.stop(0);
    }

    private void PointAt(String path) {
        System.setProperty("routemap.route.server", "http://localhost:" + mServer.getAddress().getPort() + path);
    }

    /** Source and destination committed at two device positions 0.1 degree apart on one meridian. */
    private static MainActivity BothEndpointsAtTheDevice() throws Exception {
        MainActivity activity = (MainActivity) StartTest.Launch().get();
        // Each endpoint takes the device fix current at the moment OK is pressed, so the fix must
        // change between the two commits.
        Fix(35.0, 129.0);
        Click(activity, R.id.main_btn_on_map_source);
        Click(activity, R.id.main_btn_ok);
        Fix(35.1, 129.0);
        Click(activity, R.id.main_btn_on_map_destination);
        Click(activity, R.id.main_btn_ok);
        return activity;
    }

    private static void WaitForAnswer(MainActivity activity) throws InterruptedException {
        WaitUntil(() -> !Text(activity, R.id.main_tv_information).equals(MainActivity.WAITING_ROUTE));
    }

    @Test
    public void BothEndpointsDrawTheRouteWithDistanceAndTime() throws Exception {
        MainActivity activity = BothEndpointsAtTheDevice();
        // Right after the second commit, the label shows WAITING_ROUTE until the answer is run on
        // the main thread.
        assertEquals(MainActivity.WAITING_ROUTE, Text(activity, R.id.main_tv_information));
        WaitForAnswer(activity);
        // 0.1 degree of a great circle on a 6371 km sphere is 11119.5 m; at 50 km/h, 800.6 s
        assertEquals("Source : Current Position\nDestination : Current Position\nDistance : 11119 m\nTime : 801 s",
                Text(activity, R.id.main_tv_information));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_btn_detail).getVisibility());
        // A route hides the parameter panel, shows the step buttons and closes the progress
        // dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout_parameter).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Polyline line = (Polyline) Field(activity, "MyPolyline");
        assertEquals(Color.RED, Field(line, "mColor"));
        List<LatLng> points = line.getPoints();
        // The route has 13 points, at indexes 0 to 12, running from the source to the
        // destination's latitude.
        assertEquals(13, points.size());
        AssertAt(points.get(0), 35.0, 129.0);
        assertEquals(35.1, points.get(12).latitude, 1e-9);
        // On a route, the camera goes to its first point at zoom 16.
        AssertAt(Map(activity).getCameraPosition().target, 35.0, 129.0);
        assertEquals(16f, Map(activity).getCameraPosition().zoom, 0);
    }

    @Test
    public void NextAndPreviousStepAlongTheRouteAndStopAtItsEnds() throws Exception {
        MainActivity activity = BothEndpointsAtTheDevice();
        WaitForAnswer(activity);
        List<LatLng> points = ((Polyline) Field(activity, "MyPolyline")).getPoints();
        // Moves the camera off the route's first point, so a click that does not move the camera
        // can be seen.
        Map(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(5), 16));
        // the first "previous" is clamped to index 0 and leaves the camera; "next" then goes to 1
        Click(activity, R.id.main_btn_detail_previous);
        AssertAt(Map(activity).getCameraPosition().target, points.get(5).latitude, points.get(5).longitude);
        Click(activity, R.id.main_btn_detail_next);
        AssertAt(Map(activity).getCameraPosition().target, points.get(1).latitude, points.get(1).longitude);
        Click(activity, R.id.main_btn_detail_previous);
        AssertAt(Map(activity).getCameraPosition().target, points.get(0).latitude, points.get(0).longitude);
        // Twenty clicks from index 1 would pass index 12, but the camera stops at the last point;
        // one previous click then goes back to index 11.
        for (int i = 0; i < 20; i++) {
            Click(activity, R.id.main_btn_detail_next);
        }
        AssertAt(Map(activity).getCameraPosition().target, points.get(12).latitude, points.get(12).longitude);
        Click(activity, R.id.main_btn_detail_previous);
        AssertAt(Map(activity).getCameraPosition().target, points.get(11).latitude, points.get(11).longitude);
    }

    @Test
    public void AServerThatCannotBeReachedShowsTheError() throws Exception {
        // Stopping the server before the endpoints are committed makes the request fail, which
        // shows GENERATE_ROUTE_ERROR and exactly one toast.
        mServer.stop(0);
        MainActivity activity = BothEndpointsAtTheDevice();
        WaitForAnswer(activity);
        assertEquals(MainActivity.GENERATE_ROUTE_ERROR, Text(activity, R.id.main_tv_information));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void OneEndpointAsksForNoRoute() throws Exception {
        MainActivity activity = (MainActivity) StartTest.Launch().get();
        Click(activity, R.id.main_btn_on_map_source);
        Click(activity, R.id.main_btn_ok);
        // With only one endpoint, no request is made, so no dialog is ever created.
        assertEquals(MainActivity.NO_ROUTE, Text(activity, R.id.main_tv_information));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void AnAnswerThatIsNotARouteShowsTheErrorAndATapAsksAgain() throws Exception {
        // Aims the app at a path whose answer is not a route.
        PointAt("/nothing");
        MainActivity activity = BothEndpointsAtTheDevice();
        WaitForAnswer(activity);
        assertEquals(MainActivity.GENERATE_ROUTE_ERROR, Text(activity, R.id.main_tv_information));
        assertEquals(1, ShadowToast.shownToastCount());
        // After an error, the parameter panel stays visible, and a tap on the label sends the
        // request again, which a second toast confirms.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_parameter).getVisibility());
        Click(activity, R.id.main_tv_information);
        WaitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_parameter).getVisibility());
    }
}
