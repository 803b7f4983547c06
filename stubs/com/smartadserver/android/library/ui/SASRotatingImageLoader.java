/*
 * Adds nothing to ProgressBar beyond a constructor taking only a Context.
 */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for the ad SDK's loader: a spinning indicator.
 */
public class SASRotatingImageLoader extends ProgressBar
{
    public SASRotatingImageLoader(Context context)
    {
        super(context);
    }
}
