/*
 * Immutable pairing of a tab id with the title the drawer lists for it; KioskConfig builds these
 * from two parallel resource arrays.
 */
package com.ralvavan.dp.template.kiosk.b;

/**
 * An entry of the navigation drawer: the tab it shows and its title.
 */
public class NavigationDrawerItem
{
    private final int _tabId;
    private final String _title;

    public NavigationDrawerItem(int tabId, String title)
    {
        _tabId = tabId;
        _title = title;
    }

    /** The tab id: 70 store, 71 library, 72 web view, 76 clipping. */
    public int getTabId()
    {
        return _tabId;
    }

    public String getTitle()
    {
        return _title;
    }
}
