package com.ralvavan.dp.template.kiosk.activities;

import Chinese.character.evolution.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.connection.error.ConnectionError;
import com.ralvavan.dp.kioskkit.listener.KioskKitVoucherListener;
import com.ralvavan.dp.kioskkit.model.Product;
import com.ralvavan.dp.kioskwidgets.model.IssueKiosk;
import com.ralvavan.dp.kioskwidgets.push.PushController;
import com.ralvavan.dp.kioskwidgets.redeem.RedeemDialogFragment;
import com.ralvavan.dp.kioskwidgets.subscriptions.SubscriptionActionEventListener;
import com.ralvavan.dp.kioskwidgets.subscriptions.SubscriptionListener;
import com.ralvavan.dp.reader.model.locations.ReaderLocation;
import com.ralvavan.dp.template.kiosk.KioskApplication;
import com.ralvavan.dp.template.kiosk.a.IssueManager;
import com.ralvavan.dp.template.kiosk.a.Section;
import com.ralvavan.dp.template.kiosk.a.SessionStats;
import com.ralvavan.dp.template.kiosk.a.StopStats;
import com.ralvavan.dp.template.kiosk.b.KioskConfig;
import com.ralvavan.dp.template.kiosk.b.ViewStats;
import com.ralvavan.dp.template.kiosk.component.clipping.ClippingFragment;
import com.ralvavan.dp.template.kiosk.component.issues.IssueDetailLayout;
import com.ralvavan.dp.template.kiosk.component.issues.IssuesFragment;
import com.ralvavan.dp.template.kiosk.component.scan.ScanActivity;
import com.ralvavan.dp.template.kiosk.component.webview.WebViewFragment;
import com.ralvavan.dp.template.kiosk.navigationdrawer.NavigationDrawerFragment;
import com.ralvavan.dp.template.kiosk.settings.KioskSettingsActivity;
import com.ralvavan.events.DispatchEvent1;
import com.ralvavan.events.DispatchListenersManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hosts the kiosk tabs (store, library, web view, clipping) in a single content container beside a
 * navigation drawer. It receives subscription callbacks and drawer selections, and keeps any scan
 * result so its dialog survives recreation.
 */
public class KioskMainTabActivity extends KioskBaseActivity implements SubscriptionListener, NavigationDrawerFragment.Callbacks
{
    public static final String EXTRA_TAB_ID = "extra_tab";
    public static final String EXTRA_ISSUE_ID = "extra_issueId";

    public static final int REQUEST_CODE_PLAYER = 77;
    public static final int REQUEST_CODE_SCAN = 78;

    private NavigationDrawerFragment _navigationDrawerFragment;
    private DrawerLayout _drawerLayout;

    /**
     * Id of the last tab passed to displayTab, or -1 before any tab has been shown.
     * onResumeFragments compares it with 71 (library).
     */
    private int _currentTab = -1;

    /**
     * Keeps the scan result shown in the scan dialog, so that the dialog
     * can be shown again after the activity has been recreated.
     */
    private Bundle _stateMap;

    /**
     * Listener which records the spinner requests dispatched while this activity is alive.
     */
    private SpinnerRequestListener locker = new SpinnerRequestListener()
    {
        @Override
        public void onSpinnerRequested(Section.Type section)
        {
            // Being a set, repeated requests for the same section collapse into one pending entry.
            pendingSpinnerRequests.add(section);
        }
    };

    /**
     * Spinner requests which have not yet been handed to the displayed section.
     */
    private Set<Section.Type> pendingSpinnerRequests = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A fresh bundle on every creation. After recreation, onRestoreInstanceState refills it
        // through showAndSaveScanResultDialog.
        _stateMap = new Bundle();

        ViewStats.getInstance(this).record(this);

        setContentView(R.layout.main);

        // Force display of title in actionbar.
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Find the main layout of this screen
        _drawerLayout = findViewById(R.id.main_drawerlayout);

