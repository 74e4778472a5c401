/*
 * Shows a web page in a WebView and tracks whether it is on the first page or a second page.
 * onCreate chooses what to load: the saved URL and page after recreation, otherwise the argument
 * URL as the first page. WebViewFragmentClient updates currentPage on each navigation and shows
 * errorView when a load fails. WebViewBackKeyListener uses currentPage to go back to url. The host
 * must implement ActionCallback.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

public class WebViewFragment extends Fragment {

    static final String TAG = "WebViewFragment";

    static final int PAGE_FIRST = 1;
    static final int PAGE_SECOND = 2;

    private static final String KEY_URL = "URL";
    private static final String KEY_CURRENT_URL = "current_url";
    private static final String KEY_CURRENT_PAGE = "current_page";

    FragmentActivity activity;

    WebView webView;

    View errorView;

    private ActionCallback actionListener;

    /**
     * The argument URL, which the back key reloads when leaving a second page.
     */
    String url;
    /**
     * The URL loaded when the view is built. It survives recreation through onSaveInstanceState.
     */
    private String currentUrl;
    /**
     * This PAGE_SECOND default changes to PAGE_FIRST in onCreate when no saved URL exists and
     * arguments are present.
     */
    int currentPage = PAGE_SECOND;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // Restored before the arguments are read, so a saved URL takes priority and the argument
        // URL applies only when none was saved.
        if (savedInstanceState != null) {
            currentUrl = savedInstanceState.getString(KEY_CURRENT_URL);
            currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE);

            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug(TAG, "onCreate() mCurrentPage = " + currentPage + ": mCurrentUrl = " + currentUrl);
            }
        }

        if (getArguments() != null) {
            url = getArguments().getString(KEY_URL);
            // A saved null URL, which webView.getUrl can give before anything has loaded, falls
            // back to the argument URL as the first page.
            if (currentUrl == null) {
                currentUrl = url;
                currentPage = PAGE_FIRST;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        webView = (WebView) view.findViewById(R.id.webview_web);
        errorView = view.findViewById(R.id.webview_view);

        initWebView();

        return view;
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, wide viewport and overview mode fit the page to the view width, and
        // the layout uses a single column.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Loads the URL chosen in onCreate, which is either the restored URL or the argument URL.
        webView.loadUrl(currentUrl);

        webView.setWebViewClient(new WebViewFragmentClient(this));
        webView.setOnKeyListener(new WebViewBackKeyListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            actionListener = (ActionCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        actionListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the URL the view currently shows rather than currentUrl, so links followed inside
        // the page survive recreation. This relies on onCreateView having set webView.
        outState.putString(KEY_CURRENT_URL, webView.getUrl());
        outState.putInt(KEY_CURRENT_PAGE, currentPage);
    }

}
