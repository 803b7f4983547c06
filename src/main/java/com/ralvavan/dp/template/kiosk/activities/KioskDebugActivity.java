package com.ralvavan.dp.template.kiosk.activities;

/**
 * The debug screen: the monitoring report.
 */
public class KioskDebugActivity extends KioskMonitoringReportActivity
{
}