        // Find the navigation drawer
        _navigationDrawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.main_navigation_drawer_fragment);
        // The drawer fragment is wired to the drawer layout before any tab is displayed, because
        // displayFragment reads the title from it.
        _navigationDrawerFragment.setUp(R.id.main_navigation_drawer_fragment, _drawerLayout);

        // First creation: display requested fragment
        if (savedInstanceState == null)
        {
            // This block runs only on first creation. After recreation, the restored fragment
            // manager already holds the displayed fragment.
            SessionStats.getInstance(getApplicationContext());
            final int currentTab = getCurrentTabFromIntent(getIntent());
            // -1 means the intent asked for no tab, so nothing is injected into the content
            // container.
            if (currentTab != -1)
            {
                displayTab(currentTab);
            }
            // An intent naming an issue opens it in the store.
            if (getIntent().hasExtra(EXTRA_ISSUE_ID))
            {
                goToIssueInStore(getIntent().getStringExtra(EXTRA_ISSUE_ID));
            }
        }

        // Register the listener.
        DispatchListenersManager.getInstance().addListener(SpinnerRequestListener.class, locker);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Unregister our spinner listener.
        DispatchListenersManager.getInstance().removeListener(SpinnerRequestListener.class, locker);
    }

    //***********************************************************************************************
    // Save/Restore instance
    //***********************************************************************************************

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Only non-null values are copied, so a missing key after restore means no scan dialog was
        // open.
        final String scanIssueId = _stateMap.getString("RESULT_EXTRA_ISSUEID");
        final Serializable readerLocation = _stateMap.getSerializable("RESULT_EXTRA_LOCATION");

        if (scanIssueId != null)
        {
            outState.putString("RESULT_EXTRA_ISSUEID", scanIssueId);
        }
        if (readerLocation != null)
        {
            outState.putSerializable("RESULT_EXTRA_LOCATION", readerLocation);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        final String scanIssueId = savedInstanceState.getString("RESULT_EXTRA_ISSUEID");
        final ReaderLocation readerLocation = (ReaderLocation)savedInstanceState.getSerializable("RESULT_EXTRA_LOCATION");

        // The dialog is shown again only when both values survived. The issue is looked up again
        // and the values are saved into the new _stateMap.
        if (scanIssueId != null && readerLocation != null)
        {
            showAndSaveScanResultDialog(scanIssueId, readerLocation);
        }
    }

    //***********************************************************************************************
    // Lifecycle Management
    //***********************************************************************************************

    /**
     * Changes the displayed tab when a new intent reaches
     * the already displayed {@link KioskMainTabActivity}.
     *
     */
    @Override
    protected void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);

        // Check if we need to swap the displayed tab
        int currentTab = getCurrentTabFromIntent(intent);
        // -1 means the intent carried no extras, so the current tab stays.
        if (currentTab != -1)
        {
            displayTab(currentTab);
        }
        if (intent.hasExtra(EXTRA_ISSUE_ID))
        {
            goToIssueInStore(intent.getStringExtra(EXTRA_ISSUE_ID));
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back handling has a fixed priority: first close the open drawer, then let the clipping
        // fragment, then the web view fragment, consume the event. Only then does the default
        // handling run.
        boolean consumed = false;

        // Close drawers if opened.
        if (_navigationDrawerFragment.isDrawerOpen())
        {
            _drawerLayout.closeDrawers();

            consumed = true;
        }

        // If the event is not consumed, check if the clipping fragment
        // can use the back pressed event.
        if (!consumed)
        {
            Fragment fr = getSupportFragmentManager()
                    .findFragmentByTag("ClippingFragmentTag");
            if (fr != null)
            {
                // The cast relies on displayTab adding only this fragment class under
                // "ClippingFragmentTag".
                consumed = ((ClippingFragment) fr).goBack();
            }
        }

        // If the event is not consumed, check if the web view fragment
        // can use the back pressed event.
        if (!consumed)
        {
            Fragment fr = getSupportFragmentManager()
                    .findFragmentByTag("WebViewFragmentTag");
            if (fr != null)
            {
                // The cast relies on displayTab adding only this fragment class under
                // "WebViewFragmentTag".
                consumed = ((WebViewFragment) fr).goBack();
            }
        }

        // At the end check if component can
        // consume this event.
        if (!consumed)
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // If requested to not display subscription, just removed them from fragment.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_subscription_banner_fragment);
        // When the banner is disabled by resource, its container view is also set to GONE so it
        // leaves no empty space. The fragment is then removed, so later showSubscriptionBanner
        // calls find nothing and do nothing.
        if (frag != null && !getResources().getBoolean(R.bool.banner_subscription_enabled))
        {
            findViewById(R.id.main_subscription_banner_content).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().remove(frag).commit();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        SessionStats.getInstance(this).record(this);

        // If enabled, initialize push and ask the user to activate notifications.
        if (KioskConfig.isPushEnabled(this))
        {
            PushController pushController = PushController.getInstance(this);
            pushController.initialize(KioskConfig.getPushSenderId(this));
            pushController.displayEnableNotificationsPopup(this, null);
        }
    }

    @Override
    protected void onResumeFragments()
    {
        super.onResumeFragments();

        // Check if we have a library spinner locker.
        if (_currentTab == 71 && pendingSpinnerRequests.size() > 0)
        {
            if (pendingSpinnerRequests.contains(Section.Type.LIBRARY))
            {
                // Re-dispatches the library request so the displayed library section receives it.
                DispatchListenersManager.getInstance().perform(new DispatchEvent1(SpinnerRequestListener.class)
                {
                    @Override
                    public void dispatch(Object listener, Object section)
                    {
                        ((SpinnerRequestListener)listener).onSpinnerRequested((Section.Type)section);
                    }
                }, Section.Type.LIBRARY);

                // Clear the handled request.
                pendingSpinnerRequests.remove(Section.Type.LIBRARY);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        StopStats.getInstance(this).record(this);
    }

    //***********************************************************************************************
    // Menu Handling
    //***********************************************************************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Add original menu
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // If the navigation drawer is visible, hide all members,
        // else the normal menu
        if (_navigationDrawerFragment != null)
        {
            // While the drawer is open, every item is hidden except those of the system category.
            // The items reappear once the drawer closes and the menu is prepared again.
            for (int i=0; i< menu.size(); i++)
            {
                if (menu.getItem(i).getOrder() != Menu.CATEGORY_SYSTEM) // Items with this order always stay visible
                {
                    menu.getItem(i).setVisible(!_navigationDrawerFragment.isDrawerOpen());
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        boolean consumed = _navigationDrawerFragment.getDrawerToggle().onOptionsItemSelected(item);

        if (!consumed)
        {
            switch (item.getItemId())
            {
                case R.id.actionbar_item_debug_activity:

                    _drawerLayout.closeDrawers();

                    startActivity(new Intent(this, KioskDebugActivity.class));

                    consumed = true;

                    break;
                default:

                    consumed = super.onOptionsItemSelected(item);

                    break;
            }
        }

        return consumed;
    }

    //***********************************************************************************************
    // Internal Tabs navigation management
    //***********************************************************************************************

    /**
     * Retrieve the current tab id layout to show.
     *
     */
    private int getCurrentTabFromIntent(@Nullable Intent intent)
    {
        // -1 is kept only when the intent or its extras are null. Extras without EXTRA_TAB_ID give
        // 0, because Bundle.getInt defaults to 0, and displayTab shows the store for it.
        int tabId = -1;

        if (intent != null && intent.getExtras() != null)
        {
            tabId = intent.getExtras().getInt(EXTRA_TAB_ID);
        }

        // If the library is not accessible, fall back to tab 70.
        if (tabId == 71 && !KioskConfig.isLibraryAccessible(this))
        {
            tabId = 70;
        }

        // If tab 70 is not available, show the library instead.
        if (tabId == 70 && !KioskConfig.isStoreAvailable(this))
        {
            tabId = 71;
        }

        return tabId;
    }

    /**
     * Display the specific tab depending of the currently selected tab ID.
     *
     */
    private void displayTab(int currentStateId)
    {
        // Keep current state
        _currentTab = currentStateId;

        // Display fragment and show/hide banner
        switch (currentStateId)
        {
            // Tab ids: 72 is the web view, 71 the library, 76 clipping. Any other id shows the
            // store with the banner, if the banner is enabled.
            case 72:
                // Hide banner.
                showSubscriptionBanner(false);

                displayFragment(new
                        WebViewFragment(),
                        "WebViewFragmentTag");
                break;

            case 71:
                // Library section, with a forced spinner if one was requested.
                Fragment frag = new IssuesFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("section_type", Section.Type.LIBRARY);
                // There are three outcomes. An empty set gives force_spinner false. A pending
                // LIBRARY request gives true and consumes the request. Other pending sections
                // leave the key unset.
                if (!pendingSpinnerRequests.isEmpty())
                {
                    if (pendingSpinnerRequests.contains(Section.Type.LIBRARY))
                    {
                        pendingSpinnerRequests.remove(Section.Type.LIBRARY);

                        bundle.putBoolean("force_spinner", true);
                    }
                }
                else
                {
                    bundle.putBoolean("force_spinner", false);
                }

                frag.setArguments(bundle);

                // Hide banner
                showSubscriptionBanner(false);

                // Switch content
                displayFragment(frag, "issue_fragment_library");
                break;

            case 76:

                // Hide banner.
                showSubscriptionBanner(false);

                displayFragment(new ClippingFragment(),
                        "ClippingFragmentTag");

                break;

            default:
                // Display banner if needed.
                showSubscriptionBanner(getResources().getBoolean(R.bool.banner_subscription_enabled));

                // Switch content
                displayFragment(new IssuesFragment(), "issue_fragment_store");
                break;
        }
    }

    private void displayFragment(@NonNull Fragment fragment, @Nullable String tag)
    {
        // Change title in the actionbar.
        if (_navigationDrawerFragment != null )
        {
            // The title comes from the drawer fragment's current selection, so it is set before
            // the content changes.
            getSupportActionBar().setTitle(_navigationDrawerFragment.getSelectedTitle());
        }

        // Check if we need to recreate fragment.
        fragment.setRetainInstance(true);
        FragmentManager manager = getSupportFragmentManager();
        // Clears the whole back stack, so back never returns to an earlier tab's content.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // If a fragment with this tag already exists, it is kept with its state and the new
        // instance is discarded. For example, selecting the store twice keeps the first store
        // fragment.
        if (manager.findFragmentByTag(tag) == null)
        {
            // Inject the selected fragment.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.quick_fade_in, R.anim.quick_fade_out);

            transaction.replace(R.id.main_content_fragment, fragment, tag);
            transaction.commit();
        }
    }

    private void showSubscriptionBanner(boolean toActivate)
    {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_subscription_banner_fragment);

        // Does nothing when the banner fragment is absent, for example after onStart removed it.
        if (frag != null)
        {
            if (toActivate)
            {
                getSupportFragmentManager().beginTransaction().show(frag).commit();
            }
            else
            {
                getSupportFragmentManager().beginTransaction().hide(frag).commit();
            }
        }
    }

    //***********************************************************************************************
    // Intents
    //***********************************************************************************************

    private Intent createSettingsActivityIntent(String defaultPreferenceName)
    {
        // Build intent
        KioskApplication application = (KioskApplication)getApplicationContext();
        boolean isActivlateSubscription = application.getConfiguration().isSettingsSubscriptionEnabled();
        Intent intent = new Intent(this, KioskSettingsActivity.class);
        intent.putExtra(KioskSettingsActivity.BUNDLE_KEY_DEFAULT_PANEL_NAME, defaultPreferenceName);
        intent.putExtra(KioskSettingsActivity.BUNDLE_KEY_ENABLE_SUBSCRIPTIONS, isActivlateSubscription);
        // CLEAR_TOP brings an existing settings activity to the front instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    //***********************************************************************************************
    // Subscriptions Management
    //
    // Those interface methods are implemented to be able to use the subscription
    // component.
    //***********************************************************************************************

    @Override
    @Deprecated
    public void setOnSubscriptionActionEventListener(SubscriptionActionEventListener listener)
    {
        // Not used but needed because we implement the SubscriptionListener.
    }

    @Override
    @Deprecated
    public void onSubscriptionFailed(ConnectionError error)
    {
        // Nothing to do here
    }

    @Override
    @Deprecated
    public void onSubscriptionSuccess()
    {
        // Nothing to do here
    }

    @Override
    @Deprecated
    public void onSubscriptionsUpdated()
    {
        // Nothing to do here
    }

    @Override
    public void onSubscriptionFailed(String productId, ConnectionError error)
    {
        // Nothing to do here
    }

    @Override
    public void onSubscriptionSuccess(String id, String localizedTitle)
    {
        // Nothing to do here
    }

    @Override
    public void onSubscriptionsUpdated(List<Product> products)
    {
        // If some subscriptions are updated just update the displayed menu.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onUserSubscriptionsUpdated(List<Product> products)
    {
        // Nothing to do here
    }

    @Override
    public void onSubscriptionsCanceled(String productId)
    {
        // Nothing to do here
    }

    @Override
    public void onSubscriptionFailedRegister(String productId, ConnectionError error)
    {
        //Nothing to do here
    }

    @Override
    public void onSubscriptionAlreadyBought(String idProduct)
    {
        // Nothing to do here
    }

    //***********************************************
    //
    // Navigation drawer callbacks
    //
    //***********************************************

    /**
     * On item selected in the navigation drawer, display the associated tab.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position)
    {
        // The position indexes the drawer's items. The tab id of the item is handed to displayTab.
        displayTab(KioskConfig.getNavigationDrawerItems(this)[position].getTabId());
    }

    @Override
    public void onNavigationDrawerFooterSelected(int actionId)
    {
        // Close the navigation drawer
        _drawerLayout.closeDrawers();

        // Handle the associated action
        switch (actionId)
        {
            // Both subscriptions (60) and settings (67) open the settings activity with request
            // code 67. Only subscriptions passes a default panel name.
            case 60:
                // Subscriptions
                startActivityForResult(createSettingsActivityIntent(getString(R.string.subscriptions)), 67);
                break;

            case 67:
                // Settings
                startActivityForResult(createSettingsActivityIntent(null), 67);
                break;

            case 68:
                // Redeem
                showRedeemPopup();
                break;

            case 69:
                // Scan
                startActivityForResult(new Intent(this, ScanActivity.class), REQUEST_CODE_SCAN);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only scan results are handled. data is read only on RESULT_OK.
        if (requestCode == REQUEST_CODE_SCAN)
        {
            if (resultCode == RESULT_OK)
            {
                showAndSaveScanResultDialog(data.getStringExtra("RESULT_EXTRA_ISSUEID"), (ReaderLocation)data.getSerializableExtra("RESULT_EXTRA_LOCATION"));
            }
        }
    }

    /**
     * Nothing is saved and no dialog appears when the id matches no issue. The saved id is the one
     * returned by the found issue.
     */
    public void showAndSaveScanResultDialog(String scanIssueId, ReaderLocation readerLocation)
    {
        IssueManager issueManager = IssueManager.getInstance(this);
        // The manager is initialized before the lookup that follows.
        issueManager.initialize(this, null, null);

        IssueKiosk scanIssueKiosk = issueManager.getIssueKiosk(scanIssueId);

        if (scanIssueKiosk != null)
        {
            Map<String, Object> readerExtras = new HashMap<>();
            readerExtras.put("readerLocation", readerLocation);

            // Save these value in case the app get destroyed while the scan dialog is displayed
            _stateMap.putString("RESULT_EXTRA_ISSUEID", scanIssueKiosk.getId());
            _stateMap.putSerializable("RESULT_EXTRA_LOCATION", readerLocation);

            showScanIssueDialog(scanIssueKiosk, readerExtras);
        }
    }

    public void showScanIssueDialog(IssueKiosk scanIssueKiosk, Map<String, Object> readerExtras)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its buttons. Both buttons clear the
        // saved scan result, which keeps _stateMap in step with the dialog.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.scan_popup_rescan, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Rescan restarts ScanActivity first, then drops the old result.
                onNavigationDrawerFooterSelected(69);
                dialog.dismiss();
                _stateMap.remove("RESULT_EXTRA_ISSUEID");
                _stateMap.remove("RESULT_EXTRA_LOCATION");
            }
        }).setNegativeButton(R.string.scan_popup_close, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                _stateMap.remove("RESULT_EXTRA_ISSUEID");
                _stateMap.remove("RESULT_EXTRA_LOCATION");
            }
        });

        builder.setView(buildScanPopupView(scanIssueKiosk, readerExtras));

        builder.show();
    }

    protected View buildScanPopupView(IssueKiosk scanIssueKiosk, Map<String, Object> readerExtras)
    {
        // The padding is applied to the title's left and top only.
        int padding = com.ralvavan.framework.utils.e.c.a(10);

        LinearLayout mainview = new LinearLayout(this);
        mainview.setOrientation(LinearLayout.VERTICAL);
        mainview.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView titleTextView = new TextView(this);
        titleTextView.setText(R.string.scan_popup_successful_title);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setTextSize(22.0F);
        titleTextView.setPadding(padding, padding, 0, 0);
        titleTextView.setGravity(Gravity.CENTER);

        IssueDetailLayout issueDetailLayout = new IssueDetailLayout(this);

        // A null issue still yields a popup with just the title and an empty detail layout.
        if (scanIssueKiosk != null)
        {
            issueDetailLayout.setIssue(scanIssueKiosk);
            issueDetailLayout.setReaderExtras(readerExtras);
        }

        mainview.addView(titleTextView);
        mainview.addView(issueDetailLayout);

        return mainview;
    }

    /**
     * Opens the store section on one issue in display mode 21, passed through the bundle.
     */
    private void goToIssueInStore(String issueId)
    {
        // Open the store on the given issue.
        Bundle bundle = new Bundle();
        bundle.putSerializable("section_type", Section.Type.STORE);
        bundle.putInt("display_mode", 21);
        bundle.putString("issue_id", issueId);

        // Check if the store fragment has been created.
        IssuesFragment fr = (IssuesFragment) getSupportFragmentManager().
                findFragmentByTag("issue_fragment_store");
        // When the store fragment already exists, displayFragment would keep it unchanged. The
        // bundle is therefore handed to that existing fragment instead.
        if (fr == null)
        {
            // Inject the selected fragment.
            Fragment frag = new IssuesFragment();
            frag.setArguments(bundle);

            // Display banner
            showSubscriptionBanner(getResources().getBoolean(R.bool.banner_subscription_enabled));

            // Switch content
            displayFragment(frag, "issue_fragment_store");
        }
        else
        {
            // Pass the issue to the existing fragment.
            fr.updateArguments(bundle);
        }
    }

    public void showRedeemPopup()
    {
        // A popup wants to be shown.
        ViewStats.getInstance(this).record(this, "redeem");

        RedeemDialogFragment dialog = new RedeemDialogFragment();
        dialog.setKioskKitVoucherListener(new KioskKitVoucherListener()
        {
            @Override
            public void onUseVoucherCompleted(String voucherCode)
            {
                // A used voucher reloads the issues.
                IssueManager.getInstance(KioskMainTabActivity.this).reload();
            }

            @Override
            public void onUseVoucherFailed(String voucherCode, ConnectionError error)
            {
                //Nothing to do here
            }
        });
        // The "redeem" tag matches the popup name recorded above.
        dialog.show(getSupportFragmentManager(), "redeem");
    }

    /**
     * Listener interface notified when a section requests a loading spinner.
     *
     */
    public interface SpinnerRequestListener
    {
        /**
         * Called when a spinner is required.
         *
         * @param section the section in which the spinner is requested.
         */
        void onSpinnerRequested(Section.Type section);
    }
}
