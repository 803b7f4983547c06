/*
 * Drives the kiosk screens under Robolectric through intents, drawer taps, menu items, back
 * presses and activity results. It checks what each screen shows by flattening the screen's text
 * views. Helpers start activities with setup, which runs them to the resumed state. They also look
 * up the content and drawer fragments by container id and advance the main looper's fake clock, so
 * that posted work such as a catalog reload or a drawer animation completes. Some tests switch
 * resource qualifiers with Config to reach configurations where a tab or the banner is
 * unavailable.
 */
package com.ralvavan.dp.template.kiosk.activities;

import static Chinese.character.evolution.R.id.*;
import static com.ralvavan.dp.template.kiosk.activities.KioskMainTabActivity.*;
import static com.ralvavan.dp.template.kiosk.component.scan.ScanActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvavan.dp.connection.error.ConnectionError;
import com.ralvavan.dp.kioskwidgets.push.PushController;
import com.ralvavan.dp.kioskwidgets.redeem.RedeemDialogFragment;
import com.ralvavan.dp.reader.model.locations.ReaderLocation;
import com.ralvavan.dp.template.kiosk.a.IssueManager;
import com.ralvavan.dp.template.kiosk.component.scan.ScanActivity;
import com.ralvavan.dp.template.kiosk.navigationdrawer.NavigationDrawerFragment;
import com.ralvavan.dp.template.kiosk.settings.KioskSettingsActivity;
import com.ralvavan.events.DispatchListenersManager;
import com.ralvavan.stats.StatsPacketStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KioskActivitiesTest
{
    /**
     * Targets the given activity class with one serializable extra, which is enough to pass a tab
     * id or an issue id.
     */
    static Intent intent(Class<? extends Activity> type, String key, Serializable value)
    {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
    }

    /**
     * Returns the controller rather than the activity, so tests can pause, resume, recreate or
     * deliver new intents.
     */
    static ActivityController<KioskMainTabActivity> start(String key, Serializable value)
    {
        return Robolectric.buildActivity(KioskMainTabActivity.class, intent(KioskMainTabActivity.class, key, value)).setup();
    }

    /**
     * The intent may be null, as the scan and report tests pass.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent)
    {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Fragment content(KioskMainTabActivity activity)
    {
        // The fragment now in the main content container, or null when none was added.
        return activity.getSupportFragmentManager().findFragmentById(main_content_fragment);
    }

    static NavigationDrawerFragment drawer(KioskMainTabActivity activity)
    {
        return (NavigationDrawerFragment)activity.getSupportFragmentManager().findFragmentById(main_navigation_drawer_fragment);
    }

    /**
     * Opens without animation, so the drawer is open at once.
     */
    static void openDrawer(KioskMainTabActivity activity)
    {
        ((DrawerLayout)activity.findViewById(main_drawerlayout)).openDrawer(GravityCompat.START, false);
    }

    /**
     * Clicks the list row at that position, which runs the same selection path as a tap; positions
     * past the entries reach the footer actions.
     */
    static void select(KioskMainTabActivity activity, int position)
    {
        ((AdapterView<?>)drawer(activity).getView()).performItemClick(null, position, position);
    }

    static String texts(View view)
    {
        // Depth first, every TextView, including buttons, edit fields and checkboxes, adds its
        // text and a bar; a header A over a checkbox B gives A|B|, and a view with no text views
        // gives an empty string.
        String text = view instanceof TextView ? ((TextView)view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
        {
            text += texts(child(view, i));
        }
        return text;
    }

    static View child(View parent, int index)
    {
        return ((ViewGroup)parent).getChildAt(index);
    }

    static void idle()
    {
        // Runs the main-looper tasks due within two seconds of fake time, such as a posted catalog
        // load or a dialog dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Robolectric draws no frame: this stands in for one. */
    static void settle(KioskMainTabActivity activity)
    {
        idle();
        // computeScroll lets the drawer layout advance its settling scroll between the idles, so
        // an open or close completes.
        activity.findViewById(main_drawerlayout).computeScroll();
        idle();
    }

    /** The start (README). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsAsTheLauncherDoes() throws Exception
    {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("Chinese.character.evolution");
        // An optional tab system property picks the first tab, as a launch carrying that extra
        // would.
        if (System.getProperty("tab") != null)
        {
            launch.putExtra(EXTRA_TAB_ID, Integer.valueOf(System.getProperty("tab")));
        }
        KioskMainTabActivity activity = start(Class.forName(launch.getComponent().getClassName()).asSubclass(KioskMainTabActivity.class), launch);
        View screen = activity.getWindow().getDecorView();
        // Draws the decor view into a bitmap with native graphics and writes it to
        // target/screen.png for inspection.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // Without a tab extra no content fragment is added; with one, there is content.
        assertEquals(System.getProperty("tab") == null, content(activity) == null);
    }

    @Test
    public void theIntentsTabPicksTheContent()
    {
        // Each row holds a tab id, the content fragment's tag, its flattened texts and whether the
        // subscription banner is hidden; the library lists only the entries flagged for it, one
        // fewer than the store.
        Object[][] cases = {{70, "issue_fragment_store", "January 2026|February 2026|March 2026|", false}, {71, "issue_fragment_library", "January 2026|March 2026|", true},
                {72, "WebViewFragmentTag", "", true}, {76, "ClippingFragmentTag", "", true}};
        for (Object[] c : cases)
        {
            KioskMainTabActivity activity = start(EXTRA_TAB_ID, (Integer)c[0]).get();
            assertEquals(c[1], content(activity).getTag());
            assertEquals(c[2], texts(content(activity).getView()));
            assertEquals(c[3], activity.getSupportFragmentManager().findFragmentById(main_subscription_banner_fragment).isHidden());
            // The action bar keeps the store title for every tab started from an intent.
            assertEquals("Store", activity.getSupportActionBar().getTitle());
        }
        // An intent without a tab id falls back to the store.
        assertEquals("issue_fragment_store", content(start("other", "x").get()).getTag());
        // None of these starts shows an alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void theLibraryFallsBackToTheStoreAndTheBannerCanBeDisabled()
    {
        // Under the mcc001 resources a library request ends on the store, the banner container is
        // gone and no banner fragment is added.
        KioskMainTabActivity activity = start(EXTRA_TAB_ID, 71).get();
        assertEquals("issue_fragment_store", content(activity).getTag());
        assertEquals(View.GONE, activity.findViewById(main_subscription_banner_content).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(main_subscription_banner_fragment));
    }

    @Test
    @Config(qualifiers = "mcc002")
    public void theStoreFallsBackToTheLibrary()
    {
        // Under mcc002 a store request ends on the library.
        assertEquals("issue_fragment_library", content(start(EXTRA_TAB_ID, 70).get()).getTag());
    }

    @Test
    public void aDrawerSelectionShowsItsTabAndClosesTheDrawer()
    {
        KioskMainTabActivity activity = start(EXTRA_TAB_ID, 70).get();
        openDrawer(activity);
        // Position 2 is the third entry, the web view tab, whose title then labels the action bar.
        select(activity, 2);
        settle(activity);
        assertEquals("WebViewFragmentTag", content(activity).getTag());
        assertEquals("Web", activity.getSupportActionBar().getTitle());
        assertFalse(drawer(activity).isDrawerOpen());
    }

    static String settingsPanels(KioskMainTabActivity activity)
    {
        // Starts the settings activity from the intent the main activity fired last, and flattens
        // its panels.
        return texts(start(KioskSettingsActivity.class, shadowOf(activity).getNextStartedActivity()).findViewById(android.R.id.content));
    }

    @Test
    public void theFooterActionsOpenSettingsWithItsPanelsAndScan()
    {
        KioskMainTabActivity activity = start(EXTRA_TAB_ID, 70).get();
        // Position 4 is the first footer action, so with four drawer entries the subscriptions,
        // settings, redeem and scan actions sit at 4 to 7; subscriptions opens settings on its own
        // panel alone.
        select(activity, 4);
        assertEquals("Subscriptions|No subscription is offered.|", settingsPanels(activity));
        select(activity, 5);
        // The settings action shows both panels, each header followed by its content.
        assertEquals("Notifications|Notifications|Subscriptions|No subscription is offered.|", settingsPanels(activity));
        select(activity, 7);
        // Scan starts an activity for a result under the scan request code.
        assertEquals(REQUEST_CODE_SCAN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void theOptionsMenuTogglesTheDrawerHidesItemsWhileOpenAndOpensTheReport()
    {
        KioskMainTabActivity activity = start(EXTRA_TAB_ID, 70).get();
        RoboMenu menu = new RoboMenu(activity);
        // A system-category item is added after the main menu, and it must stay visible while the
        // other items hide.
        activity.onCreateOptionsMenu(menu);
        ((RoboMenuItem)menu.add("system")).setOrder(Menu.CATEGORY_SYSTEM);
        // Home toggles the drawer open, and settle lets the opening finish.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle(activity);
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.getItem(0).isVisible());
        assertTrue(menu.getItem(1).isVisible());
        // With the drawer open the first menu item is hidden; choosing it closes the drawer and
        // opens the debug report.
        assertTrue(activity.onOptionsItemSelected(menu.getItem(0)));
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen());
        assertEquals(KioskDebugActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenGoesBackInTheWebViewThenLeaves()
    {
        KioskMainTabActivity activity = start(EXTRA_TAB_ID, 72).get();
        WebView web = (WebView)content(activity).getView();
        // Two history entries give the web view one step back.
        shadowOf(web).pushEntryToHistory("https://www.example.com/");
        shadowOf(web).pushEntryToHistory("https://www.example.com/next");
        openDrawer(activity);
        // Back acts on the first of these that applies: an open drawer, then the web history, then
        // the activity itself.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen());
        activity.onBackPressed();
        assertEquals("https://www.example.com/", web.getOriginalUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScanActivityReturnsTheIssueAndPageOrShowsAnError()
    {
        // Pairs of typed code and expected id and page; null marks a code that must show an error
        // and set no result.
        String[][] cases = {{"issue_2026_03:4", "issue_2026_03 4"}, {"issue_2026_01", "issue_2026_01 1"}, {"", null}, {"issue_2026_01:0", null}};
        for (String[] c : cases)
        {
            ScanActivity scan = start(ScanActivity.class, null);
            // The content holds the scan layout, whose first child is the code field and whose
            // second is the button.
            View layout = child(scan.findViewById(android.R.id.content), 0);
            ((EditText)child(layout, 0)).setText(c[0]);
            child(layout, 1).performClick();
            Intent result = shadowOf(scan).getResultIntent();
            assertEquals(c[1] == null, ((EditText)child(layout, 0)).getError() != null);
            assertEquals(c[1], result == null ? null : result.getStringExtra(RESULT_EXTRA_ISSUEID) + " "
                    + ((ReaderLocation)result.getSerializableExtra(RESULT_EXTRA_LOCATION)).getPage());
        }
    }

    static AlertDialog scanned(ActivityController<KioskMainTabActivity> controller, int resultCode, String issueId)
    {
        // Delivers a scan result for the given issue at page 4 and returns the newest dialog,
        // which may be an older one or null.
        Intent data = intent(ScanActivity.class, RESULT_EXTRA_ISSUEID, issueId).putExtra(RESULT_EXTRA_LOCATION, new ReaderLocation(4));
        controller.get().onActivityResult(REQUEST_CODE_SCAN, resultCode, data);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static AlertDialog click(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        idle();
        // Either button dismisses the dialog once the looper has run.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aScanResultShowsItsIssueAgainAfterRecreationUntilClosed()
    {
        ActivityController<KioskMainTabActivity> controller = start(EXTRA_TAB_ID, 70);
        // A cancelled scan, or an id not in the catalog, shows no dialog.
        assertNull(scanned(controller, Activity.RESULT_CANCELED, "issue_2026_02"));
        assertNull(scanned(controller, Activity.RESULT_OK, "unknown"));
        AlertDialog dialog = scanned(controller, Activity.RESULT_OK, "issue_2026_02");
        assertEquals("Scan successful|February 2026|Opens at page 4|", texts(dialog.findViewById(android.R.id.custom)));
        // Recreation shows a new dialog in place of the old one, until a button closes it.
        controller.recreate();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        click(again, AlertDialog.BUTTON_POSITIVE);
        // The positive button starts a new scan.
        assertEquals(REQUEST_CODE_SCAN, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        AlertDialog closed = click(scanned(controller, Activity.RESULT_OK, "issue_2026_01"), AlertDialog.BUTTON_NEGATIVE);
        controller.recreate();
        // After the negative button, no dialog comes back on recreation.
        assertSame(closed, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anIntentsIssueOpensInTheStoreAndANewIntentSwitchesTheTab()
    {
        ActivityController<KioskMainTabActivity> controller = start(EXTRA_ISSUE_ID, "issue_2026_02");
        Fragment store = content(controller.get());
        // An issue extra opens the store content in detail mode: the title and an empty page line.
        assertEquals("February 2026||", texts(store.getView()));
        controller.newIntent(intent(KioskMainTabActivity.class, EXTRA_ISSUE_ID, "issue_2026_03"));
        idle();
        // A new intent with another issue updates the same fragment in place.
        assertSame(store, content(controller.get()));
        assertEquals("March 2026||", texts(store.getView()));
        controller.newIntent(intent(KioskMainTabActivity.class, EXTRA_TAB_ID, 76));
        idle();
        // A tab id in a new intent replaces the content.
        assertEquals("ClippingFragmentTag", content(controller.get()).getTag());
    }

    static CharSequence redeem(KioskMainTabActivity activity, String code)
    {
        // The redeem dialog fragment's view holds the code field first and the button second.
        View layout = activity.getSupportFragmentManager().findFragmentByTag("redeem").getView();
        ((EditText)child(layout, 0)).setText(code);
        child(layout, 1).performClick();
        return ((EditText)child(layout, 0)).getError();
    }

    @Test
    public void aRedeemedVoucherReloadsTheIssuesUnderTheLibrarysSpinner()
    {
        // Recreated first, so the redeem path also runs on a recreated activity.
        KioskMainTabActivity activity = start(EXTRA_TAB_ID, 70).recreate().get();
        select(activity, 6);
        idle();
        // A blank code gets the empty-code error and a refused code the refusal; neither starts a
        // reload.
        assertEquals("Enter a voucher code", redeem(activity, " "));
        assertEquals("This voucher is refused", redeem(activity, "CODE"));
        assertFalse(IssueManager.getInstance(activity).isLoading());
        // The accepting flag is static, so the finally block restores it for the other tests.
        RedeemDialogFragment.setVoucherServiceAccepting(true);
        try
        {
            redeem(activity, "CODE");
        }
        finally
        {
            RedeemDialogFragment.setVoucherServiceAccepting(false);
        }
        // Opening the library after an accepted voucher hands it force_spinner, and its spinner
        // shows until the posted load runs on idle.
        activity.onNavigationDrawerItemSelected(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(content(activity).getArguments().getBoolean("force_spinner"));
        View spinner = child(content(activity).getView(), 1);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        idle();
        assertEquals(View.GONE, spinner.getVisibility());
        // Showing the redeem dialog recorded a popup-view packet.
        assertTrue(StatsPacketStore.get(activity).getPackets().contains("popup view: redeem"));
    }

    @Test
    public void aShownLibraryIsHandedThePendingSpinnerRequestOnResume()
    {
        ActivityController<KioskMainTabActivity> controller = start(EXTRA_TAB_ID, 71);
        // The default of true proves the library got force_spinner as false rather than no value
        // at all.
        assertFalse(content(controller.get()).getArguments().getBoolean("force_spinner", true));
        List<Object> requests = new ArrayList<>();
        SpinnerRequestListener listener = requests::add;
        DispatchListenersManager.getInstance().addListener(SpinnerRequestListener.class, listener);
        IssueManager.getInstance(controller.get()).reload();
        // The reload's dispatch reaches the shown library, which shows its spinner while the load
        // is under way.
        assertEquals(View.VISIBLE, child(content(controller.get()).getView(), 1).getVisibility());
        controller.pause().resume().pause().resume();
        DispatchListenersManager.getInstance().removeListener(SpinnerRequestListener.class, listener);
        // The reload's request plus the one handed on at resume make two, despite two resume
        // cycles.
        assertEquals(2, requests.size());
    }

    /**
     * Records menu invalidations and subscription failure messages in order, so one test can read
     * both.
     */
    public static class SubscriptionsActivity extends KioskMainTabActivity
    {
        String told = "";

        @Override
        public void supportInvalidateOptionsMenu()
        {
            told += "menu ";
        }

        @Override
        public void onSubscriptionFailed(String productId, ConnectionError error)
        {
            told += error.getMessage();
        }
    }

    @Test
    public void theBannerPreparesTheMenuAgainAndASubscriptionIsRefused()
    {
        Intent intent = intent(SubscriptionsActivity.class, EXTRA_TAB_ID, 70);
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().findFragmentById(main_subscription_banner_fragment).getView().performClick();
        // A banner click first prepares the menu again, then the subscription fails with no store
        // available.
        assertEquals("menu No subscription store", activity.told);
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void pushAsksOnceAndTheAnswerIsTheNotificationsSetting()
    {
        ActivityController<KioskMainTabActivity> controller = start(EXTRA_TAB_ID, 70);
        // Under mcc001 the push controller takes its sender id from the resources.
        assertEquals("4242", PushController.getInstance(controller.get()).getSenderId());
        AlertDialog popup = click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        controller.pause().resume();
        // Accepting the push popup stores the answer, and a later resume asks no more.
        assertSame(popup, ShadowAlertDialog.getLatestAlertDialog());
        controller.get().onNavigationDrawerFooterSelected(67);
        Activity settings = start(KioskSettingsActivity.class, shadowOf(controller.get()).getNextStartedActivity());
        // mcc001 offers no subscriptions panel, and the notifications checkbox shows the accepted
        // setting.
        assertEquals("Notifications|Notifications|", texts(settings.findViewById(android.R.id.content)));
        assertTrue(((CheckBox)child(child(settings.findViewById(android.R.id.content), 0), 1)).isChecked());
    }

    @Test
    public void theReportShowsAndSendsTheRecordedPackets()
    {
        Activity empty = start(KioskMonitoringReportActivity.class, null);
        // An empty report shows a single empty text view.
        assertEquals("|", texts(empty.findViewById(android.R.id.content)));
        assertEquals("Monitoring report", empty.getActionBar().getTitle());
        start(EXTRA_TAB_ID, 70).pause().stop();
        Activity report = start(KioskDebugActivity.class, null);
        String shown = ((TextView)child(report.findViewById(android.R.id.content), 0)).getText().toString();
        String name = "KioskMainTabActivity";
        // Packets are listed one per line in the order recorded, and the view packet comes before
        // session start, then resume and stop.
        assertEquals("screen view: " + name + "\nsession start\nscreen resumed: " + name + "\nscreen stopped: " + name, shown);
        RoboMenu menu = new RoboMenu(report);
        report.onCreateOptionsMenu(menu);
        // The report leaves home unhandled, and its first menu item sends the text it shows.
        assertFalse(report.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(report.onOptionsItemSelected(menu.getItem(0)));
        Intent sent = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(shown, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
