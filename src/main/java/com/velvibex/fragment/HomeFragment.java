/*
 * Builds the home screen once and keeps the inflated view for later returns. init finds the ten
 * service tiles and makes this fragment their click listener. populateData sets up the card
 * slider, whose adapter pairs each MAIN_PLACES constant with a title from the main_places string
 * array by position. A tile click picks a fragment in onClick, and a card click builds a
 * PopularPlaceSubTypeFragmet carrying its place family; both then go through openScreen.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ramotion.cardslider.CardSliderLayoutManager;
import com.velvibex.R;
import com.velvibex.cards.CardsUpdater;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.Utils;

/**
 * The home: a card slider with one card per place family (a tap lists that family's places), and
 * a tile for each city service. Every screen opens in R.id.container on the back stack.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    Context context;
    View rootView;
    private RecyclerView rv_cards;
    private LinearLayout tile_metro, tile_mmts, tile_bus, tile_police, tile_stay, tile_packages, tile_events,
            tile_currency, tile_autofare, tile_about;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached, so a return from the back stack keeps the slider where it was.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            context = getActivity();
            // init must run first, because populateData uses rv_cards, which init looks up.
            init();
            populateData();
        }
        return rootView;
    }

    /**
     * Every tile shares this fragment as its listener, so onClick tells them apart by view id.
     */
    private void init() {
        rv_cards = rootView.findViewById(R.id.rv_cards);
        tile_metro = rootView.findViewById(R.id.tile_metro);
        tile_mmts = rootView.findViewById(R.id.tile_mmts);
        tile_bus = rootView.findViewById(R.id.tile_bus);
        tile_police = rootView.findViewById(R.id.tile_police);
        tile_stay = rootView.findViewById(R.id.tile_stay);
        tile_packages = rootView.findViewById(R.id.tile_packages);
        tile_events = rootView.findViewById(R.id.tile_events);
        tile_currency = rootView.findViewById(R.id.tile_currency);
        tile_autofare = rootView.findViewById(R.id.tile_autofare);
        tile_about = rootView.findViewById(R.id.tile_about);

        tile_metro.setOnClickListener(this);
        tile_mmts.setOnClickListener(this);
        tile_bus.setOnClickListener(this);
        tile_police.setOnClickListener(this);
        tile_stay.setOnClickListener(this);
        tile_packages.setOnClickListener(this);
        tile_events.setOnClickListener(this);
        tile_currency.setOnClickListener(this);
        tile_autofare.setOnClickListener(this);
        tile_about.setOnClickListener(this);
    }

    private void populateData() {
        // Pixel offset of the active card's left edge, read from a dimension resource.
        // CardsUpdater is passed as the slider's view updater.
        int activeCardLeft = getResources().getDimensionPixelSize(R.dimen.home_card_left);
        rv_cards.setLayoutManager(new CardSliderLayoutManager(context, activeCardLeft, new CardsUpdater()));
        // The card count comes from the enum and the titles from the array, matched by index. So
        // main_places needs at least one entry per MAIN_PLACES constant, or binding runs past the
        // end of the array.
        rv_cards.setAdapter(new CardsAdapter(getResources().getStringArray(R.array.main_places)));
    }

    @Override
    public void onClick(View v) {
        // Stays null for an id the switch doesn't list, and then nothing opens.
        Fragment newFrag = null;

        switch (v.getId()) {
            case R.id.tile_metro:
                newFrag = new MetroDashBoardFragment();
                break;
            case R.id.tile_mmts:
                newFrag = new MMTSDashboardFragment();
                break;
            case R.id.tile_bus:
                newFrag = new BusDashboardFragment();
                break;
            case R.id.tile_police:
                newFrag = new PoliceDashboardFragment();
                break;
            case R.id.tile_stay:
                newFrag = new StayFragment();
                break;
            case R.id.tile_packages:
                newFrag = new PackagesFragment();
                break;
            case R.id.tile_events:
                newFrag = new EventsListFragment();
                break;
            case R.id.tile_currency:
                newFrag = new CurrencyConverterFragment();
                break;
            case R.id.tile_autofare:
                newFrag = new AutoFareFragment();
                break;
            case R.id.tile_about:
                newFrag = new AboutUsMainFragment();
                break;
        }

        if (newFrag != null)
            openScreen(newFrag);
    }

    /** A card's tap: the places of that family, as AboutUsMainFragment opens arts and festivals. */
    private void openPlaces(Utils.MAIN_PLACES mainPlace) {
        // The enum goes in under the key "mainPlace"; enum constants are Serializable, so no
        // wrapper is needed.
        Fragment newFrag = new PopularPlaceSubTypeFragmet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mainPlace", mainPlace);
        newFrag.setArguments(bundle);
        openScreen(newFrag);
    }

    private void openScreen(Fragment newFrag) {
        // The cast requires the host to be a FragmentActivity.
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Only an enter animation is set; 0 means the outgoing screen leaves without one.
        transaction.setCustomAnimations(R.anim.slide_in_right, 0);
        // The class name tags the back-stack entry. Back pops the new screen and brings this
        // fragment back, and its cached rootView keeps its state.
        transaction.addToBackStack(newFrag.getClass().getName());
        transaction.replace(R.id.container, newFrag);
        transaction.commit();
    }

    @Override
    public void onResume() {
        // Each return to home sets the toolbar back to the app name.
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }

    /** One CardView per place family: child 0 holds the title, child 1 is the shadow CardsUpdater fades. */
    private class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.CardHolder> {
        /**
         * values() gives the constants in declaration order, so card i is the i-th constant.
         */
        private final Utils.MAIN_PLACES[] places = Utils.MAIN_PLACES.values();
        private final String[] titles;

        CardsAdapter(String[] titles) {
            this.titles = titles;
        }

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            final Utils.MAIN_PLACES mainPlace = places[position];
            holder.tv_card_title.setText(titles[position]);
            // The listener is set on every bind, since a recycled holder would otherwise keep the
            // previous card's place.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlaces(mainPlace);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The card count follows the enum, so extra titles are never shown.
            return places.length;
        }

        class CardHolder extends RecyclerView.ViewHolder {
            TextView tv_card_title;

            CardHolder(View itemView) {
                super(itemView);
                tv_card_title = itemView.findViewById(R.id.tv_card_title);
            }
        }
    }
}
