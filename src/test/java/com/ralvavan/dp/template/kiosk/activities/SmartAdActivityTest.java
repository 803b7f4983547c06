/*
 * Robolectric tests for SmartAdActivity run through AdActivity, a subclass that supplies a fixed
 * ad response handler, records each MRAID state callback in a string and reaches the private
 * interstitial view by reflection. One test checks three things: the interstitial's white loader,
 * the order of state callbacks, and what is left after the activity is destroyed. The other test
 * checks, for several resource qualifier sets, which site id, format id and handler the ad view
 * receives from loadInterstitialAd.
 */
package com.ralvavan.dp.template.kiosk.activities;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.smartadserver.android.library.ui.SASAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SmartAdActivityTest
{
    public static class AdActivity extends SmartAdActivity
    {
        /**
         * A single instance, so the second test can compare by identity the handler that the view
         * received.
         */
        final SASAdView.a_2 handler = new SASAdView.a_2()
        {
        };
        /**
         * Each callback appends its word and a trailing space, so one equality check covers both
         * the order and the number of callbacks.
         */
        String states = "";

        @Override
        protected SASAdView.a_2 getAdResponseHandler()
        {
            return handler;
        }

        @Override
        protected void onSmartAdViewExapanded()
        {
            states += "expanded ";
        }

        @Override
        protected void onSmartAdViewDefault()
        {
            states += "default ";
        }

        @Override
        protected void onSmartAdViewHidden()
        {
            states += "hidden ";
        }

        SASAdView interstitial() throws Exception
        {
            // Read by reflection because the field is private; renaming _interstitialView in
            // SmartAdActivity makes getDeclaredField throw NoSuchFieldException and fails both
            // tests.
            Field field = SmartAdActivity.class.getDeclaredField("_interstitialView");
            field.setAccessible(true);
            return (SASAdView)field.get(this);
        }
    }

    @Test
    public void theInterstitialHasAWhiteLoaderTellsMraidStatesAndIsDestroyedWithTheActivity() throws Exception
    {
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
        SASAdView view = controller.get().interstitial();
        assertEquals(Color.WHITE, ((ColorDrawable)view.getChildAt(0).getBackground()).getColor());
        // Codes 0 to 3: the expected string below maps 0, 1 and 2 to expanded, default and hidden,
        // and requires code 3 to produce no callback at all.
        for (int state = 0; state < 4; state++)
        {
            view.changeMraidState(state);
        }
        // After destroy, the further state change must add nothing to states, and the view must
        // have no children left.
        controller.destroy();
        view.changeMraidState(0);
        assertEquals("expanded default hidden ", controller.get().states);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void anAdLoadsWithThePhoneOrTabletSettingsOrNotWithoutNumericIds() throws Exception
    {
        Object[][] cases = {{"", 104808, 12167}, {"+sw600dp", 104809, 12168}, {"+mcc001", 0, 0}};
        for (Object[] c : cases)
        {
            // A qualifier string starting with + is applied on top of the current configuration;
            // +sw600dp sets the smallest width to 600dp, which DeviceUtils counts as a tablet.
            RuntimeEnvironment.setQualifiers((String)c[0]);
            AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
            activity.loadInterstitialAd();
            SASAdView view = activity.interstitial();
            // All three values go into one string so that a failure shows them together; for the
            // first case the expected text is 104808 12167 true, and for +mcc001 it is 0 0 false,
            // so the view must not hold the activity's handler.
            assertEquals(c[1] + " " + c[2] + " " + !c[1].equals(0), view.getSiteId() + " " + view.getFormatId() + " " + (view.getResponseHandler() == activity.handler));
        }
    }
}
