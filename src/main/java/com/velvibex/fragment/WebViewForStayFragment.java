/*
 * Shows the detail web page for one stay chosen earlier in the app, in a WebView with
 * pull-to-refresh. onCreateView reads the stored stay name through SPHelper, maps it through a
 * fixed switch to a page address and loads it. The inner client keeps links in the view and
 * overwrites url with each finished page, so refresh reloads the page now shown. onResume and
 * onStop swap the host toolbar title between the stay heading and the app name, which requires the
 * host to be a BottomNavigationActivity.
 */
package com.velvibex.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;

public class WebViewForStayFragment extends Fragment {

    private View rootView;
    private Context context;
    /**
     * Address to load. The switch below sets it first; after that, each page address that
     * MyBrowser sees finish replaces it, and the refresh listener reads it.
     */
    private String url;
    private SwipeRefreshLayout swiperefresh;
    String sub_places;
    private ProgressDialog dialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        context = getActivity();

        final WebView mywebview = rootView.findViewById(R.id.webView);
        // Sets the host window's progress feature to visible before the page load starts.
        getActivity().getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        mywebview.setWebViewClient(new MyBrowser());
        mywebview.getSettings().setLoadsImagesAutomatically(true);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mywebview.getSettings().setLoadsImagesAutomatically(true);
        // Cached copies are used even when expired, and the network is used only for resources
        // missing from the cache, so a refresh can show stored content.
        mywebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mywebview.getSettings().setAppCacheEnabled(true);
        mywebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Lets the loaded pages use web local storage.
        mywebview.getSettings().setDomStorageEnabled(true);
        mywebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mywebview.getSettings().setUseWideViewPort(true);
        mywebview.getSettings().setSavePassword(true);
        mywebview.getSettings().setSaveFormData(true);
        mywebview.getSettings().setEnableSmoothTransition(true);

        // The stored value is the display name of the chosen stay. The key "sp_StayPlaces" must
        // match the one used when the name was saved.
        sub_places = SPHelper.getStayTypes(context,"sp_StayPlaces");

        // Each case label is compared with equals, so the stored name must match exactly,
        // including letter case, spacing and punctuation. A name with a trailing space, for
        // example, runs no case. Adding a stay means adding one case that maps its stored name to
        // its page address.
        switch (sub_places) {
            case "Haritha Lake Resort Shamirpet":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/medchal/haritha-lake-resort-shamirpet.html";
                break;
            case "Haritha Kakatiya Hotel":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/warangal-urban/haritha-kakatiya-hotel.html";
                break;
            case "Haritha Heritage Hotel, Medak Fort":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/medak/haritha-medak-fort-resort.html";
                break;
            case "Haritha Lake View Resort Ramappa":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/jayashankar-bhoopalpally/haritha-lake-view-resort-ramappa.html";
                break;
            case "Haritha Taramati Baradari Resort":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/hyderabad/haritha-taramati-baradari-resort.html";
                break;
            case "Haritha Hotel Laknavaram":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/jayashankar-bhoopalpally/haritha-hotel-laknavaram.html";
                break;
            case "Haritha Vijay Vihar Hotel Nagarjuna Sagar":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/nalgonda/haritha-vijay-vihar-hotel-nagarjuna-sagar.html";
                break;
            case "Haritha Valley View Resort Ananthagiri Hills":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/vikarabad/haritha-valley-view-resort-ananthagiri-hills.html";
                break;
            case "Haritha Hotel Dharmapuri":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/karimnagar/haritha-hotel-dharmapuri.html";
                break;
            case "Haritha Indur Inn":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/nizamabad/haritha-indur-inn.html";
                break;
            case "Haritha Hotel Vemulawada":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/karimnagar/haritha-hotel-vemulawada.html";
                break;
            case "Haritha Hotel Jannaram":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/mancherial/haritha-hotel-jannaram.html";
                break;
            case "Haritha Lake View Resort Singur":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/medak/haritha-lake-view-resort-singur.html";
                break;
            case "Haritha Hotel Basara":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/nirmal/haritha-hotel-basara.html";
                break;
            case "Haritha Hotel Kondagattu":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/rajanna-sircilla/haritha-hotel-kondagattu.html";
                break;
            case "Haritha Hotel Somasila":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/mahabubnagar/haritha-hotel-somasila.html";
                break;
            case "Haritha Hotel Nacharam":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/medak/haritha-hotel-nacharam.html";
                break;
            case "Haritha Hotel Yadagirigutta":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/yadadri-bhuvanagiri/haritha-hotel-yadagirigutta.html";
                break;
            case "Haritha Hotel Alampur":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/jogulamba-gadwal/haritha-hotel-alampur.html";
                break;
            case "Haritha Hotel kadam":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/nirmal/haritha-hotel-kaddam.html";
                break;
            case "Haritha Hotel Jetprole":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/mahabubnagar/haritha-hotel-jetprole.html";
                break;
            case "Gadwal Haritha Hotel":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/jogulamba-gadwal/gadwal-haritha-hotel.html";
                break;
            case "Youth Hotel":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/hyderabad/youth-hostel.html";
                break;
            case "Bhadrachalam Hotels and Resorts":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/bhadradri-kothagudem/bhadrachalam-hotels-and-resorts.html";
                break;
            case "Hotel Haritha Plaza Begumpet":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/hyderabad/hotel-haritha-plaza-begumpet.html";
                break;
            case "Haritha Hotel Keesaragutta":
                url = "https://telanganatourism.gov.in/partials/stay-iexplore-mobile/rangareddy/haritha-hotel-keesaragutta.html";
                break;

        }

        mywebview.loadUrl(url);
        // The layout is looked up after loading starts. MyBrowser reads this field only in
        // onPageFinished, which the WebView delivers on the main thread after onCreateView has
        // returned.
        swiperefresh =  rootView.findViewById(R.id.swiperefresh);
        // A swipe reloads url as it stands at that moment, which is not necessarily the value the
        // switch chose, because onPageFinished keeps rewriting it.
        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                       mywebview.loadUrl(url);
                    }
                }
        );
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity())
                .setToolbarTitle(""+getActivity().getResources().getString(R.string.stay));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity())
                .setToolbarTitle(""+getResources().getString(R.string.app_name));
    }
    /**
     * Web client that keeps navigation in place, logs load errors and ends the refresh spinner.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error description and failing address are only logged under the "http" tag;
            // nothing else is done here.
            Log.w("http", description+"....."+failingUrl);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            swiperefresh.setRefreshing(false);
            // Example: the stay page loads, the user follows a link to page B and B finishes, so
            // url now holds B and a swipe reloads B rather than the stay page.
            WebViewForStayFragment.this.url = url;
            super.onPageFinished(view, url);
        }
    }
}
