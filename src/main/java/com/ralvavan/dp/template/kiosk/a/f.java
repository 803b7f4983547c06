package com.ralvavan.dp.template.kiosk.a;

import android.app.Activity;
import android.content.Context;

import com.ralvavan.stats.StatsPacketStore;

/**
 * Usage statistics of the screens stopped.
 */
public class f
{
    private static final f INSTANCE = new f();

    public static f a(Context context)
    {
        return INSTANCE;
    }

    public void b(Activity activity)
    {
        StatsPacketStore.get(activity).add("screen stopped: " + activity.getClass().getSimpleName());
    }
}
