/*
 * Records usage packets in the stats store: one session-start packet when the first instance for
 * an application context is created, then a screen-resumed packet with the activity's simple class
 * name on each record call.
 */
package com.ralvavan.dp.template.kiosk.a;

import android.app.Activity;
import android.content.Context;

import com.ralvavan.stats.StatsPacketStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics of the session's start (when created) and the screens resumed.
 */
public class SessionStats
{
    private static final Map<Context, SessionStats> INSTANCES = new HashMap<>();

    private final StatsPacketStore _store;

    private SessionStats(Context application)
    {
        _store = StatsPacketStore.get(application);
        _store.add("session start");
    }

    public static SessionStats getInstance(Context context)
    {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), SessionStats::new);
    }

    public void record(Activity activity)
    {
        _store.add("screen resumed: " + activity.getClass().getSimpleName());
    }
}
