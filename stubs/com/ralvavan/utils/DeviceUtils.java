package com.ralvavan.utils;

import android.content.Context;

/**
 * Stand-in for the utilities library's device type: a tablet from 600dp of smallest width.
 */
public class DeviceUtils
{
    public enum DeviceType
    {
        PHONE, TABLET
    }

    public static DeviceType getDeviceType(Context context)
    {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? DeviceType.TABLET : DeviceType.PHONE;
    }
}
