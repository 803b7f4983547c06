package com.ralvavan.dp.kioskwidgets.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the kiosk widgets' push service: it keeps the sender id, and asks once whether to
 * enable notifications, saving the answer as the notifications setting.
 */
public class PushController
{
    /** The notifications setting, in the default shared preferences. */
    public static final String NOTIFICATIONS_SETTING = "push_notifications_enabled";

    private static final Map<Context, PushController> INSTANCES = new HashMap<>();

    private final Context _context;
    private String _senderId;
    private boolean _asked;

    private PushController(Context context)
    {
        _context = context;
    }

    public static PushController getInstance(Context context)
    {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), PushController::new);
    }

    public void initialize(String senderId)
    {
        _senderId = senderId;
    }

    public String getSenderId()
    {
        return _senderId;
    }

    public void displayEnableNotificationsPopup(Activity activity, DialogInterface.OnClickListener listener)
    {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(_context);
        if (_asked || preferences.contains(NOTIFICATIONS_SETTING))
        {
            return;
        }
        _asked = true;
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                preferences.edit().putBoolean(NOTIFICATIONS_SETTING, which == DialogInterface.BUTTON_POSITIVE).apply();
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage("Enable notifications?")
                .setPositiveButton("Yes", answer)
                .setNegativeButton("No", answer)
                .show();
    }
}
