package com.seltaren.foundation.utils;

import java.util.Vector;

public class ServerDef
{
    public static final int eInvalid  = 0;
    public static final int eBooting  = 1; // booting
    public static final int eOnline   = 2; // live and running
    public static final int eDraining = 3; // announced to be going down
    public static final int eDead     = 4; // dead or in last stages of draining

    public final int id;
    public int state;
    public ServerUrl[] urlList = null;

    /**
     * Create the new object with id and state.
     * @param i id
     * @param s state
     */
    public ServerDef(int i, int s)
    {
        id = i;
        state = s;
    }

    /**
     * @return a textual description of the server def
     */
    public String toString()
    {
        return ("server[" + id + "]: state=" + state + " " + TextUtil.arrayToString(urlList));
    }

    /**
     * Perform the sanity check on this server definition.
     * A server definition is valid iff:
     * <ul>
     * <li> State is in the valid range</li>
     * <li> ID is greater than zero</li>
     * <li> It has at least one definition in the URL list</li>
     * </ul>
     * @return true if this server definition is valid
     */
    public boolean isValid()
    {
        // An eInvalid state (0) still passes the state check; only values outside 0 to 4 fail.
        if (id <= 0)
            return false;

        if ((state < eInvalid) || (state > eDead))
            return false;

        if (null == urlList || urlList.length == 0)
            return false;

        for (int i = 0; i < urlList.length; i++)
        {
            // A null entry in the list throws a NullPointerException here.
            if (!urlList[i].isValid())
            {
                return (false);
            }
        }
        return (true);
    }

    /**
     * Returns the servers in state eOnline, then eBooting, then eInvalid, randomly shuffled within
     * each state. Null entries and draining or dead servers are dropped. Returns null when no
     * server is left.
     */
    public static ServerDef[] organize(ServerDef[] servers)
    {
        Vector order = new Vector();
        for (int i = eInvalid; i <= eOnline; i++)
        {
            order.addElement(new Vector());
        }
        int count = 0;
        for (int i = 0; i < servers.length; i++)
        {
            ServerDef def = servers[i];
            if (null == def)
            {
                continue;
            }
            else if (def.state > eOnline)
            {
                continue;
            }
            // state is used as the index. A negative state throws ArrayIndexOutOfBoundsException.
            insertRandom((Vector)order.elementAt(def.state), def);
            count++;
        }

        if (count == 0)
        {
            return (null);
        }

        ServerDef[] newList = new ServerDef[count];
        for (int i = eOnline, k = 0; i >= eInvalid; i--)
        {
            Vector entry = (Vector)order.elementAt(i);
            for (int j = 0; j < entry.size(); j++)
            {
                newList[k++] = (ServerDef)entry.elementAt(j);
            }
        }
        return (newList);
    }

    public static void insertRandom(Vector table, Object obj)
    {
        // The insert position comes from the clock time, not a seeded random number. Calls within
        // the same millisecond pick positions that follow the same pattern.
        long val = System.currentTimeMillis();
        int pos = (int)(val % (table.size() + 1)); // this pos will go from 0 to size (inclusive)
        table.insertElementAt(obj, pos);
    }
}
