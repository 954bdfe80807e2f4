/*
 * Covers SearchLocationActivity, which takes a keyword, shows a progress dialog while it searches
 * and fills a list with at most ten places. It also covers the path by which a picked place
 * returns to MainActivity as an endpoint. Search types the keyword, clicks search and waits until
 * the dialog closes. Pick starts the search screen from the intent MainActivity sent, taps the
 * first row and hands the result back. The last two tests check that an endpoint label first shows
 * coordinates and later shows a place name looked up by position.
 */
package com.fenritix.routemap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.RouteServer;

import static com.fenritix.routemap.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Places found by name on the search screen, and endpoint names found by position. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The dialog must be showing right after the click, so the search runs off the main thread;
     * WaitUntil then runs posted work until the dialog closes.
     */
    private static SearchLocationActivity Search(SearchLocationActivity activity, String keyword) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_location_et_keyword)).setText(keyword);
        activity.findViewById(R.id.search_location_btn_search).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WaitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static ListAdapter Results(Activity activity) {
        return ((ListView) activity.findViewById(R.id.search_location_lv_result)).getAdapter();
    }

    private static String RowText(Activity activity, int position, int id) {
        ListView list = activity.findViewById(R.id.search_location_lv_result);
        // Builds a fresh row view for the position and reads one of its text views, so it does not
        // depend on the rows the list has laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void AKeywordListsTheMatchingPlacesTenAtMost() throws Exception {
        SearchLocationActivity activity = Search(Robolectric.setupActivity(SearchLocationActivity.class), "beach");
        // "beach" matches two places; each row shows the coordinates and up to three address
        // lines.
        assertEquals(2, Results(activity).getCount());
        assertEquals("35.1532, 129.1186", RowText(activity, 0, R.id.item_result_search_location_tv_coordinate));
        assertEquals("Gwangalli Beach", RowText(activity, 0, R.id.item_result_search_location_tv_line1));
        assertEquals("Gwangan-dong, Suyeong-gu", RowText(activity, 0, R.id.item_result_search_location_tv_line2));
        assertEquals("Busan, South Korea", RowText(activity, 0, R.id.item_result_search_location_tv_line3));
        assertEquals("Haeundae Beach", RowText(activity, 1, R.id.item_result_search_location_tv_line1));

        Search(activity, "BUSAN");
        // The keyword in capitals still matches, and the list holds 10 rows, its most.
        assertEquals(10, Results(activity).getCount());
        // a row that showed three lines, handed back for a place of one line, shows that line alone
        ListView list = activity.findViewById(R.id.search_location_lv_result);
        View row = list.getAdapter().getView(0, null, list);
        Search(activity, "taejongdae");
        // Passing the old row back in makes the adapter reuse it; the second and third lines must
        // be emptied, not left with the earlier place's text.
        row = list.getAdapter().getView(0, row, list);
        assertEquals("Taejongdae", ((TextView) row.findViewById(R.id.item_result_search_location_tv_line1)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.item_result_search_location_tv_line2)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.item_result_search_location_tv_line3)).getText().toString());
    }

    @Test
    public void ClearEmptiesTheKeywordAndABlankKeywordFindsNothing() throws Exception {
        SearchLocationActivity activity = Search(Robolectric.setupActivity(SearchLocationActivity.class), "beach");
        // Clear empties the field, and a search with the blank keyword ends with an empty list.
        activity.findViewById(R.id.search_location_btn_clear_search).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.search_location_et_keyword)).getText().toString());
        activity.findViewById(R.id.search_location_btn_search).performClick();
        WaitUntil(() -> Results(activity).getCount() == 0);
    }

    /** Opens the search screen from the main screen's button, picks the first place for the keyword, and hands the result back. */
    private static void Pick(MainActivity main, int button, String keyword) throws Exception {
        main.findViewById(button).performClick();
        // The click started the search screen for a result; its intent is reused here to build
        // SearchLocationActivity as the system would.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SearchLocationActivity search = Search(Robolectric.buildActivity(SearchLocationActivity.class, request.intent).setup().get(), keyword);
        ListView list = search.findViewById(R.id.search_location_lv_result);
        // Tapping a row finishes the search screen with RESULT_OK; receiveResult then delivers
        // that result intent to MainActivity.
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(main).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void APickedPlaceBecomesTheEndpointAndBothAskForTheRoute() throws Exception {
        // The route server is started only in this test, the only search test that reaches a
        // route.
        HttpServer server = RouteServer.Start(0);
        System.setProperty("routemap.route.server", "http://localhost:" + server.getAddress().getPort() + "/viaroute");
        try {
            MainActivity main = (MainActivity) StartTest.Launch().get();
            Pick(main, R.id.main_btn_search_source, "museum");
            // the label shows the coordinates until the place's name comes back by its position
            WaitUntil(() -> Text(main, R.id.main_tv_source).equals("Busan Museum 63 UN Pyeonghwa-ro, Nam-gu Busan, South Korea"));
            // A pick also moves the camera to the place.
            AssertAt(Map(main).getCameraPosition().target, 35.1290, 129.0936);
            // With only the source set, no route is requested.
            assertEquals(MainActivity.NO_ROUTE, Text(main, R.id.main_tv_information));

            Pick(main, R.id.main_btn_search_destination, "skywalk");
            AssertAt(Map(main).getCameraPosition().target, 35.1005, 129.1245);
            WaitUntil(() -> Text(main, R.id.main_tv_destination).equals("Oryukdo Skywalk 137 Oryukdo-ro, Nam-gu Busan, South Korea"));
            // Once the destination is set, the route is requested, and the answer's label starts
            // with the source's place name.
            WaitUntil(() -> Text(main, R.id.main_tv_information).startsWith("Source : Busan Museum"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout_btn_detail).getVisibility());
        } finally {
            System.clearProperty("routemap.route.server");
            server.stop(0);
        }
    }

    @Test
    public void APointPickedOnTheMapShowsItsCoordinatesThenTheNearestPlace() throws Exception {
        MainActivity main = (MainActivity) StartTest.Launch().get();
        Click(main, R.id.main_btn_on_map_destination);
        LongPressAt(main, 35.129, 129.094);
        Click(main, R.id.main_btn_ok);
        // Right after OK, the label holds the coordinates as written; the nearest place's name
        // replaces them later.
        assertEquals("35.129, 129.094", Text(main, R.id.main_tv_destination));
        WaitUntil(() -> Text(main, R.id.main_tv_destination).startsWith("Busan Museum"));
    }
}
