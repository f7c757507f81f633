/*
 * Drives the police screens under Robolectric, from the hub's Police tile through police stations,
 * SOS, women travel, emergency contacts and traffic rules, against the stub server that
 * TestSupport starts. Each test stores a login in preferences, builds the hub and opens screens by
 * clicking views on whatever fragment is on top. Dialogs, toasts, started or stopped services and
 * log lines are read back through Robolectric shadows. Server answers are changed per step with
 * serving or TestSupport.withServerError, and every such change covers only its step. The service
 * helpers consume Robolectric's queues, so each start or stop can be found only once.
 */
package com.velvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.diegodobelo.expandingview.ExpandingItem;
import com.diegodobelo.expandingview.ExpandingList;
import com.google.gson.JsonObject;
import com.velvibex.adapter.PlaceArrayAdapter;
import com.velvibex.fragment.EmergencyContactMainListFragment;
import com.velvibex.fragment.PoliceDashboardFragment;
import com.velvibex.fragment.PoliceSOSFragment;
import com.velvibex.fragment.PoliceStationInfoFragment;
import com.velvibex.fragment.PoliceStationsListFragment;
import com.velvibex.fragment.PoliceSubListFragment;
import com.velvibex.fragment.PoliceWomenTravelFragment;
import com.velvibex.fragment.WebViewFragment;
import com.velvibex.fragment.WomenTravelTrackFragment;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.main.WTravelTrackReceiver;
import com.velvibex.services.SOSTrackService;
import com.velvibex.services.WTravelTrackService;
import com.velvibex.stubserver.StubServer;
import com.velvibex.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;

