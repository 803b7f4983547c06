/*
 * Reads the kiosk switches, the push sender id and the navigation drawer entries straight from
 * resources on every call, with nothing cached.
 */
package com.ralvavan.dp.template.kiosk.b;

import Chinese.character.evolution.R;

import android.content.Context;
import android.content.res.Resources;

/**
 * The kiosk configuration, read from resources.
 */
public class KioskConfig
{
    public static boolean isLibraryAccessible(Context context)
    {
        return context.getResources().getBoolean(R.bool.library_accessible);
    }

    /** Whether the store tab (70) is available. */
    public static boolean isStoreAvailable(Context context)
    {
        return context.getResources().getBoolean(R.bool.store_available);
    }

    public static boolean isPushEnabled(Context context)
    {
        return context.getResources().getBoolean(R.bool.push_enabled);
    }

    public static String getPushSenderId(Context context)
    {
        return context.getString(R.string.push_sender_id);
    }

    public static NavigationDrawerItem[] getNavigationDrawerItems(Context context)
    {
        Resources resources = context.getResources();
        int[] tabIds = resources.getIntArray(R.array.navigation_drawer_tab_ids);
        String[] titles = resources.getStringArray(R.array.navigation_drawer_titles);
        // Pairs ids and titles by index, so the titles array must be at least as long as the ids
        // array and any extra titles are ignored; ids {70, 71} with titles {A, B} give two
        // entries.
        NavigationDrawerItem[] items = new NavigationDrawerItem[tabIds.length];
        for (int i = 0; i < tabIds.length; i++)
        {
            items[i] = new NavigationDrawerItem(tabIds[i], titles[i]);
        }
        return items;
    }
}
