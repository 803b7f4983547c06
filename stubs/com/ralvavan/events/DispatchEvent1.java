package com.ralvavan.events;

/**
 * Stand-in for the events library's one-argument event: dispatch hands the argument to one
 * listener of its type.
 */
public abstract class DispatchEvent1
{
    private final Class<?> _listenerType;

    public DispatchEvent1(Class<?> listenerType)
    {
        _listenerType = listenerType;
    }

    public Class<?> getListenerType()
    {
        return _listenerType;
    }

    public abstract void dispatch(Object listener, Object argument);
}
