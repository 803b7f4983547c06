package com.ralvavan.dp.kioskwidgets.subscriptions;

import com.ralvavan.dp.connection.error.ConnectionError;
import com.ralvavan.dp.kioskkit.model.Product;

import java.util.List;

/**
 * Stand-in for the kiosk widgets' subscription listener: told of the subscription store's answers.
 */
public interface SubscriptionListener
{
    void setOnSubscriptionActionEventListener(SubscriptionActionEventListener listener);

    void onSubscriptionFailed(ConnectionError error);

    void onSubscriptionSuccess();

    void onSubscriptionsUpdated();

    void onSubscriptionFailed(String productId, ConnectionError error);

    void onSubscriptionSuccess(String id, String localizedTitle);

    void onSubscriptionsUpdated(List<Product> products);

    void onUserSubscriptionsUpdated(List<Product> products);

    void onSubscriptionsCanceled(String productId);

    void onSubscriptionFailedRegister(String productId, ConnectionError error);

    void onSubscriptionAlreadyBought(String idProduct);
}
