/*
 * Names the two sections: the store lists every issue, the library only the flagged ones.
 */
package com.ralvavan.dp.template.kiosk.a;

/**
 * Sections of the kiosk.
 */
public class Section
{
    public enum Type
    {
        STORE, LIBRARY
    }
}
