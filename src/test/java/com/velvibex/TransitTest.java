/*
 * Drives the hub activity under Robolectric through the metro, MMTS and bus screens, checking what
 * each screen shows from the test server's data, from the SQLite tables the app fills, on a server
 * error, and with no network. Each test starts from setUp with the server running, the
 * login-details preference holding "skip", and a freshly built hub. The helpers tap a tile on the
 * hub or a button on the current screen, then return whatever fragment sits in the hub's
 * container. Answers arrive asynchronously, so checks go through TestSupport.waitUntil, which
 * idles the main looper until a condition holds.
 */
package com.velvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.velvibex.db.DatabaseHelper;
import com.velvibex.db.MetroStationTB;
import com.velvibex.dialog.MMTSAllStationTimeDialog;
import com.velvibex.dialog.MetroStationTimeDialog;
import com.velvibex.entity.MMTSStationsEntity;
import com.velvibex.fragment.BusDashboardFragment;
import com.velvibex.fragment.BusMGBSFragment;
import com.velvibex.fragment.MMTSDashboardFragment;
import com.velvibex.fragment.MMTSStationListFragment;
import com.velvibex.fragment.MMTSTimeListFragment;
import com.velvibex.fragment.MetroDashBoardFragment;
import com.velvibex.fragment.MetroJourneyPlannerFragment;
import com.velvibex.fragment.MetroMapFragment;
import com.velvibex.fragment.MetroNearByFragment;
import com.velvibex.fragment.WebViewFragment;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;

