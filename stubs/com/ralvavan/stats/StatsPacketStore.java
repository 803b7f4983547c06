package com.ralvavan.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the statistics library's packet store: keeps the application's recorded packets
 * in memory.
 */
public class StatsPacketStore
{
    private static final Map<Context, StatsPacketStore> STORES = new HashMap<>();

    private final List<String> _packets = new ArrayList<>();

    public static StatsPacketStore get(Context context)
    {
        return STORES.computeIfAbsent(context.getApplicationContext(), application -> new StatsPacketStore());
    }

    public void add(String packet)
    {
        _packets.add(packet);
    }

    public List<String> getPackets()
    {
        return new ArrayList<>(_packets);
    }
}
