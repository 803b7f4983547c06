package com.ralvavan.framework.utils.e;

import android.content.res.Resources;

/**
 * Stand-in for the framework's dimension utility.
 */
public class c
{
    /** dp to pixels with the display's density. */
    public static int a(int dp)
    {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
