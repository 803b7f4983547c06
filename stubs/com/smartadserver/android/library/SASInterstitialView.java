package com.smartadserver.android.library;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

/**
 * Stand-in for the ad SDK's interstitial view (no ad server is called).
 */
public class SASInterstitialView extends SASAdView
{
    public SASInterstitialView(Context context)
    {
        super(context);
    }
}
