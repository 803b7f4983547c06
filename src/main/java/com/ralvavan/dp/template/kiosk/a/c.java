package com.ralvavan.dp.template.kiosk.a;

import android.app.Activity;
import android.content.Context;

import com.ralvavan.stats.StatsPacketStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics of the session's start (when created) and the screens resumed.
 */
public class c
{
    private static final Map<Context, c> INSTANCES = new HashMap<>();

    private final StatsPacketStore _store;

    private c(Context application)
    {
        _store = StatsPacketStore.get(application);
        _store.add("session start");
    }

    public static c a(Context context)
    {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c::new);
    }

    public void b(Activity activity)
    {
        _store.add("screen resumed: " + activity.getClass().getSimpleName());
    }
}
