/*
 * Launches the app as a launcher would, by resolving the package's launch intent to its activity
 * class. It then checks the first screen: the title, a map with a tile overlay and no base map
 * type, rotate gestures and the my-location button turned off, and which panels start visible. It
 * also draws the window into a bitmap and saves it as a PNG, which relies on the native graphics
 * mode and the fixed screen size set on the class. The other test classes call Launch, so they all
 * start MainActivity through this same path.
 */
package com.fenritix.routemap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.List;

import static com.fenritix.routemap.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone's launcher would and writes a picture of its first screen to
 * target/main-screen.png (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /** MainActivity as the launcher intent resolves it, created, started, resumed and shown. */
    static ActivityController<? extends Activity> Launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity is found through the package manager from the manifest's launch entry;
        // callers cast the result to MainActivity, so they fail if the launcher resolves to
        // another class.
        ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().visible();
    }

    @Test
    public void StartShowsMapAndControls() throws Exception {
        MainActivity activity = (MainActivity) Launch().get();
        assertEquals("RouteMap", activity.getSupportActionBar().getTitle().toString());
        MapFragment fragment = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.main_maps);
        assertNotNull(fragment.getMap());
        List<?> overlays = (List<?>) Field(fragment.getMap(), "mTileOverlays");
        assertNotNull(((TileOverlayOptions) overlays.get(0)).getTileProvider());
        // MAP_TYPE_NONE leaves only the tile overlay to draw the map.
        assertEquals(GoogleMap.MAP_TYPE_NONE, Field(fragment.getMap(), "mMapType"));
        assertEquals(false, Field(fragment.getMap().getUiSettings(), "mRotateGesturesEnabled"));
        assertEquals(false, Field(fragment.getMap().getUiSettings(), "mMyLocationButtonEnabled"));
        // On the first screen, the parameter panel is open, the step buttons and the OK/Back row
        // are hidden, and NO_ROUTE is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_parameter).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout_btn_detail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout_bottom_button).getVisibility());
        assertEquals(MainActivity.NO_ROUTE, Text(activity, R.id.main_tv_information));

        View root = activity.getWindow().getDecorView();
        // The decor view has a size only after visible() has laid it out; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.main_btn_search_source).performClick();
        // The search button starts SearchLocationActivity for a result; SearchTest's Pick relies
        // on this.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchLocationActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void SettingsKeepsTheScreenAndOtherItemsCloseIt() throws Exception {
        MainActivity activity = (MainActivity) Launch().get();
        // clickMenuItem returns true when the activity handled the item; Settings keeps the
        // activity running, while the home item finishes it.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        assertFalse(activity.isFinishing());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
