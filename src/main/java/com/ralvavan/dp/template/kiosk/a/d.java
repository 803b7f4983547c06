package com.ralvavan.dp.template.kiosk.a;

/**
 * Sections of the kiosk.
 */
public class d
{
    public enum b_2
    {
        STORE, LIBRARY
    }
}
