package com.ralvavan.dp.reader.model.locations;

import java.io.Serializable;

/**
 * Stand-in for the reader's location: a page of an issue.
 */
public class ReaderLocation implements Serializable
{
    private final int _page;

    public ReaderLocation(int page)
    {
        _page = page;
    }

    public int getPage()
    {
        return _page;
    }
}
