/*
 * Stacks two text views vertically, the issue title above a page line; setIssue fills the first
 * and setReaderExtras the second, each independently of the other.
 */
package com.ralvavan.dp.template.kiosk.component.issues;

import Chinese.character.evolution.R;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.kioskwidgets.model.IssueKiosk;
import com.ralvavan.dp.reader.model.locations.ReaderLocation;

import java.util.Map;

/**
 * Shows an issue's title and the page of the reader extras' "readerLocation".
 */
public class IssueDetailLayout extends LinearLayout
{
    private final TextView _title;
    private final TextView _page;

    public IssueDetailLayout(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        _title = new TextView(context);
        _page = new TextView(context);
        addView(_title);
        addView(_page);
    }

    public void setIssue(IssueKiosk issue)
    {
        _title.setText(issue.getTitle());
    }

    public void setReaderExtras(Map<String, Object> readerExtras)
    {
        // The map must not be null; any value other than a ReaderLocation, including none, leaves
        // the page line as it was, which is empty if it was never set.
        Object location = readerExtras.get("readerLocation");
        if (location instanceof ReaderLocation)
        {
            // The page number fills the issue_detail_page format string.
            _page.setText(getContext().getString(R.string.issue_detail_page, ((ReaderLocation)location).getPage()));
        }
    }
}
