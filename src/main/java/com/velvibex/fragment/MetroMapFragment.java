package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvibex.R;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.utils.SPHelper;

public class MetroMapFragment extends Fragment {

    View rootView;
    Context context;
    String fileName;
    private SwipeRefreshLayout swiperefresh;
    /**
     * The default is overwritten in onCreateView by the value stored in SPHelper.
     */
    private String toolbarname = "i Explore Telangana";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        context = getActivity();

        WebView wv = (WebView) rootView.findViewById(R.id.webView);
        wv.setWebViewClient(new MyBrowser());
        toolbarname = SPHelper.getSubTypes(context, "toolbarname_img");
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv.getSettings().setBuiltInZoomControls(true);
        // Opens the page at 75 percent scale; the built-in zoom controls let the user change it.
        wv.setInitialScale(75);
        fileName = getArguments().getString("fileName");
        wv.loadDataWithBaseURL("file:///android_asset/", fileName, "text/html", "utf-8", null);

        swiperefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        // A swipe only stops the refresh spinner; the page is not reloaded.
        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swiperefresh.setRefreshing(false);
                    }
                }
        );


        return rootView;
    }

    /**
     * Loads each clicked URL in this same WebView and returns true, so links don't leave the app
     * for an external browser.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + toolbarname);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BottomNavigationActivity) getActivity()).setToolbarTitle("" + getResources().getString(R.string.app_name));
    }
}
