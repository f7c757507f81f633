/*
 * Shows one of a fixed set of outside or bundled web pages in a WebView with pull-to-refresh,
 * chosen by a code stored through SPHelper under "sp_subPlaces". The toolbar title is read from
 * stored preferences in onCreateView and applied in onResume, then replaced by the app name in
 * onStop, so the host must be a BottomNavigationActivity. The inner client keeps links in the view
 * and records each finished page in url, which the refresh listener reloads.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvibex.network.RetrofitClient;
import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;

public class WebViewFragment extends Fragment {

    private View rootView;
    private Context context;
    private String url;
    private SwipeRefreshLayout swiperefresh;
    String sub_places;
    /**
     * Default title. onCreateView replaces it with the stored "toolbarname" value before onResume
     * reads it.
     */
    private String toolbarname = "i Explore Telangana";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        context = getActivity();

        final WebView mywebview = rootView.findViewById(R.id.webView);
        mywebview.setWebViewClient(new MyBrowser());

        toolbarname =  SPHelper.getSubTypes(context,"toolbarname");

        // Only image loading, JavaScript and scrollbar style are set here; caching and storage
        // keep the WebView defaults.
        mywebview.getSettings().setLoadsImagesAutomatically(true);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        sub_places = SPHelper.getSP(context, "sp_subPlaces");

        // Codes are matched exactly with equals. Most map to fixed addresses, one is built from
        // the network client's server root, and one opens an HTML page bundled in the app's
        // assets.
        switch (sub_places) {
            case "SUB_AM_JALAVIHAR":
                url = "http://jalavihar.in/";
                break;
            case "TOUR_CUSTOMIZED_SHOW":
                url = "https://telanganatourism.gov.in/customized-tours/";
                break;
            case "SUB_AM_RAMOJI":
                // The address is the network client's server root with "tgapp" appended directly;
                // no separator is added here.
                url = RetrofitClient.serverRoot() + "tgapp";
                break;
            case "TOUR_SOUNDS_LIGHT_SHOW":
                url = "https://www.telanganatourism.gov.in/partials/package-iexplore/sound-light-show.html";
                break;
            case "SUB_AM_MOUNT":
                url = "http://mountopera.in/";
                break;
            case "SUB_AM_ESCAPE":
               url = "http://www.escapewaterpark.com";
                break;
            case "SUB_AM_WILD":
                url = "https://wildwaters.in/";
                break;
            case "SUB_AM_OCEAN":
                url = "http://www.oceanworldwaterpark.com";
                break;
            case "SUB_AM_SNOW":
                url = "http://www.snowworldindia.net";
                break;
            case "SUB_AD_RAMOJI":
                url = "http://sahas.ramojifilmcity.com";
                break;
            case "TOUR_PACKAGES":
                url = "https://www.telanganatourism.gov.in/partials/package-iexplore/tour-packages.html";
                break;
            case "SUB_AM_DHOLA":
                url = "http://www.dholaridhani.com";
                break;
            case "SUB_AM_WONDERLA":
                url = "http://www.wonderla.com";
                break;
            case "BUS_OPRS":
                url = "http://www.tsrtconline.in";
                break;
            case "POLICE_RULES":
                // Loads a page packaged in the app's assets, so it does not depend on the network.
                url = "file:///android_asset/violation.html";
                break;
            case "TOUR_BOATING_POINTS":
                url = "https://www.telanganatourism.gov.in/partials/package-iexplore/boating-units.html";
                break;

        }

        mywebview.loadUrl(url);

        swiperefresh =  rootView.findViewById(R.id.swiperefresh);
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
                .setToolbarTitle(""+toolbarname);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity())
                .setToolbarTitle(""+getResources().getString(R.string.app_name));
    }
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps every followed link in this WebView.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.w("http", description+"....."+failingUrl);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            swiperefresh.setRefreshing(false);
            // Storing the finished address makes a later swipe reload the page now shown. For
            // example, after following a link away from the tour packages page, refresh reloads
            // the followed page, not the packages page.
            WebViewFragment.this.url = url;
            super.onPageFinished(view, url);
        }
    }
}
