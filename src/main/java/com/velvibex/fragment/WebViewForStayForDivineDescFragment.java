/*
 * Shows a web page whose address comes from the fragment arguments under "url", inside a WebView
 * wrapped by a pull-to-refresh layout. The inner client keeps every tapped link inside the same
 * view. When a page finishes, it stops the refresh spinner and writes that page's address into the
 * shared url field, so a swipe reloads whatever page is showing rather than the first one.
 */
package com.velvibex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvibex.R;

public class WebViewForStayForDivineDescFragment extends Fragment {

    private View rootView;
    private Context context;
    /**
     * Address used by the refresh listener. It starts as the argument value and is replaced by
     * each finished page address from MyBrowser.
     */
    private String url;
    private SwipeRefreshLayout swiperefresh;
    String sub_places;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        context = getActivity();
        final WebView mywebview = rootView.findViewById(R.id.webView);
        mywebview.setWebViewClient(new MyBrowser());
        mywebview.getSettings().setLoadsImagesAutomatically(true);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mywebview.getSettings().setLoadsImagesAutomatically(true);
        // Cached copies are used even when they have expired, and the network is used only for
        // resources not in the cache, so a refresh may show stored content.
        mywebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mywebview.getSettings().setAppCacheEnabled(true);
        mywebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mywebview.getSettings().setDomStorageEnabled(true);
        mywebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mywebview.getSettings().setUseWideViewPort(true);
        mywebview.getSettings().setSavePassword(true);
        mywebview.getSettings().setSaveFormData(true);
        mywebview.getSettings().setEnableSmoothTransition(true);

        // The caller must set arguments holding a "url" string before the fragment is shown; no
        // other address is tried.
        url = getArguments().getString("url");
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

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
            // For example, starting at page A and following a link to B leaves url as B, so the
            // next swipe reloads B.
            WebViewForStayForDivineDescFragment.this.url = url;
            super.onPageFinished(view, url);
        }
    }
}
