package com.ralvavan.dp.kioskwidgets.reporting.packet;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the reporting widgets' view: shows the report's packets as text.
 */
public class PacketReportView extends TextView
{
    public PacketReportView(Context context)
    {
        super(context);
    }

    public void show(PacketReportViewModel viewModel)
    {
        setText(viewModel.getReport());
    }
}
