/*
 * Appends a screen-stopped packet, named by the activity's simple class name, to that activity's
 * stats store; getInstance returns one shared instance whatever context it is given.
 */
package com.ralvavan.dp.template.kiosk.a;

import android.app.Activity;
import android.content.Context;

import com.ralvavan.stats.StatsPacketStore;

/**
 * Usage statistics of the screens stopped.
 */
public class StopStats
{
    private static final StopStats INSTANCE = new StopStats();

    public static StopStats getInstance(Context context)
    {
        return INSTANCE;
    }

    public void record(Activity activity)
    {
        StatsPacketStore.get(activity).add("screen stopped: " + activity.getClass().getSimpleName());
    }
}
