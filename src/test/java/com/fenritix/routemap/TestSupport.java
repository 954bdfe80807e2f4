package com.fenritix.routemap;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests read off the app and the map stand-in. */
final class TestSupport {

    private static final double DELTA = 1e-9;

    /** A position fix of the device, delivered as the main thread would see it. */
    static void Fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static GoogleMap Map(MainActivity activity) {
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.main_maps)).getMap();
    }

    static void AssertAt(LatLng position, double latitude, double longitude) {
        assertEquals(latitude, position.latitude, DELTA);
        assertEquals(longitude, position.longitude, DELTA);
    }

    static void Click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The user pans the map to the point and long-presses it. */
    static void LongPressAt(MainActivity activity, double latitude, double longitude) {
        Map(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
        activity.findViewById(R.id.main_maps).performLongClick();
    }

    /** A private field's value, looked up through the class's parents. */
    static Object Field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the parent class
            }
        }
        throw new NoSuchFieldException(name);
    }

    static String Text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs what worker threads post to the main thread until the condition holds (10 s at most). */
    static void WaitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