/** Metro, MMTS and bus timings, from the hub's tiles against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransitTest {
    /**
     * Application context, used for strings, preferences, the database helper and system services.
     */
    private Context ctx;
    /**
     * Kept so a test can hand the running hub a new intent, as a notification would.
     */
    private ActivityController<BottomNavigationActivity> hubController;
    private BottomNavigationActivity hub;
    /**
     * The active NetworkInfo captured the first time network() runs, so that network(true) can
     * restore it after network(false) has cleared it; null until then.
     */
    private NetworkInfo online;

    /**
     * Order matters: the server must be running, with server.url set, before the hub is built, and
     * the preference must be written before setup() drives the activity's lifecycle.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        ctx = RuntimeEnvironment.getApplication();
        SPHelper.setSP(ctx, ctx.getString(R.string.pref_login_details), "skip");
        hubController = Robolectric.buildActivity(BottomNavigationActivity.class).setup();
        hub = hubController.get();
    }

    // ---- metro

    @Test
    public void metroTileStoresTheStationsOnce() {
        Fragment metro = tile(R.id.tile_metro);
        assertTrue(metro instanceof MetroDashBoardFragment);
        DatabaseHelper db = new DatabaseHelper(ctx);
        // Waits both for the table to be filled and for the fetch's progress dialog to close, so
        // the row count is read after the insert has finished.
        TestSupport.waitUntil(() -> db.isAllStationList() && !ShadowDialog.getLatestDialog().isShowing());
        int stored = db.getAllStationList().size();
        assertEquals(28, stored);
        assertEquals("Metro", hub.getSupportActionBar().getTitle());

        // A second visit finds the table filled: no fetch (its progress dialog) and no second copy.
        hub.getSupportFragmentManager().popBackStackImmediate();
        // The latest dialog changes whenever another dialog is shown, so an unchanged reference
        // after the second tap means no progress dialog appeared and no fetch was made.
        Dialog before = ShadowDialog.getLatestDialog();
        tile(R.id.tile_metro);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(stored, db.getAllStationList().size());
    }

    @Test
    public void withNoStationsStoredTheScreensSayNoRecords() {
        // With the network off and nothing stored, the metro tile shows the no-internet toast.
        network(false);
        tile(R.id.tile_metro);
        assertEquals(ctx.getString(R.string.toast_no_internet), ShadowToast.getTextOfLatestToast());

        // Back online but with the table still empty, both the planner's search and the near-by
        // screen report no records.
        network(true);
        Fragment planner = open(R.id.ll_journey_planner);
        assertTrue(planner instanceof MetroJourneyPlannerFragment);
        planner.getView().findViewById(R.id.btn_search).performClick();
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());

        hub.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(open(R.id.ll_near_by) instanceof MetroNearByFragment);
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void journeyPlannerShowsFareDistanceAndTimes() {
        View v = plannerWithStations().getView();
        pick(v, R.id.sp_origin, "Miyapur");
        pick(v, R.id.sp_destination, "LB Nagar");
        v.findViewById(R.id.btn_search).performClick();
        // The timing panel turns visible only once the answer has been applied, so its visibility
        // signals that the fields below are filled.
        TestSupport.waitUntil(() -> v.findViewById(R.id.ll_timing).getVisibility() == View.VISIBLE);

        assertEquals("Miyapur", text(v, R.id.tv_from));
        assertEquals("LB Nagar", text(v, R.id.tv_to));
        assertEquals("Fare : 60 Rs", text(v, R.id.tv_fare));
        assertEquals("Distance : 28.9 km", text(v, R.id.tv_km));
        LinearLayout times = v.findViewById(R.id.ll_metro_timing);
        // Each departure is one child row of ll_metro_timing; the answer yields 33 rows, and the
        // first reads 06:00.
        assertEquals(33, times.getChildCount());
        assertEquals("Time : 06:00", text(times.getChildAt(0), R.id.tv_timing));
    }

    @Test
    public void journeyPlannerBackFromAnotherScreenListsEachStationOnce() {
        plannerWithStations();
        // Each spinner must hold exactly this many entries after the view is rebuilt, so a rebuild
        // must not append the station list a second time.
        int stored = new DatabaseHelper(ctx).getAllStationList().size();
        // A metro notification opens the metro screen over the planner; back rebuilds the planner's view.
        hubController.newIntent(new Intent(ctx, BottomNavigationActivity.class).putExtra("path", "metro"));
        // The "path" extra of "metro" makes the hub push the metro dashboard over the planner, so
        // popping the back stack returns to the planner with a recreated view.
        assertTrue(TestSupport.top(hub) instanceof MetroDashBoardFragment);
        hub.getSupportFragmentManager().popBackStackImmediate();
        View v = TestSupport.top(hub).getView();
        assertEquals(stored, ((Spinner) v.findViewById(R.id.sp_origin)).getAdapter().getCount());
        assertEquals(stored, ((Spinner) v.findViewById(R.id.sp_destination)).getAdapter().getCount());
    }

    @Test
    public void journeyPlannerServerErrorSaysSomethingWentWrong() {
        View v = plannerWithStations().getView();
        pick(v, R.id.sp_origin, "Miyapur");
        pick(v, R.id.sp_destination, "LB Nagar");
        // The click and the wait both sit inside the lambda because the request is sent on click
        // and the route is restored as soon as the lambda returns.
        TestSupport.withServerError("metro/getmetrommtstimingsnfaresnew/services.do", () -> {
            v.findViewById(R.id.btn_search).performClick();
            TestSupport.waitUntil(() -> ctx.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the error, the progress dialog must be closed and the timing panel left hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, v.findViewById(R.id.ll_timing).getVisibility());
    }

    @Test
    public void journeyPlannerRefusesTheSameStationAndReportsAnAnswerWithoutRecords() {
        View v = plannerWithStations().getView();
        // Ameerpet is stored once per line (ids 11 and 57); both name the same station.
        Spinner origin = v.findViewById(R.id.sp_origin);
        Spinner dest = v.findViewById(R.id.sp_destination);
        origin.setSelection(indexOf(origin, "Ameerpet", 0));
        // The destination search starts one past the first match, so it picks the second Ameerpet
        // row: the two selections differ by id but share a name, and the validation toast is still
        // expected.
        dest.setSelection(indexOf(dest, "Ameerpet", indexOf(dest, "Ameerpet", 0) + 1));
        v.findViewById(R.id.btn_search).performClick();
        assertEquals(ctx.getString(R.string.validation_metro_spinner), ShadowToast.getTextOfLatestToast());

        // A station kept in the table that the server no longer knows: the answer has no records.
        MetroStationTB gone = new MetroStationTB();
        gone.setMstId("990");
        gone.setStationName("Closed Depot");
        gone.setLattitude("17.40");
        gone.setLongitude("78.45");
        gone.setRouteColor("Red");
        ArrayList<MetroStationTB> rows = new ArrayList<>();
        rows.add(gone);
        // The row goes straight into the table; reopening the planner after the pop rebuilds its
        // spinners from the table, so Closed Depot becomes selectable.
        new DatabaseHelper(ctx).insertMetroStationData(rows);
        hub.getSupportFragmentManager().popBackStackImmediate();
        View fresh = open(R.id.ll_journey_planner).getView();
        pick(fresh, R.id.sp_origin, "Closed Depot");
        pick(fresh, R.id.sp_destination, "Nampally");
        fresh.findViewById(R.id.btn_search).performClick();
        // The no-records toast comes from the asynchronous answer, so it is awaited, not asserted
        // at once.
        TestSupport.waitUntil(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, fresh.findViewById(R.id.ll_timing).getVisibility());
    }

    @Test
    public void nearByListsNearestFirstAndATapShowsDepartures() {
        metroWithStations();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(17.3930);
        here.setLongitude(78.4700);
        // The last-known GPS fix is set before the near-by screen opens; from this point Nampally
        // is expected first and Lakdikapul second.
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Fragment nearBy = open(R.id.ll_near_by);
        RecyclerView rv = nearBy.getView().findViewById(R.id.recycler_view);
        // row() measures and lays out the list first, since a RecyclerView creates no view holders
        // until it has been laid out.
        View first = row(rv, 0);
        assertEquals("Nampally", text(first, R.id.tv_name));
        assertEquals("Lakdikapul", text(row(rv, 1), R.id.tv_name));

        first.performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MetroStationTimeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passing 0 as the id makes text() read tv_from itself rather than a child of it.
        assertEquals("Nampally", text(dialog.findViewById(R.id.tv_from), 0));
        RecyclerView times = dialog.findViewById(R.id.rv_metro_timing);
        assertEquals(33, times.getAdapter().getItemCount());
    }

    @Test
    public void mapAndFaresShowTheirAssetImage() throws Exception {
        metroWithStations();
        // The three arrays run in parallel: index i pairs a dashboard button with the asset its
        // page must name and the action bar title it must set.
        int[] tiles = {R.id.ll_metro_map, R.id.ll_metro_fares};
        String[] images = {"metro_map.png", "metro_fares_chart.jpg"};
        String[] titles = {"Metro Map", "Metro Fares"};
        for (int i = 0; i < 2; i++) {
            Fragment page = open(tiles[i]);
            assertTrue(page instanceof MetroMapFragment);
            WebView web = page.getView().findViewById(R.id.webView);
            // The HTML given to loadDataWithBaseURL must mention the image, and the asset must
            // exist and be non-empty, since read() returns -1 only at end of stream.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(images[i]));
            try (InputStream in = ctx.getAssets().open(images[i])) {
                assertTrue(in.read() >= 0);
            }
            assertEquals(titles[i], hub.getSupportActionBar().getTitle());
            // Popping returns to the dashboard, so the next button is found in the top fragment's
            // view.
            hub.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    // ---- MMTS

    @Test
    public void mmtsStationsToTrainsToOneTrainsStops() {
        // Path under test: tile, dashboard, station list of 14 groups, Begumpet's "To Hyderabad"
        // child, its list of trains, then the first train's stops in a dialog.
        assertTrue(tile(R.id.tile_mmts) instanceof MMTSDashboardFragment);
        Fragment stations = open(R.id.ll_mmts_stations);
        assertTrue(stations instanceof MMTSStationListFragment);
        ExpandableListView list = stations.getView().findViewById(R.id.stay_district_expandable_lv);
        // The adapter is set only when the stations answer arrives, so its presence marks the load
        // as done.
        TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(14, list.getExpandableListAdapter().getGroupCount());

        Fragment trains = direction(list, "Begumpet", "To Hyderabad");
        assertTrue(trains instanceof MMTSTimeListFragment);
        RecyclerView rv = trains.getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        assertEquals("Begumpet", text(trains.getView(), R.id.tv_from_name));
        assertEquals(8, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("Train 47129 to Hyderabad", text(first, R.id.tv_train));
        assertEquals("Departs 06:17", text(first, R.id.tv_time));

        first.performClick();
        // The tap stores the train number under "trainNumber", which is read back below; shown()
        // searches every shown dialog by class because another dialog may have been shown after
        // it.
        Dialog dialog = shown(MMTSAllStationTimeDialog.class);
        assertEquals("47129", SPHelper.getSP(ctx, "trainNumber"));
        RecyclerView stops = dialog.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> stops.getAdapter() != null);
        assertEquals(10, stops.getAdapter().getItemCount());
        assertEquals("Lingampally", text(row(stops, 0), R.id.tv_name));
        // Ten stops, so row 9 is the last one and still lies within the 4000 px layout that row()
        // uses.
        assertEquals("Hyderabad", text(row(stops, 9), R.id.tv_name));
    }

    @Test
    public void mmtsPairWithoutTrainsSaysNoRecords() {
        tile(R.id.tile_mmts);
        ExpandableListView list = open(R.id.ll_mmts_stations).getView().findViewById(R.id.stay_district_expandable_lv);
        TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
        // Every direction the list offers has trains: take the Hyderabad - Falaknuma route (the
        // last) out of the timetable for this test, so that pair has none.
        JsonArray routes = TestSupport.server().data("transit_mmts").getAsJsonObject().getAsJsonArray("routes");
        // data() hands back the JSON the server answers from, so removing the last route changes
        // later answers; the finally block puts it back, because the one server is shared by every
        // test in the JVM.
        JsonElement hyderabadFalaknuma = routes.remove(routes.size() - 1);
        try {
            Fragment trains = direction(list, "Hyderabad", "To Falaknuma");
            TestSupport.waitUntil(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
            // An answer with no trains leaves the list without an adapter.
            assertEquals(null, ((RecyclerView) trains.getView().findViewById(R.id.recycler_view)).getAdapter());
        } finally {
            routes.add(hyderabadFalaknuma);
        }
    }

    @Test
    public void mmtsStationsServerErrorSaysSomethingWentWrong() {
        tile(R.id.tile_mmts);
        // The error window wraps open() because the stations request starts when the station list
        // opens.
        TestSupport.withServerError("app/getstations", () -> {
            open(R.id.ll_mmts_stations);
            TestSupport.waitUntil(() -> ctx.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mmtsTrainsServerErrorSaysSomethingWentWrong() {
        tile(R.id.tile_mmts);
        ExpandableListView list = open(R.id.ll_mmts_stations).getView().findViewById(R.id.stay_district_expandable_lv);
        TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
        // Here only the trains request fails: the stations were loaded before the window, and the
        // direction tap inside it sends the failing request.
        TestSupport.withServerError("app/getmmtstime", () -> {
            Fragment trains = direction(list, "Begumpet", "To Hyderabad");
            TestSupport.waitUntil(() -> ctx.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, ((RecyclerView) trains.getView().findViewById(R.id.recycler_view)).getAdapter());
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mmtsStopsServerErrorSaysSomethingWentWrong() {
        tile(R.id.tile_mmts);
        ExpandableListView list = open(R.id.ll_mmts_stations).getView().findViewById(R.id.stay_district_expandable_lv);
        TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
        RecyclerView rv = direction(list, "Begumpet", "To Hyderabad").getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        // Only the stops request fails; the trains list was filled beforehand.
        TestSupport.withServerError("app/getStationTrain", () -> {
            row(rv, 0).performClick();
            TestSupport.waitUntil(() -> ctx.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        });
        // The stops dialog is still shown, but its list got no adapter, and the progress dialog
        // has closed.
        assertEquals(null, ((RecyclerView) shown(MMTSAllStationTimeDialog.class).findViewById(R.id.recycler_view)).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- bus

    @Test
    public void busCitiesFromOneFetchListTheirBusesAndASecondVisitReadsSQLite() {
        // First visit: ten cities with ADONI selected and five buses; picking WARANGAL reloads the
        // list with ten rows, whose stored count is kept for the offline check.
        assertTrue(tile(R.id.tile_bus) instanceof BusDashboardFragment);
        Fragment mgbs = open(R.id.ll_bus_mgbs);
        assertTrue(mgbs instanceof BusMGBSFragment);
        RecyclerView rv = mgbs.getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        Spinner cities = mgbs.getView().findViewById(R.id.sp_stn);
        assertEquals(10, cities.getAdapter().getCount());
        assertEquals("ADONI", cities.getSelectedItem());
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("7301", text(row(rv, 0), R.id.tv_name));

        pick(mgbs.getView(), R.id.sp_stn, "WARANGAL");
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("WARANGAL", text(row(rv, 0), R.id.tv_destination_heading));
        int stored = new DatabaseHelper(ctx).getCityMGBSList("WARANGAL").size();

        // Offline now: the second visit must not fetch, and shows the stored buses.
        hub.getSupportFragmentManager().popBackStackImmediate();
        // With the network off, any fetch would show a progress dialog or a toast; neither
        // appears, and the screen is filled from SQLite with the same counts as the first visit.
        network(false);
        Dialog before = ShadowDialog.getLatestDialog();
        View again = open(R.id.ll_bus_mgbs).getView();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(10, ((Spinner) again.findViewById(R.id.sp_stn)).getAdapter().getCount());
        assertEquals(5, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The WARANGAL rows were not stored a second time.
        assertEquals(stored, new DatabaseHelper(ctx).getCityMGBSList("WARANGAL").size());
    }

    @Test
    public void busServerErrorSaysSomethingWentWrongAndClosesTheProgressDialog() {
        tile(R.id.tile_bus);
        // The bus list's request starts when its screen opens, so open() sits inside the error
        // window.
        TestSupport.withServerError("app/mgbstimelist", () -> {
            open(R.id.ll_bus_mgbs);
            TestSupport.waitUntil(() -> ctx.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void busOperatorsPageOpensInTheWebView() {
        tile(R.id.tile_bus);
        Fragment page = open(R.id.ll_bus_oprs);
        assertTrue(page instanceof WebViewFragment);
        // The operators button loads a fixed URL in the WebView and leaves the title at "Bus".
        assertEquals("http://www.tsrtconline.in", shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Bus", hub.getSupportActionBar().getTitle());
    }

    // ---- helpers

    private Fragment tile(int id) {
        // Tiles are part of the hub's own layout, so they are found on the activity; top() then
        // idles the looper so the fragment transaction has run.
        hub.findViewById(id).performClick();
        return TestSupport.top(hub);
    }

    private Fragment open(int id) {
        // Dashboard buttons live in the view of the fragment currently in the container.
        TestSupport.top(hub).getView().findViewById(id).performClick();
        return TestSupport.top(hub);
    }

    private void metroWithStations() {
        tile(R.id.tile_metro);
        DatabaseHelper db = new DatabaseHelper(ctx);
        // Waits only for the table to be filled, not for the progress dialog to close.
        TestSupport.waitUntil(db::isAllStationList);
    }

    private Fragment plannerWithStations() {
        metroWithStations();
        return open(R.id.ll_journey_planner);
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only once, while the network is still on, so later calls can restore it.
        if (online == null)
            online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    /** Expands the station's group and taps the direction, as the user does. */
    private Fragment direction(ExpandableListView list, String station, String to) {
        // Both loops keep the last match; if the station or direction is missing, the index stays
        // -1 and the assertion fails the test.
        int group = -1;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++)
            if (station.equals(((MMTSStationsEntity) list.getExpandableListAdapter().getGroup(g)).getStation()))
                group = g;
        assertTrue(group >= 0);
        list.expandGroup(group);
        int child = -1;
        for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(group); c++)
            if (to.equals(list.getExpandableListAdapter().getChild(group, c)))
                child = c;
        assertTrue(child >= 0);
        // performItemClick takes the flat position across groups and expanded children; with only
        // this group expanded, group 3 and child 1 give flat 3 + 1 + 1 = 5.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // No view is passed, and the child index serves as the item id.
        list.performItemClick(null, flat, child);
        return TestSupport.top(hub);
    }

    /**
     * Returns the first shown dialog of the requested class, whichever dialog was shown last.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d))
                return d;
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static void pick(View root, int spinnerId, String item) {
        Spinner spinner = root.findViewById(spinnerId);
        spinner.setSelection(indexOf(spinner, item, 0));
        // A condition that is always true idles the main looper once, so the spinner's selection
        // callback runs before the caller goes on.
        TestSupport.waitUntil(() -> true);
    }

    private static int indexOf(Spinner spinner, String item, int from) {
        // Starting at from lets a caller skip earlier items with the same name; a missing item
        // fails the test.
        for (int i = from; i < spinner.getAdapter().getCount(); i++)
            if (item.equals(spinner.getAdapter().getItem(i)))
                return i;
        throw new AssertionError("no " + item);
    }

    /** The laid-out view of one RecyclerView row. */
    private static View row(RecyclerView rv, int position) {
        // An exact 1080 by 4000 px measure lays out enough rows for the positions used here; a
        // position outside the laid-out rows has no holder, and the assertion fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        // An id of 0 means the given view itself is the TextView.
        return ((TextView) (id == 0 ? root : root.findViewById(id))).getText().toString();
    }
}
