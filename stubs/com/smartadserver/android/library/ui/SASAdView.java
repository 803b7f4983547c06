package com.smartadserver.android.library.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's ad view: it shows its loader view and tells its MRAID state listeners
 * of each state change.
 */
public class SASAdView extends FrameLayout
{
    private final List<b_2> _stateListeners = new ArrayList<>();
    private int _siteId;
    private int _formatId;
    private a_2 _responseHandler;

    public SASAdView(Context context)
    {
        super(context);
    }

    public void setLoaderView(View loader)
    {
        removeAllViews();
        addView(loader);
    }

    /** Registers an MRAID state listener. */
    public void a(b_2 listener)
    {
        _stateListeners.add(listener);
    }

    /** Loads an ad: no ad server is called, the request's site, format and handler are kept. */
    public void a(int siteId, String pageName, int formatId, boolean master, String target, a_2 responseHandler)
    {
        _siteId = siteId;
        _formatId = formatId;
        _responseHandler = responseHandler;
    }

    public void changeMraidState(int code)
    {
        for (b_2 listener : new ArrayList<>(_stateListeners))
        {
            listener.a(new c(code));
        }
    }

    /** Destroys the view. */
    public void b()
    {
        removeAllViews();
        _stateListeners.clear();
    }

    public int getSiteId()
    {
        return _siteId;
    }

    public int getFormatId()
    {
        return _formatId;
    }

    public a_2 getResponseHandler()
    {
        return _responseHandler;
    }

    /** The ad response handler: told nothing, as no ad server is here. */
    public interface a_2
    {
    }

    /** An MRAID state listener. */
    public interface b_2
    {
        void a(c mraidState);
    }

    /** An MRAID state: 0 expanded, 1 default, 2 hidden. */
    public static class c
    {
        private final int _code;

        public c(int code)
        {
            _code = code;
        }

        public int a()
        {
            return _code;
        }
    }
}
