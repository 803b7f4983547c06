/*
 * Loads the issue catalog, a JSON array in a raw resource, into memory once per application
 * context and serves it as store or library lists. initialize registers callbacks and loads at
 * once while no catalog is held, so the callbacks may run before it returns. reload marks a load
 * as under way, posts a fresh load to the main looper and at once asks listeners for the library
 * spinner. A view shown in between therefore sees isLoading true until the posted load finishes
 * and runs the callbacks.
 */
package com.ralvavan.dp.template.kiosk.a;

import Chinese.character.evolution.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvavan.dp.kioskwidgets.model.IssueKiosk;
import com.ralvavan.dp.template.kiosk.activities.KioskMainTabActivity.SpinnerRequestListener;
import com.ralvavan.events.DispatchEvent1;
import com.ralvavan.events.DispatchListenersManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/**
 * The issue manager, one per application: it loads the issue catalog (res/raw/catalog).
 */
public class IssueManager
{
    /**
     * Keyed by application context, so all activities of one app share a single manager.
     */
    private static final Map<Context, IssueManager> INSTANCES = new HashMap<>();

    private final Context _context;
    /**
     * Linked sets keep registration order and hold a callback added twice only once; nothing here
     * ever removes one.
     */
    private final Set<Runnable> _loadedCallbacks = new LinkedHashSet<>();
    private final Set<Runnable> _failedCallbacks = new LinkedHashSet<>();
    /**
     * Null until a load succeeds; a failed load keeps whatever list was there before.
     */
    private List<IssueKiosk> _issues;
    private boolean _loading;

    private IssueManager(Context context)
    {
        _context = context;
    }

    public static IssueManager getInstance(Context context)
    {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), IssueManager::new);
    }

    /** Loads the catalog once; the callbacks, where not null, are told of each load and failure. */
    public void initialize(Context context, Runnable onLoaded, Runnable onFailed)
    {
        if (onLoaded != null)
        {
            _loadedCallbacks.add(onLoaded);
        }
        if (onFailed != null)
        {
            _failedCallbacks.add(onFailed);
        }
        if (_issues == null)
        {
            load();
        }
    }

    public IssueKiosk getIssueKiosk(String issueId)
    {
        // Searches the whole catalog, not only the library; an id that matches nothing gives null.
        for (IssueKiosk issue : getIssues(Section.Type.STORE))
        {
            if (issue.getId().equals(issueId))
            {
                return issue;
            }
        }
        return null;
    }

    public List<IssueKiosk> getIssues(Section.Type section)
    {
        List<IssueKiosk> issues = new ArrayList<>();
        // Before any successful load this iterates an empty list; every call returns a newly built
        // list.
        for (IssueKiosk issue : _issues == null ? new ArrayList<IssueKiosk>() : _issues)
        {
            // The store takes every issue, the library only those whose entry set library to true.
            if (section == Section.Type.STORE || issue.isInLibrary())
            {
                issues.add(issue);
            }
        }
        return issues;
    }

    public boolean isLoading()
    {
        return _loading;
    }

    /** Reloads the catalog after a voucher was used, and asks for the library's spinner meanwhile. */
    public void reload()
    {
        // Set before the post, so listeners that get the spinner request below already see a load
        // under way.
        _loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                load();
            }
        });
        DispatchListenersManager.getInstance().perform(new DispatchEvent1(SpinnerRequestListener.class)
        {
            @Override
            public void dispatch(Object listener, Object section)
            {
                ((SpinnerRequestListener)listener).onSpinnerRequested((Section.Type)section);
            }
        }, Section.Type.LIBRARY);
    }

    private void load()
    {
        // Stays on the failure callbacks unless every entry parses.
        Set<Runnable> callbacks = _failedCallbacks;
        try (InputStream in = _context.getResources().openRawResource(R.raw.catalog))
        {
            // The start-of-input delimiter makes the whole stream one token; an empty resource
            // throws here and counts as a failure.
            JSONArray catalog = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<IssueKiosk> issues = new ArrayList<>();
            for (int i = 0; i < catalog.length(); i++)
            {
                JSONObject issue = catalog.getJSONObject(i);
                // Missing id or title throws and fails the whole load; a missing library flag
                // reads as false.
                issues.add(new IssueKiosk(issue.getString("id"), issue.getString("title"), issue.optBoolean("library")));
            }
            _issues = issues;
            callbacks = _loadedCallbacks;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Cleared on success and on failure alike, before the callbacks run, so they see the load
        // as finished.
        _loading = false;
        // Iterating over a copy lets a callback call initialize and add to the set without
        // disturbing this loop.
        for (Runnable callback : new ArrayList<>(callbacks))
        {
            callback.run();
        }
    }
}
