/*
 * Inflates the main menu into every kiosk screen's options menu, then leaves to the superclass's
 * result whether the menu is shown.
 */
package com.ralvavan.dp.template.kiosk.activities;

import Chinese.character.evolution.R;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

/**
 * Base of the kiosk's screens: adds the main menu.
 */
public class KioskBaseActivity extends AppCompatActivity
{
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
