/*
 * Checks the launcher's routing and the hub's home screen under Robolectric against the stub
 * server. The splash screen chooses the login screen or the hub by whether a login is stored in
 * preferences. The other tests build the hub with the stored login skip, wait until the home
 * fragment is on top, and then drive the bottom navigation, the card slider and the home tiles,
 * checking the fragment on top and the action bar title after each step.
 */
package com.velvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvibex.fragment.AboutUsMainFragment;
import com.velvibex.fragment.AutoFareFragment;
import com.velvibex.fragment.BusDashboardFragment;
import com.velvibex.fragment.CurrencyConverterFragment;
import com.velvibex.fragment.EventsListFragment;
import com.velvibex.fragment.HomeFragment;
import com.velvibex.fragment.MMTSDashboardFragment;
import com.velvibex.fragment.MetroDashBoardFragment;
import com.velvibex.fragment.MyProfileFragment;
import com.velvibex.fragment.NotificationFragment;
import com.velvibex.fragment.PackagesFragment;
import com.velvibex.fragment.PoliceDashboardFragment;
import com.velvibex.fragment.PopularPlaceSubTypeFragmet;
import com.velvibex.fragment.StayFragment;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.main.LoginActivity;
import com.velvibex.main.MyService;
import com.velvibex.main.SplashActivity;
import com.velvibex.utils.SPHelper;
import com.velvibex.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Start, and the hub with its home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    /**
     * The Robolectric application, used for strings, resources and preferences.
     */
    private Context ctx;
    /**
     * The preference key under which the login is stored, read from a string resource.
     */
    private String loginKey;

    @Before
    public void setUp() {
        TestSupport.startServer();
        ctx = RuntimeEnvironment.getApplication();
        loginKey = ctx.getString(R.string.pref_login_details);
    }

    /**
     * With no stored login the splash starts its service and the login screen; once a login is
     * stored it opens the hub, and in both cases it finishes itself.
     */
    @Test
    public void launcherOpensLoginUntilALoginIsStoredThenTheHub() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MyService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SPHelper.setSP(ctx, loginKey, "skip");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BottomNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The hub is built from the very intent the splash started, and home is its first screen.
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class, next).setup().get();
        assertTrue(TestSupport.top(hub) instanceof HomeFragment);
    }

    @Test
    public void bottomItemsSwitchScreensAndTitles() {
        BottomNavigationActivity hub = hub();
        BottomNavigationView navigation = hub.findViewById(R.id.navigation);
        // The bottom bar holds three items; home shows the app name as the title, profile shows
        // its own title, and notifications keeps the app name.
        assertEquals(3, navigation.getMenu().size());
        assertEquals(ctx.getString(R.string.app_name), title(hub));

        navigation.setSelectedItemId(R.id.navigation_profile);
        assertTrue(TestSupport.top(hub) instanceof MyProfileFragment);
        assertEquals(ctx.getString(R.string.my_profile), title(hub));

        navigation.setSelectedItemId(R.id.navigation_notifications);
        assertTrue(TestSupport.top(hub) instanceof NotificationFragment);
        assertEquals(ctx.getString(R.string.app_name), title(hub));

        navigation.setSelectedItemId(R.id.navigation_home);
        assertTrue(TestSupport.top(hub) instanceof HomeFragment);
    }

    @Test
    public void cardSliderShowsEveryCategoryThroughCardsUpdaterAndOpensItsPlaces() {
        BottomNavigationActivity hub = hub();
        RecyclerView cards = TestSupport.top(hub).getView().findViewById(R.id.rv_cards);
        String[] titles = ctx.getResources().getStringArray(R.array.main_places);
        // Each category in the enum has one title in the string array and one card in the slider.
        assertEquals(Utils.MAIN_PLACES.values().length, titles.length);
        assertEquals(titles.length, cards.getAdapter().getItemCount());

        CardView first = (CardView) cards.getLayoutManager().findViewByPosition(0);
        assertEquals(titles[0], ((TextView) first.findViewById(R.id.tv_card_title)).getText().toString());
        // The first card's second child is fully transparent while that card is the active one.
        assertEquals(0f, first.getChildAt(1).getAlpha(), 0.001f);

        // Once the first card has slid left of the active place, CardsUpdater shades it.
        cards.scrollBy(first.getWidth() / 2, 0);
        TestSupport.waitUntil(() -> true);
        assertTrue(first.getChildAt(1).getAlpha() > 0f);
        assertEquals(1f, first.getAlpha(), 0.001f);

        View second = cards.getLayoutManager().findViewByPosition(1);
        assertEquals(titles[1], ((TextView) second.findViewById(R.id.tv_card_title)).getText().toString());
        second.performClick();
        Fragment places = TestSupport.top(hub);
        assertTrue(places instanceof PopularPlaceSubTypeFragmet);
        // Tapping the second card opens the place list, with the second category passed as the
        // mainPlace argument.
        assertEquals(Utils.MAIN_PLACES.values()[1], places.getArguments().getSerializable("mainPlace"));
    }

    @Test
    public void eachTileOpensItsScreenAndBackReturnsHome() {
        BottomNavigationActivity hub = hub();
        // Pairs each home tile's id with the fragment class it must open; the check compares exact
        // classes, so a subclass would fail.
        Object[][] tiles = {
                {R.id.tile_metro, MetroDashBoardFragment.class}, {R.id.tile_mmts, MMTSDashboardFragment.class},
                {R.id.tile_bus, BusDashboardFragment.class}, {R.id.tile_police, PoliceDashboardFragment.class},
                {R.id.tile_stay, StayFragment.class}, {R.id.tile_packages, PackagesFragment.class},
                {R.id.tile_events, EventsListFragment.class}, {R.id.tile_currency, CurrencyConverterFragment.class},
                {R.id.tile_autofare, AutoFareFragment.class}, {R.id.tile_about, AboutUsMainFragment.class}};
        for (Object[] tile : tiles) {
            TestSupport.top(hub).getView().findViewById((Integer) tile[0]).performClick();
            assertEquals(tile[1], TestSupport.top(hub).getClass());
            // Back must return home after each tile, so every tile is clicked from the home
            // screen.
            hub.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(TestSupport.top(hub) instanceof HomeFragment);
        }

        // The title follows the open screen: bus while the bus screen is open, then the app name
        // again after back.
        TestSupport.top(hub).getView().findViewById(R.id.tile_bus).performClick();
        assertEquals(ctx.getString(R.string.bus), title(hub));
        hub.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(ctx.getString(R.string.app_name), title(hub));
    }

    private BottomNavigationActivity hub() {
        // Stores skip as the login, so the hub opens with no account, and waits until home is on
        // top.
        SPHelper.setSP(ctx, loginKey, "skip");
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        TestSupport.waitUntil(() -> TestSupport.top(hub) instanceof HomeFragment);
        return hub;
    }

    private static String title(BottomNavigationActivity hub) {
        // Waits first, so the title read is the one after the last change of screen.
        TestSupport.waitUntil(() -> true);
        return String.valueOf(hub.getSupportActionBar().getTitle());
    }
}
