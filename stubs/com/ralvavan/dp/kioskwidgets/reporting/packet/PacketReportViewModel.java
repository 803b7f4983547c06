package com.ralvavan.dp.kioskwidgets.reporting.packet;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the reporting widgets' model: the statistics packets of the report.
 */
public class PacketReportViewModel
{
    private List<String> _packets = new ArrayList<>();

    public void setPackets(List<String> packets)
    {
        _packets = packets;
    }

    public String getReport()
    {
        return TextUtils.join("\n", _packets);
    }
}
