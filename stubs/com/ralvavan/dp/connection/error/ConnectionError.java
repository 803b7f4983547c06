package com.ralvavan.dp.connection.error;

/**
 * Stand-in for the connection library's error.
 */
public class ConnectionError extends Exception
{
    public ConnectionError(String message)
    {
        super(message);
    }
}
