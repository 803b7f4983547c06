/*
 * Creates a web view on each onCreateView and loads the URL named by getUrlResource, which
 * subclasses override to show another page.
 */
package com.ralvavan.dp.template.kiosk.component.webview;

import Chinese.character.evolution.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page of the "webview_url" resource.
 */
public class WebViewFragment extends Fragment
{
    private WebView _webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        _webView = new WebView(getActivity());
        // With a client set, followed links load inside this view instead of being handed to
        // another app.
        _webView.setWebViewClient(new WebViewClient());
        _webView.loadUrl(getString(getUrlResource()));
        return _webView;
    }

    protected int getUrlResource()
    {
        return R.string.webview_url;
    }

    /** Goes back in the page history when it can, and says whether it did. */
    public boolean goBack()
    {
        // Before the view exists there is no history, so the back press is left to the caller.
        if (_webView != null && _webView.canGoBack())
        {
            _webView.goBack();
            return true;
        }
        return false;
    }
}
