/*
 * Robolectric tests drive BottomNavigationActivity through the home cards, the places lists, a
 * place's info, description and photo screens, and the stay tile, with the test server from
 * TestSupport.startServer answering requests. Each test writes the login preference, builds a
 * fresh activity, then chains the helpers: card taps a home card, list waits for that screen's
 * adapter, open finds a row by its name and taps it, and info waits until the place's heading is
 * filled. After every tap, the next screen is read as TestSupport.top(hub). Lists, places, images
 * and toasts can all appear after the tap, so most reads go through TestSupport.waitUntil before
 * asserting.
 */
package com.velvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velvibex.adapter.PopularPlacesRVAdapter;
import com.velvibex.fragment.BusDashboardFragment;
import com.velvibex.fragment.MMTSDashboardFragment;
import com.velvibex.fragment.MetroDashBoardFragment;
import com.velvibex.fragment.PoliceDashboardFragment;
import com.velvibex.fragment.PopularPlaceDescriptionFragmet;
import com.velvibex.fragment.PopularPlaceForestFragmet;
import com.velvibex.fragment.PopularPlaceImagesFragmet;
import com.velvibex.fragment.PopularPlaceInfoFragmet;
import com.velvibex.fragment.PopularPlaceSubTypeFragmet;
import com.velvibex.fragment.StayFragment;
import com.velvibex.fragment.WebViewForStayForDivineDescFragment;
import com.velvibex.fragment.WebViewForStayFragment;
import com.velvibex.fragment.WebViewFragment;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.network.RetrofitClient;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Places from the home's cards, place info and photos, and stays from the Stay tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlacesTest {
    /**
     * Root of every stay page URL; the stay tests expect it followed by a district segment and the
     * page name.
     */
    private static final String STAY_PAGES = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/";
    private Context ctx;
    /**
     * Activity under test, built again in setUp for every test, so no fragment or back stack
     * carries over between tests.
     */
    private BottomNavigationActivity hub;

    @Before
    public void setUp() {
        // The server is started before the activity is built, because the waits in each test
        // expect places, lists and images to come from it.
        TestSupport.startServer();
        ctx = RuntimeEnvironment.getApplication();
        // Written before the activity is built, so the activity already finds the login-details
        // key set to "skip" during setup().
        SPHelper.setSP(ctx, ctx.getString(R.string.pref_login_details), "skip");
        // setup() takes the activity through create, start and resume, so its first fragment is on
        // top when card() looks for rv_cards.
        hub = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
    }

    // ---- places list

    @Test
    public void aCategoryCardListsItsFamilyNarrowedBySearchAndATapOpensThePlace() {
        Fragment places = card(Utils.MAIN_PLACES.MAIN_HERITAGE);
        assertTrue(places instanceof PopularPlaceSubTypeFragmet);
        RecyclerView list = list(places);
        // Nine heritage places come from the server before any search is typed.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Heritage", title());

        EditText search = places.getView().findViewById(R.id.etSearch);
        // Upper-case "FORT" still matches names such as "Golconda Fort", so the search ignores
        // case, and the four matches keep their order in the full list.
        search.setText("FORT");
        assertEquals(Arrays.asList("Golconda Fort", "Warangal Fort", "Bhongir Fort", "Medak Fort"), names(list));
        // Clearing the text must bring back all nine rows, not just the last matches.
        search.setText("");
        assertEquals(9, list.getAdapter().getItemCount());

        View info = info(open(list, "Golconda Fort"));
        assertEquals("Golconda Fort", text(info, R.id.tv_destination_heading));
        // The action bar keeps the family's title after a place is opened from that family.
        assertEquals("Heritage", title());
    }

    @Test
    public void theAdaptersFilterNarrowsTheListAndAnEmptyTextShowsAllAgain() {
        RecyclerView list = list(card(Utils.MAIN_PLACES.MAIN_HERITAGE));
        // The filter is called directly here, with lower-case text, and must give the same four
        // rows that typing "FORT" gives.
        PopularPlacesRVAdapter adapter = (PopularPlacesRVAdapter) list.getAdapter();
        adapter.filter("fort");
        assertEquals(Arrays.asList("Golconda Fort", "Warangal Fort", "Bhongir Fort", "Medak Fort"), names(list));
        adapter.filter("");
        assertEquals(9, adapter.getItemCount());
    }

    @Test
    public void aForestGroupListsItsPlacesAndAnAmusementPlaceOpensItsPage() {
        // Tapping a group row such as "Eco tourism spots" opens a forest screen that lists that
        // group's places, not a place screen.
        Fragment group = open(list(card(Utils.MAIN_PLACES.MAIN_FOREST)), "Eco tourism spots");
        assertTrue(group instanceof PopularPlaceForestFragmet);
        RecyclerView members = list(group);
        assertEquals(Arrays.asList("Laknavaram Lake", "Bogatha Waterfall", "Pandavula Gutta", "Octopus View Point"), names(members));
        assertEquals("Forest", title());

        // Two pops step back past the group screen and the forest list, so the home cards are on
        // top again when card() looks for rv_cards.
        hub.getSupportFragmentManager().popBackStackImmediate();
        hub.getSupportFragmentManager().popBackStackImmediate();
        Fragment page = open(list(card(Utils.MAIN_PLACES.MAIN_AMUSEMENT)), "Ramoji Film City");
        assertTrue(page instanceof WebViewFragment);
        // An amusement place opens a web page whose URL is the server root plus "tgapp".
        assertEquals(RetrofitClient.serverRoot() + "tgapp", loaded(page));
    }

    @Test
    public void anUnknownSubTypeOpensTheInfoScreen() {
        // Nature codes have no case of their own in PopularPlacesRVAdapter.
        Fragment place = open(list(card(Utils.MAIN_PLACES.MAIN_NATURE)), "Hussain Sagar");
        assertTrue(place instanceof PopularPlaceInfoFragmet);
        assertEquals("Hussain Sagar", text(info(place), R.id.tv_destination_heading));
    }

    @Test
    public void anEmptyListSaysNoRecordsFound() {
        // Stored as a raw string rather than through setSubTypes; the forest screen built next
        // reads this key, finds no places and must toast "No Records Found" without ever setting
        // an adapter.
        SPHelper.setSP(ctx, "sp_subPlaces", "SUB_F_NONE");
        Fragment empty = new PopularPlaceForestFragmet();
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.container, empty).commitNow();
        TestSupport.waitUntil(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) empty.getView().findViewById(R.id.recycler_view)).getAdapter());
    }

    // ---- place description

    @Test
    public void anArtShowsItsBannerAndItsPageAndEveryNamedPageExists() throws Exception {
        // An art row opens the description screen, which loads a local HTML asset named after the
        // art.
        Fragment art = open(list(card(Utils.MAIN_PLACES.MAIN_ART)), "Bidriware");
        assertTrue(art instanceof PopularPlaceDescriptionFragmet);
        assertEquals("file:///android_asset/html/art_bidri.html", loaded(art));
        assertTrue(asset("html/art_bidri.html").contains("Bidriware"));
        ImageView banner = art.getView().findViewById(R.id.iv_banner);
        // The banner image arrives after the screen is shown, so the test waits for a drawable
        // instead of checking it at once.
        TestSupport.waitUntil(() -> banner.getDrawable() != null);
        assertEquals("Arts and crafts", title());
        // The action bar shows the family ("Arts and crafts") while the collapsing toolbar shows
        // the place itself.
        assertEquals("Bidriware", ((CollapsingToolbarLayout) art.getView().findViewById(R.id.collapsing_toolbar)).getTitle().toString());

        for (Utils.SUB_PLACES sub : Utils.SUB_PLACES.values()) {
            SPHelper.setSubTypes(ctx, "sp_subPlaces", sub);
            Fragment page = new PopularPlaceDescriptionFragmet();
            hub.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
            String url = loaded(page);
            assertTrue(sub + " " + url, asset(url.substring("file:///android_asset/".length())).contains("<h2>"));
        }
    }

    @Test
    public void kinnerasaniLoadsItsOwnPage() throws Exception {
        // Stored through setSubTypes, as the description screen reads it, to check that this one
        // place maps to its own asset page.
        SPHelper.setSubTypes(ctx, "sp_subPlaces", Utils.SUB_PLACES.SUB_N_KINNER);
        Fragment page = new PopularPlaceDescriptionFragmet();
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
        assertEquals("file:///android_asset/html/n_kinnersani.html", loaded(page));
        assertTrue(asset("html/n_kinnersani.html").contains("Kinnerasani"));
    }

    // ---- place info

    @Test
    public void placeInfoShowsTextContactsStaysEmergencyNumbersNearByPlacesAndImages() {
        View info = info(open(list(card(Utils.MAIN_PLACES.MAIN_HERITAGE)), "Charminar"));
        String descr = "The four minarets built in 1591 by Muhammad Quli Qutb Shah.";
        assertEquals(descr, text(info, R.id.tv_destination_desc));
        // Read more appends the rest of the text after the short description, and read less brings
        // back exactly the short one.
        info.findViewById(R.id.read_more_tv).performClick();
        assertTrue(text(info, R.id.tv_destination_desc).startsWith(descr + " The monument is the heart"));
        info.findViewById(R.id.read_less_tv).performClick();
        assertEquals(descr, text(info, R.id.tv_destination_desc));
        assertEquals("9 AM to 5:30 PM", text(info, R.id.temple_timing_tv));
        assertEquals("Laad Bazaar and Patthargatti.", text(info, R.id.shopping_tv));

        RecyclerView contacts = info.findViewById(R.id.contacts_rv);
        assertEquals("040-23450201", text(row(contacts, 0), R.id.tv_contact_number));
        RecyclerView emergency = info.findViewById(R.id.emergency_rv);
        // Five emergency numbers are listed, the police control room as the fifth row.
        assertEquals(5, emergency.getAdapter().getItemCount());
        assertEquals("Hyderabad police control room", text(row(emergency, 4), R.id.tv_emergency_name));
        // Tapping the first emergency row must start an ACTION_CALL to tel:100; Robolectric
        // records the started intent, and getNextStartedActivity returns it.
        row(emergency, 0).performClick();
        Intent call = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:100", call.getDataString());

        List<String> near = names(info.findViewById(R.id.near_by_rv));
        // Nineteen near-by places are listed, Mecca Masjid first; names() scrolls through each
        // row, so all nineteen are read even if they do not fit on screen.
        assertEquals(19, near.size());
        assertEquals("Mecca Masjid", near.get(0));
        assertEquals(3, ((ViewPager) info.findViewById(R.id.pager)).getAdapter().getCount());

        RecyclerView stays = info.findViewById(R.id.stay_rv);
        assertEquals(3, stays.getAdapter().getItemCount());
        // Only the name text of the stay row is tapped; it opens the divine stay web page for that
        // resort under the hyderabad path.
        row(stays, 0).findViewById(R.id.stay_name_tv).performClick();
        Fragment stay = TestSupport.top(hub);
        assertTrue(stay instanceof WebViewForStayForDivineDescFragment);
        assertEquals(STAY_PAGES + "hyderabad/haritha-taramati-baradari-resort.html", loaded(stay));
    }

    /**
     * The shadow below makes Geocoder.getFromLocation return null, and the info screen must still
     * open and show the place's heading.
     */
    @Test
    @Config(shadows = PlacesTest.GeocoderWithoutBackend.class)
    public void placeInfoOpensWhenTheGeocoderHasNoBackend() {
        View info = info(open(list(card(Utils.MAIN_PLACES.MAIN_HERITAGE)), "Charminar"));
        assertEquals("Charminar", text(info, R.id.tv_destination_heading));
    }

    @Test
    public void nearByPlacesAreListedOnceAndOpenThatPlace() {
        // The server lists Laknavaram Lake once per family it is in (nature, forest, boating).
        View info = info(open(list(card(Utils.MAIN_PLACES.MAIN_DIVINE)), "Ramappa Temple"));
        RecyclerView near = info.findViewById(R.id.near_by_rv);
        // Laknavaram Lake shows once even though the server lists it three times, and Ramappa
        // Temple has no contacts, so its contact card is hidden.
        assertEquals(Arrays.asList("Laknavaram Lake", "Pandavula Gutta", "Pakhal Lake"), names(near));
        assertEquals(View.GONE, info.findViewById(R.id.cv_contact).getVisibility());

        // Row 1 is Pandavula Gutta; tapping it opens another info screen on top, and the title
        // stays the family's, "Divine".
        row(near, 1).findViewById(R.id.rl_card_background).performClick();
        Fragment other = TestSupport.top(hub);
        assertTrue(other instanceof PopularPlaceInfoFragmet);
        assertEquals("Pandavula Gutta", text(info(other), R.id.tv_destination_heading));
        assertEquals("Divine", title());
    }

    @Test
    public void closingPlaceInfoEndsItsImageCarousel() {
        // Threads alive before the place opens are noted, so only threads started by opening it
        // are left after removeAll.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        info(open(list(card(Utils.MAIN_PLACES.MAIN_HERITAGE)), "Charminar"));
        Set<Thread> carousel = new HashSet<>(Thread.getAllStackTraces().keySet());
        carousel.removeAll(before);
        // java.util.Timer names its thread "Timer-" plus a number; exactly one such new thread
        // must exist, the image carousel's.
        carousel.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        assertEquals(1, carousel.size());

        hub.getSupportFragmentManager().popBackStackImmediate();
        // Popping the info screen must end that timer thread; the test waits until it is no longer
        // alive.
        TestSupport.waitUntil(() -> !carousel.iterator().next().isAlive());
    }

    @Test
    public void placeInfoGivesDirectionsAndItsMenuOpensPoliceMetroMmtsAndBus() {
        Fragment place = open(list(card(Utils.MAIN_PLACES.MAIN_WILDLIFE)), "KBR National Park");
        View info = info(place);
        info.findViewById(R.id.iv_direction_map).performClick();
        Intent directions = null;
        // The directions tap may start more than one activity, so every recorded intent is drained
        // and the last ACTION_VIEW one is kept.
        for (Intent started; (started = shadowOf(hub).getNextStartedActivity()) != null; )
            if (Intent.ACTION_VIEW.equals(started.getAction()))
                directions = started;
        assertNotNull(directions);
        // The destination in the map URL is the place's latitude and longitude, 17.4239 and 78.42.
        assertTrue(directions.getDataString().contains("&daddr=17.4239,78.42&"));

        // fabs[i] must open screens[i]: fab1 police, fab2 metro, fab3 MMTS, fab4 bus.
        int[] fabs = {R.id.fab1, R.id.fab2, R.id.fab3, R.id.fab4};
        Class<?>[] screens = {PoliceDashboardFragment.class, MetroDashBoardFragment.class, MMTSDashboardFragment.class, BusDashboardFragment.class};
        for (int i = 0; i < fabs.length; i++) {
            View fab = info.findViewById(fabs[i]);
            // In each round the fab is hidden until the settings button is tapped, including after
            // the previous round's screen was popped.
            assertEquals(View.GONE, fab.getVisibility());
            info.findViewById(R.id.fabSetting).performClick();
            assertEquals(View.VISIBLE, fab.getVisibility());
            fab.performClick();
            assertEquals(screens[i], TestSupport.top(hub).getClass());
            hub.getSupportFragmentManager().popBackStackImmediate();
            // The pop must return to the very same place fragment instance, not a rebuilt one, so
            // the next round still uses the views held in info.
            assertTrue(TestSupport.top(hub) == place);
        }
    }

    // ---- place photos

    @Test
    public void placeImagesShowThePhotosOfThePlacesReplacement() {
        View info = info(open(list(card(Utils.MAIN_PLACES.MAIN_HERITAGE)), "Golconda Fort"));
        info.findViewById(R.id.cv_images).performClick();
        Fragment photos = TestSupport.top(hub);
        assertTrue(photos instanceof PopularPlaceImagesFragmet);
        RecyclerView grid = photos.getView().findViewById(R.id.rv_place_image);
        // The photo grid gets its adapter only after the photos arrive, and three photos are
        // expected for Golconda Fort.
        TestSupport.waitUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        ImageView photo = row(grid, 2).findViewById(R.id.iv_place_image);
        TestSupport.waitUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void placeImagesAskForTheChosenPlace() {
        // The Places replacement has no photos under Charminar's id.
        View info = info(open(list(card(Utils.MAIN_PLACES.MAIN_HERITAGE)), "Charminar"));
        info.findViewById(R.id.cv_images).performClick();
        // The photo screen must ask for the chosen place; with no photos under Charminar's id it
        // toasts and leaves the grid without an adapter.
        RecyclerView grid = TestSupport.top(hub).getView().findViewById(R.id.rv_place_image);
        TestSupport.waitUntil(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(grid.getAdapter());
    }

    // ---- stays

    @Test
    public void stayTileListsTheStaysByDistrictAndEachOpensItsPage() {
        TestSupport.top(hub).getView().findViewById(R.id.tile_stay).performClick();
        Fragment stays = TestSupport.top(hub);
        assertTrue(stays instanceof StayFragment);
        assertEquals(ctx.getString(R.string.stay), title());
        ExpandableListView districts = stays.getView().findViewById(R.id.stay_district_expandable_lv);
        ExpandableListAdapter adapter = districts.getExpandableListAdapter();
        // Seventeen district groups, holding twenty-six stays in all, counted below.
        assertEquals(17, adapter.getGroupCount());

        int count = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // The page path names the district the stay is listed under.
            String district = text(adapter.getGroupView(g, false, null, districts), android.R.id.text1);
            // The district's shown text, lower-cased with spaces made hyphens, is the path
            // segment; a group reading "Hyderabad" gives STAY_PAGES + "hyderabad/".
            String path = STAY_PAGES + district.toLowerCase().replace(' ', '-') + "/";
            for (int c = 0; c < adapter.getChildrenCount(g); c++, count++) {
                Fragment list = TestSupport.top(hub);
                // The list view is looked up again from the top fragment each round, after the
                // previous round's page was popped, rather than reused from before the loop.
                ExpandableListView lv = list.getView().findViewById(R.id.stay_district_expandable_lv);
                // The group must be expanded, because a child in a collapsed group has no flat
                // list position to click.
                lv.expandGroup(g);
                View child = adapter.getChildView(g, c, false, null, lv);
                lv.performItemClick(child, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                Fragment page = TestSupport.top(hub);
                assertTrue(page instanceof WebViewForStayFragment);
                // The tapped stay's name is stored under "sp_StayPlaces", and it must equal the
                // child's shown text.
                assertEquals(text(child, android.R.id.text1), SPHelper.getStayTypes(ctx, "sp_StayPlaces"));
                assertTrue(loaded(page), loaded(page).startsWith(path));
                hub.getSupportFragmentManager().popBackStackImmediate();
            }
        }
        assertEquals(26, count);
    }

    // ---- helpers

    /** A geocoder with no backend service, whose lookups answer null. */
    @Implements(Geocoder.class)
    public static class GeocoderWithoutBackend {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return null;
        }
    }

    /** Taps the home's card of that family. */
    private Fragment card(Utils.MAIN_PLACES family) {
        RecyclerView cards = TestSupport.top(hub).getView().findViewById(R.id.rv_cards);
        // The card's adapter position is the family's ordinal, so the home cards must come in the
        // order MAIN_PLACES declares them.
        int i = family.ordinal();
        cards.scrollToPosition(i);
        // The card is scrolled to and waited for, since a view holder exists only once its
        // position is laid out.
        TestSupport.waitUntil(() -> cards.findViewHolderForAdapterPosition(i) != null);
        cards.findViewHolderForAdapterPosition(i).itemView.performClick();
        return TestSupport.top(hub);
    }

    private static RecyclerView list(Fragment places) {
        RecyclerView list = places.getView().findViewById(R.id.recycler_view);
        // The places screen sets its adapter only once the list has arrived, so callers get a list
        // whose rows can be read.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the row laid out, since findViewHolderForAdapterPosition returns
        // null for a position that is not.
        list.scrollToPosition(position);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView list) {
        // The same always-true wait that title() uses runs before rows are read, so the filter
        // tests read the rows after the new text was applied.
        TestSupport.waitUntil(() -> true);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(text(row(list, i), R.id.tv_name));
        return names;
    }

    /** Taps the place of that name in a places list. */
    private Fragment open(RecyclerView list, String name) {
        // The first row of that name is used; a missing name fails with the name as the message.
        int i = names(list).indexOf(name);
        assertTrue(name, i >= 0);
        // The card background is tapped, not the row view, since the tap is handled on that inner
        // layout.
        row(list, i).findViewById(R.id.rl_card_background).performClick();
        return TestSupport.top(hub);
    }

    /** The info screen's view once the place has arrived. */
    private static View info(Fragment place) {
        View view = place.getView();
        // The heading is empty until the place's data arrives, so waiting on it makes every other
        // field safe to read.
        TestSupport.waitUntil(() -> !text(view, R.id.tv_destination_heading).isEmpty());
        return view;
    }

    private static String loaded(Fragment page) {
        // The description screen holds its page in description_wv and every other web screen in
        // webView.
        WebView web = page.getView().findViewById(page instanceof PopularPlaceDescriptionFragmet ? R.id.description_wv : R.id.webView);
        // The shadow returns the last URL given to the WebView, which the tests compare as the
        // opened page.
        return shadowOf(web).getLastLoadedUrl();
    }

    private String asset(String path) throws Exception {
        // Assets are read whole as UTF-8 text, and the stream is closed even when the read fails.
        try (InputStream in = ctx.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String title() {
        TestSupport.waitUntil(() -> true);
        // String.valueOf gives "null" rather than throwing when the action bar has no title.
        return String.valueOf(hub.getSupportActionBar().getTitle());
    }

    private static String text(View view, int id) {
        // The id must name a TextView in that view, or the cast or the lookup fails the test.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
