/*
 * Lists the configured drawer entries followed by four footer actions in one list, and reports
 * taps to the hosting activity, which must implement Callbacks. A tap on a tab entry makes it the
 * current position, closes the drawer and reports the position. A footer tap reports its action id
 * and leaves the drawer as it is. setUp needs an attached AppCompatActivity with a support action
 * bar and must run before a tab entry is tapped, because it supplies the drawer layout and the
 * toggle that keeps the home button and the menu in step with the drawer.
 */
package com.ralvavan.dp.template.kiosk.navigationdrawer;

import Chinese.character.evolution.R;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvavan.dp.template.kiosk.b.KioskConfig;
import com.ralvavan.dp.template.kiosk.b.NavigationDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer: the configuration's entries, then the footer actions. The user's
 * selections are told to the activity, as {@link Callbacks}.
 */
public class NavigationDrawerFragment extends Fragment
{
    /** Footer action ids: subscriptions, settings, redeem, scan. */
    private static final int[] FOOTER_ACTION_IDS = {60, 67, 68, 69};
    /**
     * Parallel to the action ids: the title at index i is listed for the action at index i.
     */
    private static final int[] FOOTER_TITLES = {R.string.subscriptions, R.string.settings, R.string.redeem, R.string.scan};

    private NavigationDrawerItem[] _items;
    /**
     * Starts at 0, the first entry, and changes only when a tab entry is tapped.
     */
    private int _currentPosition;
    private DrawerLayout _drawerLayout;
    private View _fragmentContainerView;
    private ActionBarDrawerToggle _drawerToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Read again from resources each time the view is created.
        _items = KioskConfig.getNavigationDrawerItems(getActivity());
        List<String> titles = new ArrayList<>();
        for (NavigationDrawerItem item : _items)
        {
            titles.add(item.getTitle());
        }
        // Footer titles follow the entries, so a footer's index is its list position minus the
        // entry count.
        for (int title : FOOTER_TITLES)
        {
            titles.add(getString(title));
        }

        ListView list = new ListView(getActivity());
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                selectItem(position);
            }
        });
        return list;
    }

    /** Sets the drawer up with the action bar's toggle. */
    public void setUp(int fragmentId, DrawerLayout drawerLayout)
    {
        final AppCompatActivity activity = (AppCompatActivity)getActivity();
        _fragmentContainerView = activity.findViewById(fragmentId);
        _drawerLayout = drawerLayout;
        _drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        {
            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
                // Opening, and likewise closing, asks the activity to prepare its options menu
                // again, so it can show or hide items for the drawer's state.
                activity.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
                activity.supportInvalidateOptionsMenu();
            }
        };
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout.addDrawerListener(_drawerToggle);
        // Brings the toggle's indicator in line with whether the drawer is already open.
        _drawerToggle.syncState();
    }

    public boolean isDrawerOpen()
    {
        // False before setUp has run.
        return _drawerLayout != null && _drawerLayout.isDrawerOpen(_fragmentContainerView);
    }

    public ActionBarDrawerToggle getDrawerToggle()
    {
        return _drawerToggle;
    }

    public String getSelectedTitle()
    {
        // The title of the last tab entry tapped, or of the first entry before any tap.
        return _items[_currentPosition].getTitle();
    }

    private void selectItem(int position)
    {
        Callbacks host = (Callbacks)getActivity();
        if (position >= _items.length)
        {
            // With four entries, position 6 gives footer index 2 and so action 68, the redeem
            // action.
            host.onNavigationDrawerFooterSelected(FOOTER_ACTION_IDS[position - _items.length]);
            return;
        }
        _currentPosition = position;
        _drawerLayout.closeDrawer(_fragmentContainerView);
        host.onNavigationDrawerItemSelected(position);
    }

    public interface Callbacks
    {
        void onNavigationDrawerItemSelected(int position);

        void onNavigationDrawerFooterSelected(int actionId);
    }
}
