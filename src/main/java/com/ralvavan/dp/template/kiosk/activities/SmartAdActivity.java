/*
 * Abstract base activity that owns one interstitial view from the ad library. onCreate builds the
 * view with a white loader and background and registers a state callback. Subclasses call
 * loadInterstitialAd to fill it from phone or tablet string resources, with the response handler
 * they supply. onDestroy calls b on the view after the superclass teardown. The state callback
 * routes three state values to the expanded, default and hidden hooks, which subclasses implement.
 */
package com.ralvavan.dp.template.kiosk.activities;

import Chinese.character.evolution.R;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.ralvavan.utils.DeviceUtils;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.ui.SASRotatingImageLoader;

public abstract class SmartAdActivity extends Activity
{
    /**
     * Assigned only in onCreate. loadInterstitialAd and onDestroy both dereference it, so they
     * must run after onCreate.
     */
    private SASInterstitialView _interstitialView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initInterstitialView();
    }

    private void initInterstitialView()
    {
        _interstitialView = new SASInterstitialView(this);

        // Set a loader view.
        SASRotatingImageLoader loader = new SASRotatingImageLoader(this);
        loader.setBackgroundColor(Color.WHITE); // white background
        _interstitialView.setLoaderView(loader);
        _interstitialView.setBackgroundColor(Color.WHITE); // white background

        // Let's register a listener for MRAID state changes.
        _interstitialView.a(new SASAdView.b_2()
        {
            @Override
            public void a(SASAdView.c mraidState)
            {
                // Values 0, 1 and 2 log and then call the expanded, default and hidden hooks in
                // that order. Any other value matches no case and is ignored without a log or hook
                // call.
                switch (mraidState.a())
                {
                    case 0:
                        Log.i("Sample", "Interstitial MRAID state : EXPANDED");
                        onSmartAdViewExapanded();
                        break;
                    case 1:
                        Log.i("Sample", "Interstitial MRAID state : DEFAULT");
                        onSmartAdViewDefault();
                        break;
                    case 2:
                        Log.i("Sample", "Interstitial MRAID state : HIDDEN");
                        onSmartAdViewHidden();
                        break;
                }
            }
        });
    }

    protected void loadInterstitialAd()
    {
        try
        {
            // parseInt throws NumberFormatException if a site or format id resource is not a
            // decimal integer. The catch below then prints the trace, and no load request is made.
            int siteId = Integer.parseInt(getString(R.string.afdptek_public_smartad_setting_phone_site_id));
            String pageName = getString(R.string.afdptek_public_smartad_setting_phone_page_id);
            int formatId = Integer.parseInt(getString(R.string.afdptek_public_smartad_setting_phone_format_id));
            String targetting = getString(R.string.afdptek_public_smartad_setting_phone_target);
            // The phone values are the defaults. Every device type other than PHONE replaces all
            // four values with the tablet resources, which are parsed the same way.
            DeviceUtils.DeviceType devideType = DeviceUtils.getDeviceType(this);
            // Use the tablet settings on non-phone devices.
            if (devideType != DeviceUtils.DeviceType.PHONE)
            {
                siteId = Integer.parseInt(getString(R.string.afdptek_public_smartad_setting_tablet_site_id));
                pageName = getString(R.string.afdptek_public_smartad_setting_tablet_page_id);
                formatId = Integer.parseInt(getString(R.string.afdptek_public_smartad_setting_tablet_format_id));
                targetting = getString(R.string.afdptek_public_smartad_setting_tablet_target);
            }

            // Load an ad into the interstitial view.
            _interstitialView.a(siteId, pageName, formatId, true, targetting, getAdResponseHandler());
        }
        catch (Exception e)
        {
            // Any exception from the resource reads, parsing or the load call is printed and
            // swallowed here, so the caller never sees it.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        _interstitialView.b();
    }

    /**
     * Asked for anew at each load call, so a subclass can return a fresh handler every time.
     */
    protected abstract SASAdView.a_2 getAdResponseHandler();

    protected abstract void onSmartAdViewExapanded();

    protected abstract void onSmartAdViewDefault();

    protected abstract void onSmartAdViewHidden();
}
