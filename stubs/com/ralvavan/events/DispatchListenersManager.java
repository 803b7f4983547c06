package com.ralvavan.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the events library's dispatcher: a registry of listeners by type. perform hands
 * its argument to every listener registered under the event's type.
 */
public class DispatchListenersManager
{
    private static final DispatchListenersManager INSTANCE = new DispatchListenersManager();

    private final Map<Class<?>, List<Object>> _listeners = new HashMap<>();

    public static DispatchListenersManager getInstance()
    {
        return INSTANCE;
    }

    public void addListener(Class<?> type, Object listener)
    {
        _listeners.computeIfAbsent(type, k -> new ArrayList<>()).add(listener);
    }

    public void removeListener(Class<?> type, Object listener)
    {
        _listeners.getOrDefault(type, new ArrayList<>()).remove(listener);
    }

    public void perform(DispatchEvent1 event, Object argument)
    {
        for (Object listener : new ArrayList<>(_listeners.getOrDefault(event.getListenerType(), new ArrayList<>())))
        {
            event.dispatch(listener, argument);
        }
    }
}
