/*
 * Loads the address passed in the arguments under "url" into a WebView with pull-to-refresh,
 * keeping followed links in the same view. When a page finishes, the client stops the spinner and
 * stores that page's address in url, so a refresh reloads the page currently shown.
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

import com.velvibex.R;

public class WebViewKiteFragment extends Fragment {

    private View rootView;
    private Context context;
    private String url;
    private SwipeRefreshLayout swiperefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        context = getActivity();
        final WebView mywebview = rootView.findViewById(R.id.webView);
        mywebview.setWebViewClient(new MyBrowser());
        mywebview.getSettings().setLoadsImagesAutomatically(true);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        // Arguments with a "url" string must be set before the fragment is shown. No cache or
        // storage settings are applied, so the WebView defaults hold.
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
            // Returning true after loading in place stops the link from being sent to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors are only written to the log under the "http" tag.
            Log.w("http", description+"....."+failingUrl);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            swiperefresh.setRefreshing(false);
            WebViewKiteFragment.this.url = url;
            super.onPageFinished(view, url);
        }
    }
}
