/*
 * Walks the hub's secondary tiles by clicking views and reading the fragment on top: about us,
 * packages, currency converter, events, notifications and auto fare. Expected values are read
 * directly from the server's JSON data files, so the checks follow that data when it changes.
 * Replies arrive later, so each step waits for its data before asserting. The currency tests also
 * step the main looper by hand to check every intermediate result. Each test starts from a fresh
 * hub, opened with the "skip" login.
 */
package com.velvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.diegodobelo.expandingview.ExpandingItem;
import com.diegodobelo.expandingview.ExpandingList;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvibex.adapter.PlaceArrayAdapter;
import com.velvibex.fragment.AboutUsMainFragment;
import com.velvibex.fragment.AutoFareDialog;
import com.velvibex.fragment.AutoFareFragment;
import com.velvibex.fragment.CurrencyConverterFragment;
import com.velvibex.fragment.DistrictsFragment;
import com.velvibex.fragment.DistrictsListFragment;
import com.velvibex.fragment.EventsListFragment;
import com.velvibex.fragment.ManagementTeamFragment;
import com.velvibex.fragment.NotificationFragment;
import com.velvibex.fragment.PackagesFragment;
import com.velvibex.fragment.PopularPlaceSubTypeFragmet;
import com.velvibex.fragment.WebViewFragment;
import com.velvibex.fragment.WebViewKiteFragment;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/** About us, packages, currency, events, notifications and auto fare. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiscTest {
    private Context ctx;
    /**
     * Every screen opens inside this one hub, so top(hub) gives the screen in front.
     */
    private BottomNavigationActivity hub;

    @Before
    public void setUp() {
        TestSupport.startServer();
        ctx = RuntimeEnvironment.getApplication();
        // A "skip" login lets the hub open without an account.
        SPHelper.setSP(ctx, ctx.getString(R.string.pref_login_details), "skip");
        hub = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        // Tiles are clicked only once the hub shows its first fragment.
        TestSupport.waitUntil(() -> TestSupport.top(hub) != null);
    }

    @Test
    public void aboutUsShowsTheTeamTheDistrictsArtsAndFestivals() {
        open(R.id.tile_about, AboutUsMainFragment.class).getView().findViewById(R.id.management_team_ll).performClick();
        View team = TestSupport.top(hub).getView();
        assertTrue(TestSupport.top(hub) instanceof ManagementTeamFragment);
        ImageView chief = team.findViewById(R.id.iv_cm);
        // The team photo loads asynchronously, so the test waits for a drawable to arrive.
        TestSupport.waitUntil(() -> chief.getDrawable() != null);
        back();

        TestSupport.top(hub).getView().findViewById(R.id.districts_ll).performClick();
        assertTrue(TestSupport.top(hub) instanceof DistrictsFragment);
        TestSupport.top(hub).getView().findViewById(R.id.list_districts_ll).performClick();
        assertTrue(TestSupport.top(hub) instanceof DistrictsListFragment);
        ExpandingList list = TestSupport.top(hub).getView().findViewById(R.id.expanding_list_main);
        // There are 33 districts, so index 32 is the last one. Its text must stay hidden until its
        // header is tapped.
        assertEquals(33, list.getChildCount());
        ExpandingItem last = (ExpandingItem) list.getChildAt(32);
        assertEquals("Yadadri-Bhuvanagiri", ((TextView) last.findViewById(R.id.title)).getText().toString());
        View text = last.getSubItemView(0);
        assertEquals(ctx.getString(R.string.d_Yadadri), ((TextView) text.findViewById(R.id.sub_title_district)).getText().toString());
        assertFalse(text.isShown());
        // The header is the title's parent view, which takes the clicks. A second tap hides the
        // text again.
        View header = (View) last.findViewById(R.id.title).getParent();
        header.performClick();
        assertTrue(text.isShown());
        header.performClick();
        assertFalse(text.isShown());
        // Two backs return from the list, through the districts page, to about us.
        back();
        back();

        TestSupport.top(hub).getView().findViewById(R.id.arts_ll).performClick();
        // Arts opens a screen told its category through the "mainPlace" argument. Festivals must
        // open the sub type list with MAIN_FEST.
        assertEquals(Utils.MAIN_PLACES.MAIN_ART, TestSupport.top(hub).getArguments().getSerializable("mainPlace"));
        back();
        TestSupport.top(hub).getView().findViewById(R.id.fest_ll).performClick();
        assertTrue(TestSupport.top(hub) instanceof PopularPlaceSubTypeFragmet);
        assertEquals(Utils.MAIN_PLACES.MAIN_FEST, TestSupport.top(hub).getArguments().getSerializable("mainPlace"));
    }

    @Test
    public void packagesOpenEachOfTheirFourPages() {
        // Tile i must open page i. Only the end of the URL is compared, so the host may differ.
        int[] tiles = {R.id.ll_tour_packages, R.id.ll_boating_units, R.id.ll_sounds_lights_show, R.id.ll_customized_tours};
        String[] pages = {"tour-packages.html", "boating-units.html", "sound-light-show.html", "customized-tours/"};
        open(R.id.tile_packages, PackagesFragment.class);
        for (int i = 0; i < tiles.length; i++) {
            TestSupport.top(hub).getView().findViewById(tiles[i]).performClick();
            assertTrue(TestSupport.top(hub) instanceof WebViewFragment);
            WebView web = TestSupport.top(hub).getView().findViewById(R.id.webView);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(pages[i]));
            back();
        }
    }

    @Test
    public void currencyConvertsTheAmountAtTheFetchedRateAndIgnoresARateForAnotherPair() throws Exception {
        View screen = open(R.id.tile_currency, CurrencyConverterFragment.class).getView();
        Spinner from = screen.findViewById(R.id.sp_from_value);
        Spinner to = screen.findViewById(R.id.sp_to_value);
        TextView result = screen.findViewById(R.id.tv_set_value);
        TestSupport.waitUntil(() -> from.getAdapter() != null && to.getAdapter() != null);
        assertEquals(33, from.getAdapter().getCount());
        // The rate requested for the spinners' first selections must answer before the picks
        // below. Otherwise its reply could land after them.
        settle();

        ((EditText) screen.findViewById(R.id.et_enter_value)).setText("10");
        pick(from, "INR");
        pick(to, "JPY");
        // The expected text is String.valueOf of the double product, so the screen must format it
        // the same way. For example, 10 × 1.8 gives "18.0".
        String yen = String.valueOf(10 * rate("INR", "JPY"));
        TestSupport.waitUntil(() -> yen.equals(result.getText().toString()));
        assertEquals("India", ((TextView) screen.findViewById(R.id.tv_from_country_name)).getText().toString());
        assertEquals("Japanese yen", ((TextView) screen.findViewById(R.id.tv_to_currency_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_enter_value)).setText("2.5");
        // The result is read with no wait: a new amount for the same pair is converted at once
        // from the rate already fetched.
        assertEquals(String.valueOf(2.5 * rate("INR", "JPY")), result.getText().toString());
        ((EditText) screen.findViewById(R.id.et_enter_value)).setText("10");
        settle();

        // The USD answer is still queued when the pick changes to KWD: it answers another pair,
        // so it must never be applied, at any step, before or after the KWD rate.
        pick(to, "USD");
        // The pause lets the USD request go out before the pick moves on, so both replies are in
        // play.
        Thread.sleep(500);
        pick(to, "KWD");
        String dollars = String.valueOf(10 * rate("INR", "USD"));
        String dinars = String.valueOf(10 * rate("INR", "KWD"));
        long end = System.currentTimeMillis() + 10000;
        while (!dinars.equals(result.getText().toString())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Main-thread tasks run one at a time, with the result checked after each one, so even
            // a brief display of the USD amount is caught.
            if (!shadowOf(Looper.getMainLooper()).isIdle())
                shadowOf(Looper.getMainLooper()).runOneTask();
            else
                Thread.sleep(20);
            assertNotEquals(dollars, result.getText().toString());
        }
        // Once every request in flight has answered, the KWD amount must still be the one shown.
        settle();
        assertEquals(dinars, result.getText().toString());
    }

    @Test
    public void aFailedRateForANewPairLeavesNoConversionAndSaysSo() throws Exception {
        View screen = open(R.id.tile_currency, CurrencyConverterFragment.class).getView();
        Spinner from = screen.findViewById(R.id.sp_from_value);
        Spinner to = screen.findViewById(R.id.sp_to_value);
        EditText amount = screen.findViewById(R.id.et_enter_value);
        TextView result = screen.findViewById(R.id.tv_set_value);
        TestSupport.waitUntil(() -> from.getAdapter() != null && to.getAdapter() != null);
        settle();
        amount.setText("10");
        pick(from, "INR");
        pick(to, "JPY");
        String yen = String.valueOf(10 * rate("INR", "JPY"));
        TestSupport.waitUntil(() -> yen.equals(result.getText().toString()));
        settle();
        // Toasts are cleared so the one awaited below can come only from the failed request.
        ShadowToast.reset();

        // The error covers only the currency/convert endpoint, and only inside this block.
        TestSupport.withServerError("currency/convert", () -> {
            pick(to, "USD");
            TestSupport.waitUntil(() -> ctx.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        });
        // The new pair has no rate, so the old JPY result must not stay on screen. A new amount
        // still produces nothing.
        assertEquals("", result.getText().toString());
        amount.setText("2");
        assertEquals("", result.getText().toString());
    }

    @Test
    public void eventsNewestFirstOpenTheirPageAndAnEmptyListSaysSo() throws Exception {
        RecyclerView list = open(R.id.tile_events, EventsListFragment.class).getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Four events are served, newest first.
        assertEquals(4, list.getAdapter().getItemCount());
        View newest = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Deccan Festival", ((TextView) newest.findViewById(R.id.tv_event_name)).getText().toString());
        assertEquals("15 Feb 2026", ((TextView) newest.findViewById(R.id.tv_event_date)).getText().toString());
        newest.performClick();
        Fragment page = TestSupport.top(hub);
        assertTrue(page instanceof WebViewKiteFragment);
        String url = page.getArguments().getString("url");
        // The event's page URL ends with its id, and the web view must load that exact URL.
        assertTrue(url.endsWith("app/events/page?id=4"));
        assertEquals(url, shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        // Two backs leave the page and then the events list.
        back();
        back();

        // This is the JsonArray the server answers from, so emptying it changes the server's
        // reply. The finally block puts the events back for later tests.
        JsonArray events = TestSupport.server().data("misc_events").getAsJsonArray();
        JsonArray saved = events.deepCopy();
        try {
            while (events.size() > 0)
                events.remove(0);
            open(R.id.tile_events, EventsListFragment.class);
            // An empty list is reported by this toast.
            TestSupport.waitUntil(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            events.addAll(saved);
        }
    }

    @Test
    public void notificationsItemListsTheServersNotifications() {
        ((BottomNavigationView) hub.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        assertTrue(TestSupport.top(hub) instanceof NotificationFragment);
        RecyclerView list = TestSupport.top(hub).getView().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Three notifications are served. The first row shows the first item's title and body and
        // a date that is not empty.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Metro timings", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Metro services start at 6 AM on weekends.", ((TextView) first.findViewById(R.id.tv_body)).getText().toString());
        assertFalse(((TextView) first.findViewById(R.id.tv_date)).getText().toString().isEmpty());
    }

    @Test
    public void autoFareShowsTheFaresForTwoPlacesAndRefusesOver50Km() throws Exception {
        View screen = open(R.id.tile_autofare, AutoFareFragment.class).getView();
        AutoCompleteTextView boarding = screen.findViewById(R.id.atv_boarding);
        AutoCompleteTextView destination = screen.findViewById(R.id.atv_destination);
        LatLng charminar = choose(boarding, "Charminar");
        LatLng hitech = choose(destination, "Hitech City");
        screen.findViewById(R.id.ll_submit).performClick();
        // The fare dialog appears only after asynchronous work, so the test waits until it is the
        // latest dialog.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AutoFareDialog);
        Dialog fares = ShadowDialog.getLatestDialog();
        assertTrue(fares.isShowing());

        float[] metres = new float[1];
        // The expected distance is the straight-line distance between the two chosen places, in
        // metres.
        Location.distanceBetween(charminar.latitude, charminar.longitude, hitech.latitude, hitech.longitude, metres);
        JsonObject tariff = data("misc_auto_fares");
        long km = Math.round(metres[0] / 1000d);
        // This pair is one where rounding goes up, such as 12.6 km to 13. A screen that truncated
        // would show 12 and fail.
        assertTrue("the trip's distance rounds up", km > metres[0] / 1000);
        // The day fare is the base fare plus the per-km rate for each km past the base distance.
        // With a base of 30 for 2 km and 15 per km, 13 km costs 30 + 11 × 15 = 195.
        double day = tariff.get("baseFare").getAsDouble()
                + Math.max(0, km - tariff.get("baseKm").getAsDouble()) * tariff.get("perKm").getAsDouble();
        assertEquals("Day Fares : ~" + Math.round(day), ((TextView) fares.findViewById(R.id.tv_day_fare)).getText().toString());
        // The night fare scales the unrounded day fare and only then rounds.
        assertEquals("Night Fares : ~" + Math.round(day * tariff.get("nightFactor").getAsDouble()),
                ((TextView) fares.findViewById(R.id.tv_night_fare)).getText().toString());
        assertEquals("Approximate Distance : " + Math.round(metres[0] / 1000d) + " KM",
                ((TextView) fares.findViewById(R.id.tv_distance)).getText().toString());
        fares.findViewById(R.id.card_btn).performClick();
        assertFalse(fares.isShowing());

        choose(destination, "Warangal Fort");
        screen.findViewById(R.id.ll_submit).performClick();
        // A destination over 50 km away gives the validation toast and opens no new dialog, so the
        // latest dialog is still the first one.
        assertEquals(ctx.getString(R.string.auto_validation), ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> true);
        assertEquals(fares, ShadowDialog.getLatestDialog());
    }

    /** Types the name, waits for the place suggestions and picks the first, as a user does. */
    private LatLng choose(AutoCompleteTextView field, String name) {
        // Lets earlier work settle before typing.
        TestSupport.waitUntil(() -> true);
        field.setText(name);
        PlaceArrayAdapter adapter = (PlaceArrayAdapter) field.getAdapter();
        // Waits until the suggestions answer this text, not an earlier search.
        TestSupport.waitUntil(() -> adapter.getCount() > 0 && adapter.getItem(0).description.toString().startsWith(name));
        // The listener is called directly with position 0, the same click the dropdown would make.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        TestSupport.waitUntil(() -> true);
        // A separate client fetches the chosen place to get the coordinates the fares are computed
        // from. It is auto-managed by the hub under id 9.
        GoogleApiClient client = new GoogleApiClient.Builder(ctx).addApi(Places.GEO_DATA_API)
                .enableAutoManage(hub, 9, null).build();
        TestSupport.waitUntil(client::isConnected);
        LatLng place = Places.GeoDataApi.getPlaceById(client, adapter.getItem(0).placeId.toString())
                .await(1, TimeUnit.SECONDS).get(0).getLatLng();
        // Releasing the auto-managed id lets the next choose register id 9 again.
        client.stopAutoManage(hub);
        return place;
    }

    private Fragment open(int tile, Class<? extends Fragment> screen) {
        TestSupport.waitUntil(() -> true);
        TestSupport.top(hub).getView().findViewById(tile).performClick();
        Fragment top = TestSupport.top(hub);
        // An exact class match is required rather than instanceof, so a subclass screen fails.
        assertEquals(screen, top.getClass());
        return top;
    }

    private void back() {
        // Goes through the dispatcher as the system back button does, then lets the transaction
        // finish.
        hub.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.waitUntil(() -> true);
    }

    /** Lets the requests in flight answer. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms pause followed by a wait, about half a second in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            TestSupport.waitUntil(() -> true);
        }
    }

    /** Picks the first entry of that currency, as the spinner reports a pick. */
    private static void pick(Spinner spinner, String currency) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (currency.equals(spinner.getAdapter().getItem(i))) {
                // The listener is called by hand after setSelection, with the index as both
                // position and id, so the screen reacts before pick returns.
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + currency);
    }

    /** The rate the server computes from its table. */
    private static double rate(String from, String to) throws Exception {
        JsonObject rates = data("misc_currency").getAsJsonObject("rates");
        // The rates share one base, so from→to is to's rate over from's. With 80 per base unit for
        // INR and 160 for JPY, one rupee gives 2 yen.
        return rates.get(to).getAsDouble() / rates.get(from).getAsDouble();
    }

    private static JsonObject data(String name) throws Exception {
        // The path is resolved against the working directory, so the tests must run from the
        // directory holding stubs.
        return JsonParser.parseString(Files.readString(Paths.get("stubs/server/data", name + ".json"))).getAsJsonObject();
    }
}
