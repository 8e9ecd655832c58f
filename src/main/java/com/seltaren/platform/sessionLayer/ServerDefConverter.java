/*
 * Turns server records from MCSElement updates into ServerDef entries and merges them into a list
 * of ServerInfo objects. merge either updates the state of a server it already knows or converts a
 * new record with mkServerDef and appends it. ServerDef.organize then reorders the whole set, and
 * the existing ServerInfo objects are reused by id. parseName splits a host name into a base, a
 * hyphen suffix and a domain.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.ServerDef;
import com.seltaren.foundation.utils.ServerUrl;

import java.util.Vector;

public class ServerDefConverter
{
    public static ServerInfo[] merge (
        final ServerInfo[] prevArray, final int prevIndex, 
        MCSElement newSelement, final String logPrefix)
    {
        String            plogPfx = logPrefix + "ServerDef: "; 
        int               prevNum = prevArray.length, ii;
        ServerInfo        nextSi;
        ServerDef[]       orgServers;
        
        /* update the state of nextServer in current set of servers if needed */
        for (ii = 0; ii < prevNum; ++ii)
        {
            nextSi = prevArray[ii];
            if (newSelement.serverId != nextSi.server.id)
                continue;
            else if (nextSi.server.state == newSelement.state)
                return prevArray;

            /* else need state update */
            Log.info (plogPfx + "updating server[" + nextSi.server.id + 
                "] state " + nextSi.server.state + " to " + newSelement.state);
            nextSi.server.state = newSelement.state;
            // Clearing the element marks that nothing is appended; the rest still rebuilds and
            // reorders the list so the new state is taken into account.
            newSelement = null;
            break;
        }
        
        // prevIndex must be a valid index even when nothing is appended, because it is read in
        // every case; that server's first URL supplies the protocol and preferred port for a new
        // entry.
        ServerDef currServer = prevArray[prevIndex].server;
        ServerDef nextServer = 
            (null == newSelement ? null :
                ServerDefConverter.mkServerDef (newSelement, currServer));
        
        if ((null != newSelement) && (null == nextServer))
        {
            Log.warn (plogPfx + 
                "ignore invalid/incomplete information for server " +
                newSelement.serverId);
            // An element that cannot be converted leaves the list exactly as it was.
            return prevArray;
        }
        
        /* convert and merge in the new items from the next MCSElement */
        ServerDef[] nextArray = 
            new ServerDef[(null == nextServer ? prevNum : prevNum + 1)];
        if (null != nextServer)
        {
            nextArray [prevNum] = nextServer;
            Log.info (plogPfx + "merging " + nextServer);
        }

        for (ii = 0; ii < prevNum; ++ii)
            nextArray [ii] = prevArray [ii].server;

        orgServers = ServerDef.organize (nextArray);
        // When organize returns null, merge returns null as well.
        if (null == orgServers)
            return null;

        ServerInfo[] orgInfos = new ServerInfo[orgServers.length];
        // An existing ServerInfo is reused by id, so any data it holds survives the reorder; only
        // an id not seen before gets a fresh ServerInfo.
        for (ii = 0; ii < orgServers.length; ++ii)
        {
            for (int jj = 0; jj < prevNum; ++jj)
                if (orgServers[ii].id == prevArray[jj].server.id)
                {
                    orgInfos[ii] = prevArray[jj];
                    break;
                }
            if (orgInfos[ii] == null)
            {
                orgInfos[ii] = new ServerInfo ();
                orgInfos[ii].server = orgServers [ii];
            }
        }

        return orgInfos;
    }

    public static ServerDef mkServerDef (
        final MCSElement mcse, final ServerDef inherit)
    {
        // States above 2 are rejected, as are elements with no ports or with neither names nor
        // IPs.
        if (2 < mcse.state)
            return null;

        if (null == mcse.ports)
            return null;
        if ((null == mcse.domainNames) && (null == mcse.IPs))
            return null;

        /* read ports and final port */
        int port = mcse.ports[0];
        for (int ii=0; ii<mcse.ports.length; ++ii)
            if (mcse.ports[ii] == inherit.urlList[0].port)
                port = mcse.ports[ii];

        int          protocol = inherit.urlList[0].protocol;
        Vector       vecUrls = new Vector ();

        // Empty domain names are skipped, and IPs are used only if no name produced a URL; IP
        // strings are not checked for emptiness.
        if ((null != mcse.domainNames) && (0 < mcse.domainNames.length))
            for (int ii = 0; ii < mcse.domainNames.length; ++ii)
                if (mcse.domainNames[ii].length () != 0)
                    vecUrls.addElement (new ServerUrl (
                        protocol, mcse.domainNames[ii], port));

        /* take the IPs if no domain name is available */
        if ((0 == vecUrls.size ()) && (null != mcse.IPs))
            for (int ii=0; ii<mcse.IPs.length; ++ii)
                vecUrls.addElement (new ServerUrl (protocol, mcse.IPs[ii], port));

        int urlCnt = vecUrls.size ();
        if (0 == urlCnt)
            return null;

        // The state stored in the result comes from getCombinedState, not from the raw state
        // field.
        ServerDef retServer = new ServerDef (
                    mcse.serverId, mcse.getCombinedState());
        retServer.urlList = new ServerUrl[urlCnt];
        for (int ii = 0; ii < urlCnt; ++ii)
            retServer.urlList[ii] = (ServerUrl)vecUrls.elementAt (ii);

        return retServer;
    }

    /**
     * Splits a name into three parts: base, suffix starting at the last hyphen, and lowercased
     * domain starting at the first dot. For example, Node-7.Example.NET gives Node, -7 and
     * .example.net. A dot or hyphen at index 0 causes no split.
     */
    public static String[] parseName (String name)
    {
        String[] nameElems = new String[3];
        int      delimAt;
        
        if ((delimAt = name.indexOf('.')) < 0)
        {
            nameElems[2] = "";
        }
        else
        {
            nameElems[2] = name.substring(delimAt).toLowerCase ();
            if (delimAt > 0)
                name = name.substring (0, delimAt);
        }

        if ((delimAt = name.lastIndexOf('-')) > 0)
        {
            nameElems[0] = name.substring(0, delimAt);
            nameElems[1] = name.substring(delimAt);
        }
        else
        {
            nameElems[0] = name;
            nameElems[1] = "";
        }

        return nameElems;
    }
}
