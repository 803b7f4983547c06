/*
 * Builds a vertical list of titled panels: a read-only notifications checkbox and, when the intent
 * asks for it, a subscriptions panel. A default panel name in the intent keeps only the panel
 * whose title equals it. Naming the subscriptions title therefore shows that panel alone, and a
 * name that matches no title leaves the screen empty.
 */
package com.ralvavan.dp.template.kiosk.settings;

import Chinese.character.evolution.R;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.kioskwidgets.push.PushController;

/**
 * The settings screen. Its panels are the notifications setting and, where enabled, the
 * subscriptions panel; a default panel name shows that panel alone.
 */
public class KioskSettingsActivity extends Activity
{
    public static final String BUNDLE_KEY_DEFAULT_PANEL_NAME = "default_panel_name";
    public static final String BUNDLE_KEY_ENABLE_SUBSCRIPTIONS = "enable_subscriptions";

    private LinearLayout _panels;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        _panels = new LinearLayout(this);
        _panels.setOrientation(LinearLayout.VERTICAL);

        CheckBox notifications = new CheckBox(this);
        notifications.setText(R.string.notifications);
        // Reflects the stored notifications setting, false when none was saved; it is disabled, so
        // it shows the setting without letting the user change it.
        notifications.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PushController.NOTIFICATIONS_SETTING, false));
        notifications.setEnabled(false);
        addPanel(getString(R.string.notifications), notifications);

        // The subscriptions panel is built only when the caller passes the enable flag as true.
        if (getIntent().getBooleanExtra(BUNDLE_KEY_ENABLE_SUBSCRIPTIONS, false))
        {
            TextView subscriptions = new TextView(this);
            subscriptions.setText(R.string.subscriptions_none);
            addPanel(getString(R.string.subscriptions), subscriptions);
        }

        setContentView(_panels);
    }

    private void addPanel(String title, View content)
    {
        String defaultPanel = getIntent().getStringExtra(BUNDLE_KEY_DEFAULT_PANEL_NAME);
        // Compared with the localized title text, so the name must be exactly the string the panel
        // is titled with.
        if (defaultPanel == null || defaultPanel.equals(title))
        {
            TextView header = new TextView(this);
            header.setText(title);
            _panels.addView(header);
            _panels.addView(content);
        }
    }
}
