package com.ralvavan.dp.kioskwidgets.subscriptions;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvavan.dp.connection.error.ConnectionError;
import com.ralvavan.dp.kioskkit.model.Product;

import java.util.ArrayList;

/**
 * Stand-in for the kiosk widgets' subscription banner. Subscriptions are billing, and no store is
 * here: it tells its activity that the store offers no product, and refuses every subscription.
 */
public class SubscriptionBannerFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Button banner = new Button(getActivity());
        banner.setText("Subscribe");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xb8));
        banner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((SubscriptionListener)getActivity()).onSubscriptionFailed(null, new ConnectionError("No subscription store"));
            }
        });
        return banner;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((SubscriptionListener)getActivity()).onSubscriptionsUpdated(new ArrayList<Product>());
    }
}
