package com.ralvavan.dp.kioskwidgets.reporting.packet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralvavan.stats.StatsPacketStore;

/**
 * Stand-in for the reporting widgets' controller: reads the recorded statistics packets into the
 * report, and sends the whole report as text.
 */
public class PacketReportController
{
    private final PacketReportViewModel _viewModel;
    private final PacketReportView _view;
    private final Context _context;
    private final Activity _activity;

    public PacketReportController(PacketReportViewModel viewModel, PacketReportView view, Context context, Activity activity)
    {
        _viewModel = viewModel;
        _view = view;
        _context = context;
        _activity = activity;
    }

    public void retrievePackets()
    {
        _viewModel.setPackets(StatsPacketStore.get(_context).getPackets());
        _view.show(_viewModel);
    }

    public void sendWholeReport()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, _viewModel.getReport());
        _activity.startActivity(intent);
    }
}
