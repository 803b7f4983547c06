package com.ralvavan.dp.template.kiosk.b;

import android.app.Activity;
import android.content.Context;

import com.ralvavan.stats.StatsPacketStore;

/**
 * Usage statistics of the screens viewed and the popups shown on them.
 */
public class c
{
    private static final c INSTANCE = new c();

    public static c a(Context context)
    {
        return INSTANCE;
    }

    public void c(Activity activity)
    {
        StatsPacketStore.get(activity).add("screen view: " + activity.getClass().getSimpleName());
    }

    public void c(Activity activity, String popupName)
    {
        StatsPacketStore.get(activity).add("popup view: " + popupName);
    }
}
