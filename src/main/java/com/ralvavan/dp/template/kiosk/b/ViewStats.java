/*
 * Appends screen-view and popup-view packets to the given activity's stats store through one
 * shared instance; a popup packet carries the name as given, so "redeem" records "popup view:
 * redeem".
 */
package com.ralvavan.dp.template.kiosk.b;

import android.app.Activity;
import android.content.Context;

import com.ralvavan.stats.StatsPacketStore;

/**
 * Usage statistics of the screens viewed and the popups shown on them.
 */
public class ViewStats
{
    private static final ViewStats INSTANCE = new ViewStats();

    public static ViewStats getInstance(Context context)
    {
        return INSTANCE;
    }

    public void record(Activity activity)
    {
        StatsPacketStore.get(activity).add("screen view: " + activity.getClass().getSimpleName());
    }

    public void record(Activity activity, String popupName)
    {
        StatsPacketStore.get(activity).add("popup view: " + popupName);
    }
}
