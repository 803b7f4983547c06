/*
 * Shows a packet report screen. onCreate builds a view model and a view, hands both to a
 * controller, makes that view the content and then has the controller retrieve the packets. The
 * options menu's send item asks the same controller to send the whole report.
 */
package com.ralvavan.dp.template.kiosk.activities;

import Chinese.character.evolution.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ralvavan.dp.kioskwidgets.reporting.packet.PacketReportController;
import com.ralvavan.dp.kioskwidgets.reporting.packet.PacketReportView;
import com.ralvavan.dp.kioskwidgets.reporting.packet.PacketReportViewModel;

public class KioskMonitoringReportActivity extends Activity
{
    PacketReportController _controller;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        PacketReportViewModel viewModel = new PacketReportViewModel();
        PacketReportView view = new PacketReportView(getApplicationContext());
        // The controller gets the application context and this activity. It is kept in a field so
        // that the menu handler can reach it after creation.
        _controller = new PacketReportController(viewModel, view, getApplicationContext(), this);
        setContentView(view);

        this.getActionBar().setDisplayUseLogoEnabled(true);
        this.getActionBar().setLogo(R.drawable.afdptek_actionbar_logo);
        this.getActionBar().setTitle(R.string.af_monitoring_report_activity_title);

        // Retrieval runs in every onCreate, so packets are fetched again whenever the activity is
        // recreated.
        _controller.retrievePackets();

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.monitoring_report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the send item is handled here. Every other item goes to the superclass, and its
        // result is returned unchanged.
        if (item.getItemId() == R.id.monitoring_report_menu_send_report)
        {
            _controller.sendWholeReport();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }
}
