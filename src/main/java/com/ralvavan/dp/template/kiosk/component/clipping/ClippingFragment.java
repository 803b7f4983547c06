/*
 * Reuses the web view fragment unchanged except for the URL resource, which the base class loads
 * when it creates its view.
 */
package com.ralvavan.dp.template.kiosk.component.clipping;

import Chinese.character.evolution.R;

import com.ralvavan.dp.template.kiosk.component.webview.WebViewFragment;

/**
 * Shows the clippings page of the "clipping_url" resource.
 */
public class ClippingFragment extends WebViewFragment
{
    @Override
    protected int getUrlResource()
    {
        return R.string.clipping_url;
    }
}
