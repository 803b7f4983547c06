package com.ralvavan.dp.kioskwidgets.model;

/**
 * Stand-in for the kiosk widgets' issue: its id, title, and whether it is in the library.
 */
public class IssueKiosk
{
    private final String _id;
    private final String _title;
    private final boolean _inLibrary;

    public IssueKiosk(String id, String title, boolean inLibrary)
    {
        _id = id;
        _title = title;
        _inLibrary = inLibrary;
    }

    public String getId()
    {
        return _id;
    }

    public String getTitle()
    {
        return _title;
    }

    public boolean isInLibrary()
    {
        return _inLibrary;
    }
}