/** The police screens from the hub's Police tile, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PoliceTest {
    /**
     * A stored login with a name, mobile number and email; the women travel form shows its name,
     * and the SOS and trip calls are accepted for it.
     */
    private static final String LOGIN = "{\"name\":\"Asha\",\"number\":\"9000000417\",\"email\":\"asha@example.com\"}";
    /**
     * The Robolectric application, used for preferences, strings and the shadows that record
     * started activities and services.
     */
    private Application app;
    /**
     * Kept so that tests can recreate, pause or resume the hub after login built it.
     */
    private ActivityController<BottomNavigationActivity> controller;
    /**
     * Replaced by login and by a recreate, so helpers always read it afresh rather than holding an
     * old instance.
     */
    private BottomNavigationActivity hub;

    @Before
    public void setUp() {
        // The stub server is started before every test, so each test finds the server's usual
        // answers.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(17.4239);
        here.setLongitude(78.4738);
        // Gives the location manager a fixed last-known GPS fix, which the SOS and trip requests
        // can read; one test clears it again.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Stores the given JSON, or the bare word skip, as the login, builds a fresh hub and opens the
     * police dashboard; it can be called again within a test, which replaces hub and controller.
     */
    private void login(String json) {
        SPHelper.setSP(app, app.getString(R.string.pref_login_details), json);
        controller = Robolectric.buildActivity(BottomNavigationActivity.class).setup();
        hub = controller.get();
        hub.findViewById(R.id.tile_police).performClick();
        // Every police test starts from the dashboard, so open can click its tiles straight away.
        assertTrue(TestSupport.top(hub) instanceof PoliceDashboardFragment);
        assertEquals(app.getString(R.string.police), hub.getSupportActionBar().getTitle());
    }

    // ---- police stations

    @Test
    public void stationsUnitToSearchedStationToItsNumbersAndATapDials() {
        // With skip there is no account, which is enough here because the station screens need no
        // login.
        login("skip");
        Fragment units = open(R.id.ll_stations);
        assertTrue(units instanceof PoliceStationsListFragment);
        RecyclerView grid = units.getView().findViewById(R.id.recycler_view);
        // The unit list is filled only once the server's answer arrives, so the test waits for the
        // adapter before counting.
        TestSupport.waitUntil(() -> grid.getAdapter() != null);
        // The server's unit list holds four units, and the first one is the city police unit.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Hyderabad City Police", text(row(grid, 0), R.id.tv_name));

        // Tapping the card background of the first unit opens that unit's stations.
        row(grid, 0).findViewById(R.id.rl_card_background).performClick();
        Fragment stations = TestSupport.top(hub);
        assertTrue(stations instanceof PoliceSubListFragment);
        RecyclerView list = stations.getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The first unit has 8 stations; typing CHAR into the search field narrows them to the
        // single Charminar station.
        assertEquals(8, list.getAdapter().getItemCount());
        ((EditText) stations.getView().findViewById(R.id.etSearch)).setText("CHAR");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Charminar Police Station", text(row(list, 0), R.id.tv_name));

        row(list, 0).findViewById(R.id.rl_card_background).performClick();
        Fragment info = TestSupport.top(hub);
        assertTrue(info instanceof PoliceStationInfoFragment);
        View v = info.getView();
        assertEquals("Charminar Police Station", text(v, R.id.tv_station_name));
        // Charminar has no Admin SI number and no patrol: those rows are hidden.
        assertEquals(View.GONE, v.findViewById(R.id.ll_admin).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_patrol).getVisibility());
        // Unlike the admin and patrol rows, the station row stays visible, because that station
        // has its own number.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_police_stations).getVisibility());
        String number = text(v, R.id.tv_police_station);
        assertTrue(number.startsWith("040-"));

        // The call icon starts an ACTION_CALL intent whose tel: URI is exactly the number shown on
        // the screen.
        v.findViewById(R.id.iv_police_station).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void stationsServerErrorsShowTheErrorText() {
        login("skip");
        // The server fails the unit list, so opening the station screen must end in the error
        // toast.
        TestSupport.withServerError("hawk/getUnitDetails", () -> {
            open(R.id.ll_stations);
            TestSupport.waitUntil(() -> app.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        });
        // The loading dialog must also be closed after a failure, not left on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Pops back to the dashboard so that the tile can be clicked again with the usual server
        // answer.
        hub.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView grid = open(R.id.ll_stations).getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> grid.getAdapter() != null);
        // Clears the first error toast, so the next wait can only pass on a new toast for the
        // failed station list.
        ShadowToast.reset();
        TestSupport.withServerError("hawk/emergencyContacts", () -> {
            row(grid, 0).findViewById(R.id.rl_card_background).performClick();
            TestSupport.waitUntil(() -> app.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void stationsOfAUnitLoadAgainAfterARotationWhileLoading() {
        login("skip");
        RecyclerView grid = open(R.id.ll_stations).getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> grid.getAdapter() != null);
        // Holds the station list answer until the latch opens, for at most ten seconds, so the
        // request is still running while the hub is recreated.
        CountDownLatch answer = new CountDownLatch(1);
        // The wrapper waits on the latch and then answers the way the usual handler does.
        serving("hawk/emergencyContacts", served -> req -> {
            answer.await(10, TimeUnit.SECONDS);
            return served.handle(req);
        }, () -> {
            try {
                row(grid, 0).findViewById(R.id.rl_card_background).performClick();
                assertTrue(TestSupport.top(hub) instanceof PoliceSubListFragment);
                Dialog loading = ShadowDialog.getLatestDialog();
                assertTrue(loading.isShowing());
                // A recreate destroys the hub and builds it anew, as a rotation does, and the new
                // hub is stored in the field for the later calls.
                hub = controller.recreate().get();
                // The old screen's dialog goes with it.
                assertFalse(loading.isShowing());
            } finally {
                // Opened in finally so that a failed assertion cannot leave the server answer
                // waiting on the latch.
                answer.countDown();
            }
            // The recreated hub must restore the station list and load it again, with the same 8
            // stations as before.
            RecyclerView list = TestSupport.top(hub).getView().findViewById(R.id.recycler_view);
            TestSupport.waitUntil(() -> list.getAdapter() != null);
            assertEquals(8, list.getAdapter().getItemCount());
        });
    }

    // ---- SOS

    @Test
    public void sosAlertIsStoredThenTheServicePostsPositionsAndTheDashboardOpens() {
        login(LOGIN);
        assertTrue(open(R.id.ll_sos) instanceof PoliceSOSFragment);
        TestSupport.top(hub).getView().findViewById(R.id.sos_button).performClick();
        // The confirmation alert is found by its exact message text; the positive button sends the
        // alert.
        button(alert("This will send an alert to Police Control Room"), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> shownAlert(app.getString(R.string.sos_response)) != null);
        button(shownAlert(app.getString(R.string.sos_response)), DialogInterface.BUTTON_POSITIVE);

        // After the success alert is acknowledged, the SOS screen is left and the dashboard is on
        // top again.
        assertTrue(TestSupport.top(hub) instanceof PoliceDashboardFragment);
        Intent started = started(SOSTrackService.class);
        // The tracking service is started with the alert's id, which the server gave and which
        // must be digits only.
        String sosId = started.getStringExtra("sos_id");
        assertTrue(sosId.matches("\\d+"));

        // The service posts the position at once (the alert's second) and again after its interval.
        ServiceController<SOSTrackService> service = Robolectric.buildService(SOSTrackService.class, started).create().startCommand(0, 1);
        TestSupport.waitUntil(() -> logged("SOSTrackService", "Position 2 of the alert recorded"));
        // Moving the main looper clock on by one minute lets the service's delayed post run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        TestSupport.waitUntil(() -> logged("SOSTrackService", "Position 3 of the alert recorded"));
        // Destroying the service stops any further posts from reaching the next test.
        service.destroy();
    }

    @Test
    public void sosFailAnswerShowsTheFailureTextAndNoLoginSendsNothing() {
        // A stored login without a mobile number: the server answers "fail".
        login("{\"name\":\"Ravi\",\"number\":\"\"}");
        open(R.id.ll_sos).getView().findViewById(R.id.sos_button).performClick();
        button(alert("This will send an alert to Police Control Room"), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> shownAlert(app.getString(R.string.sos_response_fail)) != null);
        // A fail answer must not start tracking; this call also uses up the queued service starts.
        assertNull(started(SOSTrackService.class));

        // Forgets the dialogs of the first login, so the check below sees only those of the skip
        // login.
        ShadowDialog.reset();
        login("skip");
        open(R.id.ll_sos).getView().findViewById(R.id.sos_button).performClick();
        TestSupport.waitUntil(() -> true);
        // Without a login, a tap on SOS shows no dialog at all, so no request is ever sent.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void sosThatTheServerDidNotStoreIsReportedAsNotSent() {
        login(LOGIN);
        View sos = open(R.id.ll_sos).getView().findViewById(R.id.sos_button);
        // The three ways the server can fail are tried in turn: an error status, an answer with no
        // status and an answer that is not JSON; each must toast the failure.
        TestSupport.withServerError("hawk/hawkeye-sos", () -> assertSosFails(sos));
        // An answer without a status.
        serving("hawk/hawkeye-sos", served -> req -> new JsonObject(), () -> assertSosFails(sos));
        // An answer that is not JSON fails the call, as a dropped connection does.
        serving("hawk/hawkeye-sos", served -> req -> StubServer.Page.html("SOS", "down"), () -> assertSosFails(sos));
        // None of the three tries may show the success alert or start tracking.
        assertNull(shownAlert(app.getString(R.string.sos_response)));
        assertNull(started(SOSTrackService.class));
    }

    /**
     * Taps SOS, confirms, and expects the failure toast with the loading dialog closed; the toast
     * is reset first so an earlier failure cannot satisfy the wait.
     */
    private void assertSosFails(View sosButton) {
        ShadowToast.reset();
        sosButton.performClick();
        button(alert("This will send an alert to Police Control Room"), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> app.getString(R.string.sos_response_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sosWithoutAPositionFixSendsNoMadeUpPosition() {
        // Clears the last-known fix set in setUp, so the app has no position at all.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        login(LOGIN);
        // A concurrent map, because the server handler fills it while the test thread reads it
        // afterwards.
        Map<String, String> posted = new ConcurrentHashMap<>();
        serving("hawk/hawkeye-sos", served -> req -> {
            // Copies the parameters of the SOS request before the usual handler answers it.
            posted.putAll(req.params);
            return served.handle(req);
        }, () -> {
            open(R.id.ll_sos).getView().findViewById(R.id.sos_button).performClick();
            button(alert("This will send an alert to Police Control Room"), DialogInterface.BUTTON_POSITIVE);
            TestSupport.waitUntil(() -> shownAlert(app.getString(R.string.sos_response)) != null);
        });
        // GPSTracker's "unknown", as the tracking service posts it.
        assertEquals("0.0", posted.get("latitude"));
        assertEquals("0.0", posted.get("longitude"));
    }

    // ---- women travel

    @Test
    public void womenTravelTripIsStoredTrackedAndClosed() {
        // This login has a name and number, which the form needs before it will submit.
        login(LOGIN);
        Fragment form = open(R.id.ll_women_travel);
        assertTrue(form instanceof PoliceWomenTravelFragment);
        View v = form.getView();
        // The form fills the traveller's name from the stored login.
        assertEquals("Name : Asha", text(v, R.id.tv_name));
        // Both places are picked from the suggestions, so the form gets their coordinates as well
        // as their text.
        pick(v, R.id.atv_boarding, "Char", "Charminar, Hyderabad, Telangana, India");
        pick(v, R.id.atv_destination, "hitech", "Hitech City, Hyderabad, Telangana, India");
        ((EditText) v.findViewById(R.id.et_vehicle_number)).setText("TS09 EA 1234");
        ((EditText) v.findViewById(R.id.et_vehicle_type)).setText("Cab");
        v.findViewById(R.id.ll_submit).performClick();
        button(alert("This will send an alert and trigger your location to Police Control Room. "), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> shownAlert(app.getString(R.string.sos_response)) != null);
        // A stored trip is kept in preferences as a track_id of digits together with the
        // womenTraveling flag set to true.
        String trackId = SPHelper.getSP(app, "track_id");
        assertTrue(trackId.matches("\\d+"));
        assertTrue(SPHelper.getBooleanSP(app, "womenTraveling"));
        button(shownAlert(app.getString(R.string.sos_response)), DialogInterface.BUTTON_POSITIVE);
        // Acknowledging the success alert moves straight on to the tracking screen.
        Fragment track = TestSupport.top(hub);
        assertTrue(track instanceof WomenTravelTrackFragment);

        // While the trip is stored the dashboard's tile opens the tracking screen.
        hub.getSupportFragmentManager().popBackStackImmediate();
        hub.getSupportFragmentManager().popBackStackImmediate();
        // While womenTraveling is set, the same tile opens the tracking screen instead of the
        // form.
        track = open(R.id.ll_women_travel);
        assertTrue(track instanceof WomenTravelTrackFragment);

        track.getView().findViewById(R.id.btn_track_me).performClick();
        button(alert("This will send an alert and trigger your location to Police Control Room. "), DialogInterface.BUTTON_POSITIVE);
        // Once tracking is confirmed, the track-me button is hidden so it cannot be started a
        // second time.
        assertEquals(View.GONE, track.getView().findViewById(R.id.btn_track_me).getVisibility());
        Intent started = started(WTravelTrackService.class);
        // The tracking service receives the stored trip id.
        assertEquals(trackId, started.getStringExtra("track_id"));
        Robolectric.buildService(WTravelTrackService.class, started).create().startCommand(0, 1);
        TestSupport.waitUntil(() -> logged("WTravelTrackService", "Position 2 of the trip recorded"));

        // Stopping asks whether the traveller arrived safely; the positive answer ends the trip on
        // the server.
        track.getView().findViewById(R.id.btn_stop_tracking).performClick();
        button(alert("Do you reached safely at your destination ?"), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> shownAlert(app.getString(R.string.women_travel_thank_you)) != null);
        // Ending the trip stops the service and clears both preferences, with the track id set to
        // the empty string.
        assertNotNull(stopped(WTravelTrackService.class));
        assertFalse(SPHelper.getBooleanSP(app, "womenTraveling"));
        assertEquals("", SPHelper.getSP(app, "track_id"));

        while (stopped(WTravelTrackService.class) != null) ;
        // The receiver, given an empty intent, stops the tracking service on its own.
        new WTravelTrackReceiver().onReceive(app, new Intent());
        assertNotNull(stopped(WTravelTrackService.class));
    }

    @Test
    public void womenTravelValidatesInOrderAndRefusesOver50Km() {
        // With skip the first check fails: the form asks for a login before anything else.
        login("skip");
        View v = open(R.id.ll_women_travel).getView();
        // The checks run in a fixed order: login, boarding, destination, vehicle number, vehicle
        // type, picked coordinates, then the distance limit; each submit shows only the first
        // check that fails.
        submit(v, R.string.please_login);

        login(LOGIN);
        v = open(R.id.ll_women_travel).getView();
        submit(v, R.string.please_boarding);
        ((AutoCompleteTextView) v.findViewById(R.id.atv_boarding)).setText("Charminar", false);
        submit(v, R.string.please_destination);
        ((AutoCompleteTextView) v.findViewById(R.id.atv_destination)).setText("Warangal Fort", false);
        submit(v, R.string.please_vehicle_num);
        ((EditText) v.findViewById(R.id.et_vehicle_number)).setText("TS09 EA 1234");
        submit(v, R.string.please_vehicle_type);
        ((EditText) v.findViewById(R.id.et_vehicle_type)).setText("Bus");
        // Typed, not picked from the suggestions: no coordinates.
        submit(v, R.string.women_validation);

        // With both places picked, only the distance check is left, and a trip from Charminar to
        // Warangal Fort is refused with the auto_validation toast.
        pick(v, R.id.atv_boarding, "charmi", "Charminar, Hyderabad, Telangana, India");
        pick(v, R.id.atv_destination, "warangal", "Warangal Fort, Warangal, Telangana, India");
        submit(v, R.string.auto_validation);
        // The refusal happens before the confirmation, so no dialog is shown at all.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void womenTravelTripTheServerDidNotStoreIsNotKeptAndIsReported() {
        // A stored login without a mobile number: the server answers "fail".
        login("{\"name\":\"Ravi\",\"number\":\"\"}");
        View v = open(R.id.ll_women_travel).getView();
        pick(v, R.id.atv_boarding, "Char", "Charminar, Hyderabad, Telangana, India");
        pick(v, R.id.atv_destination, "hitech", "Hitech City, Hyderabad, Telangana, India");
        ((EditText) v.findViewById(R.id.et_vehicle_number)).setText("TS09 EA 1234");
        ((EditText) v.findViewById(R.id.et_vehicle_type)).setText("Cab");
        // The server answers fail for a login without a number, so the fail alert is shown and no
        // trip is stored.
        confirmTrip(v);
        TestSupport.waitUntil(() -> shownAlert(app.getString(R.string.sos_response_fail)) != null);
        assertFalse(SPHelper.getBooleanSP(app, "womenTraveling"));
        assertEquals("", SPHelper.getSP(app, "track_id"));

        // A server error and an HTML answer must each toast the failure, close the loading dialog
        // and keep the trip unstored.
        TestSupport.withServerError("hawk/women-travel-safety", () -> assertTripFails(v));
        serving("hawk/women-travel-safety", served -> req -> StubServer.Page.html("Trip", "down"), () -> assertTripFails(v));
        assertFalse(SPHelper.getBooleanSP(app, "womenTraveling"));
    }

    /**
     * Submits the form and confirms the alert that warns the location will be sent.
     */
    private void confirmTrip(View form) {
        form.findViewById(R.id.ll_submit).performClick();
        button(alert("This will send an alert and trigger your location to Police Control Room. "), DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Expects the failure toast with the loading dialog closed; the toast is reset first so an
     * earlier one cannot pass the wait.
     */
    private void assertTripFails(View form) {
        ShadowToast.reset();
        confirmTrip(form);
        TestSupport.waitUntil(() -> app.getString(R.string.sos_response_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void womenTravelSuggestionsStillComeWhenTheAppReturns() {
        login(LOGIN);
        View v = open(R.id.ll_women_travel).getView();
        // Takes the hub through the background and back; the suggestions of the same form view
        // must still arrive afterwards.
        controller.pause().stop().restart().resume();
        pick(v, R.id.atv_boarding, "Char", "Charminar, Hyderabad, Telangana, India");
    }

    @Test
    public void womenTravelStopServerErrorIsReported() {
        login(LOGIN);
        // Stores a trip directly in preferences, so the tile opens the tracking screen without any
        // request being made.
        SPHelper.setBooleanSP(app, "womenTraveling", true);
        SPHelper.setSP(app, "track_id", "1001");
        Fragment track = open(R.id.ll_women_travel);
        assertTrue(track instanceof WomenTravelTrackFragment);
        // The server fails the status call that ends the trip.
        TestSupport.withServerError("hawk/women-travel-status", () -> {
            track.getView().findViewById(R.id.btn_stop_tracking).performClick();
            button(alert("Do you reached safely at your destination ?"), DialogInterface.BUTTON_POSITIVE);
            TestSupport.waitUntil(() -> app.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Because ending the trip failed, it stays stored and the tile will still open the
        // tracking screen.
        assertTrue(SPHelper.getBooleanSP(app, "womenTraveling"));
    }

    // ---- emergency contacts

    @Test
    public void emergencyContactsExpandAndACallButtonDialsTheMatchingNumber() {
        login("skip");
        Fragment contacts = open(R.id.ll_emergency_contacts);
        assertTrue(contacts instanceof EmergencyContactMainListFragment);
        ExpandingList list = contacts.getView().findViewById(R.id.expanding_list_main);
        // The main list holds 13 expandable groups, and the tenth of them, at index 9, is
        // Ambulance.
        assertEquals(13, list.getChildCount());

        ExpandingItem ambulance = (ExpandingItem) list.getChildAt(9);
        assertEquals("Ambulance", text(ambulance, R.id.title));
        View apollo = ambulance.getSubItemView(2);
        // A sub item stays hidden in its collapsed container until the group's header, the item's
        // first child, is tapped.
        assertEquals(View.GONE, ((View) apollo.getParent()).getVisibility());
        ((ViewGroup) ambulance).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, ((View) apollo.getParent()).getVisibility());
        assertTrue(text(apollo, R.id.sub_title).startsWith("Apollo"));

        // Each sub item's call button dials that sub item's own number, here 1066.
        apollo.findViewById(R.id.call_sub_item).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1066", call.getDataString());
    }

    // ---- traffic rules

    @Test
    public void trafficRulesShowViolationPageInTheWebView() throws Exception {
        login("skip");
        Fragment page = open(R.id.ll_traffic_rules);
        assertTrue(page instanceof WebViewFragment);
        WebView web = page.getView().findViewById(R.id.webView);
        // The traffic rules page is a bundled asset loaded into the WebView, and the asset itself
        // must contain the heading.
        assertEquals("file:///android_asset/violation.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = app.getAssets().open("violation.html")) {
            assertTrue(new String(in.readAllBytes()).contains("Traffic rules"));
        }
        // The action bar title follows the screen that is open.
        assertEquals(app.getString(R.string.traffic_rules), hub.getSupportActionBar().getTitle());
    }

    // ---- helpers

    private Fragment open(int id) {
        // Clicks the view with that id on the fragment now on top and returns whatever is on top
        // after the click; if the click opens nothing, the same fragment comes back.
        TestSupport.top(hub).getView().findViewById(id).performClick();
        return TestSupport.top(hub);
    }

    private static View row(RecyclerView rv, int position) {
        // Gives the list an exact 1080 by 4000 pixel size and lays it out, because view holders
        // exist only for rows that have been laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Returns null and then throws for a position whose row falls below the 4000 pixel height.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        // Throws a ClassCastException when the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the field, waits for the gazetteer's suggestion and picks it, as a tap on it does. */
    private static void pick(View root, int id, String typed, String suggestion) {
        AutoCompleteTextView field = root.findViewById(id);
        PlaceArrayAdapter adapter = (PlaceArrayAdapter) field.getAdapter();
        field.setText(typed);
        // Typing starts a lookup in the adapter; the wait ends once at least one suggestion has
        // arrived.
        TestSupport.waitUntil(() -> adapter.getCount() > 0);
        assertEquals(suggestion, adapter.getItem(0).description.toString());
        // Sets the suggestion's text without filtering, then calls the item listener with position
        // 0 and null views, as a tap on the first row would.
        field.setText(adapter.getItem(0).description, false);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        TestSupport.waitUntil(() -> true);
    }

    /**
     * Taps submit and expects that exact toast; the reset first keeps an earlier toast from
     * matching.
     */
    private void submit(View form, int expectedToast) {
        ShadowToast.reset();
        form.findViewById(R.id.ll_submit).performClick();
        TestSupport.waitUntil(() -> true);
        assertEquals(app.getString(expectedToast), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the step while the server answers path with the handler that wrap makes of the usual one. */
    private static void serving(String path, UnaryOperator<StubServer.Handler> wrap, Runnable step) {
        StubServer server = TestSupport.server();
        // Briefly routes the path to a null handler in order to get back the handler it replaces,
        // which is the usual one.
        StubServer.Handler served = server.route(path, req -> null);
        server.route(path, wrap.apply(served));
        try {
            step.run();
        } finally {
            // Puts the usual handler back in finally, so a failing step cannot leave the wrapped
            // handler in place for later steps.
            server.route(path, served);
        }
    }

    /** The shown AlertDialog whose message is the text, or null. */
    private static AlertDialog shownAlert(String message) {
        // Checks every dialog shown so far, but matches only an AlertDialog still on screen whose
        // message text equals the given text exactly; the first match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                TextView tv = d.findViewById(android.R.id.message);
                if (tv != null && message.equals(tv.getText().toString()))
                    return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Like shownAlert, but fails the test with the message when no such alert is showing.
     */
    private static AlertDialog alert(String message) {
        TestSupport.waitUntil(() -> true);
        AlertDialog dialog = shownAlert(message);
        assertNotNull("no dialog: " + message, dialog);
        return dialog;
    }

    private static void button(AlertDialog dialog, int which) {
        // Clicks the button, for example BUTTON_POSITIVE, and then waits so that the click's work
        // can take place.
        dialog.getButton(which).performClick();
        TestSupport.waitUntil(() -> true);
    }

    /** The next start of that service, or null. */
    private Intent started(Class<?> service) {
        // Takes started services off Robolectric's queue until one matches the class, so other
        // starts are dropped and a second call cannot find the same start again.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService())
            if (service.getName().equals(i.getComponent().getClassName()))
                return i;
        return null;
    }

    private Intent stopped(Class<?> service) {
        // Takes stopped services off the queue in the same way as started does, dropping those of
        // other classes.
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService())
            if (service.getName().equals(i.getComponent().getClassName()))
                return i;
        return null;
    }

    private static boolean logged(String prefix, String text) {
        // Searches the log lines with the tag Http for one that starts with the prefix and
        // contains the text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Http"))
            if (item.msg.startsWith(prefix) && item.msg.contains(text))
                return true;
        return false;
    }
}
