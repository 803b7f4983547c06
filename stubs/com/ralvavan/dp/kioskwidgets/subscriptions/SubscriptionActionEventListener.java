package com.ralvavan.dp.kioskwidgets.subscriptions;

/**
 * Stand-in for the kiosk widgets' subscription action listener, which nothing here uses.
 */
public interface SubscriptionActionEventListener
{
}
