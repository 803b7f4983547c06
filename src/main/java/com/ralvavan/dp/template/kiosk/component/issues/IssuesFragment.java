/*
 * Shows one kiosk section's issues as a list of titles, or a single issue's detail, over a
 * progress spinner, all drawn from the shared IssueManager. The root frame always holds the
 * content at index 0 and the spinner at index 1. showContent swaps index 0 whenever the catalog
 * loads or the arguments change. The spinner shows only while a spinner request, from the
 * arguments or a dispatched event, coincides with a catalog load under way.
 */
package com.ralvavan.dp.template.kiosk.component.issues;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralvavan.dp.kioskwidgets.model.IssueKiosk;
import com.ralvavan.dp.template.kiosk.a.IssueManager;
import com.ralvavan.dp.template.kiosk.a.Section;
import com.ralvavan.dp.template.kiosk.activities.KioskMainTabActivity.SpinnerRequestListener;
import com.ralvavan.events.DispatchListenersManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the issues of a section (arguments "section_type", the store by default, and
 * "force_spinner"), or with "display_mode" 21 shows the issue "issue_id".
 */
public class IssuesFragment extends Fragment implements SpinnerRequestListener
{
    /**
     * Never null after onCreate, because a missing argument bundle becomes an empty one.
     */
    private Bundle _arguments;
    /**
     * Null whenever no view exists; callbacks and listeners check it before they touch any view.
     */
    private FrameLayout _root;
    private ProgressBar _spinner;

    /**
     * Registered as both the loaded and the failed callback and kept by the manager beyond this
     * view's life, hence the root check.
     */
    private final Runnable _onCatalogLoaded = new Runnable()
    {
        @Override
        public void run()
        {
            if (_root != null)
            {
                showContent();
                showSpinner(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _arguments = getArguments() != null ? getArguments() : new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        _root = new FrameLayout(getActivity());
        _spinner = new ProgressBar(getActivity());
        // A placeholder at index 0, so the first showContent always has a view to remove.
        _root.addView(new View(getActivity()));
        _root.addView(_spinner, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passes the same runnable every time, so recreating the view registers it only once; a
        // first load may run it right here, which works because the root is already set.
        IssueManager.getInstance(getActivity()).initialize(getActivity(), _onCatalogLoaded, _onCatalogLoaded);
        DispatchListenersManager.getInstance().addListener(SpinnerRequestListener.class, this);
        showContent();
        // A forced spinner still shows only if a reload is in progress at this moment.
        showSpinner(_arguments.getBoolean("force_spinner"));
        return _root;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so no spinner request reaches a fragment
        // without a view.
        DispatchListenersManager.getInstance().removeListener(SpinnerRequestListener.class, this);
        _root = null;
    }

    /**
     * New arguments redraw the content but leave the spinner's state as it is.
     */
    public void updateArguments(Bundle arguments)
    {
        _arguments = arguments;
        if (_root != null)
        {
            showContent();
        }
    }

    @Override
    public void onSpinnerRequested(Section.Type section)
    {
        if (_root != null && section == getSection())
        {
            showSpinner(true);
        }
    }

    private Section.Type getSection()
    {
        Section.Type section = (Section.Type)_arguments.getSerializable("section_type");
        return section != null ? section : Section.Type.STORE;
    }

    private void showContent()
    {
        IssueManager issueManager = IssueManager.getInstance(getActivity());
        View content;
        // Display mode 21 shows the issue_id issue; an unknown id gives a detail view with an
        // empty title.
        if (_arguments.getInt("display_mode") == 21)
        {
            IssueDetailLayout detail = new IssueDetailLayout(getActivity());
            IssueKiosk issue = issueManager.getIssueKiosk(_arguments.getString("issue_id"));
            if (issue != null)
            {
                detail.setIssue(issue);
            }
            content = detail;
        }
        else
        {
            List<String> titles = new ArrayList<>();
            for (IssueKiosk issue : issueManager.getIssues(getSection()))
            {
                titles.add(issue.getTitle());
            }
            ListView list = new ListView(getActivity());
            list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
            content = list;
        }
        // Replaces only index 0, so the spinner stays drawn above whatever content follows.
        _root.removeViewAt(0);
        _root.addView(content, 0);
    }

    /** The spinner shows while a requested reload of the catalog is under way. */
    private void showSpinner(boolean requested)
    {
        boolean loading = IssueManager.getInstance(getActivity()).isLoading();
        _spinner.setVisibility(requested && loading ? View.VISIBLE : View.GONE);
    }
}
