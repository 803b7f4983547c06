/*
 * Builds the kiosk configuration from the subscription flag in the boolean resources on the first
 * getConfiguration call, then hands back that same instance on every later call.
 */
package com.ralvavan.dp.template.kiosk;

import Chinese.character.evolution.R;

import android.app.Application;

import com.ralvavan.dp.kioskkit.KioskConfiguration;

/**
 * The kiosk application. It holds the kiosk configuration, read from resources.
 */
public class KioskApplication extends Application
{
    private KioskConfiguration _configuration;

    public KioskConfiguration getConfiguration()
    {
        if (_configuration == null)
        {
            _configuration = new KioskConfiguration(getResources().getBoolean(R.bool.settings_subscription_enabled));
        }
        return _configuration;
    }
}
