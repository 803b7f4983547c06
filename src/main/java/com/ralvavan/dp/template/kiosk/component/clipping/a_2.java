package com.ralvavan.dp.template.kiosk.component.clipping;

import Chinese.character.evolution.R;

/**
 * Shows the clippings page of the "clipping_url" resource.
 */
public class a_2 extends com.ralvavan.dp.template.kiosk.component.webview.a_2
{
    @Override
    protected int getUrlResource()
    {
        return R.string.clipping_url;
    }
}
