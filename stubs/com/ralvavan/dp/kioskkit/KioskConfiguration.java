package com.ralvavan.dp.kioskkit;

/**
 * Stand-in for the kiosk SDK's configuration: whether the settings offer subscriptions.
 */
public class KioskConfiguration
{
    private final boolean _settingsSubscriptionEnabled;

    public KioskConfiguration(boolean settingsSubscriptionEnabled)
    {
        _settingsSubscriptionEnabled = settingsSubscriptionEnabled;
    }

    public boolean isSettingsSubscriptionEnabled()
    {
        return _settingsSubscriptionEnabled;
    }
}
