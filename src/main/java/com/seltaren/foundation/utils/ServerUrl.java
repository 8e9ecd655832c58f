package com.seltaren.foundation.utils;

public class ServerUrl
{
    public static final int eUndefined = 0;
    public static final int eTCP       = 1;
    public static final int eHTTP      = 2;

    public static final String[] protoNames = {"undefined", "tcp", "http"};

    public int protocol;
    public String address;
    public int port;

    public static int parseProtocol(String name)
    {
        name = name.toLowerCase();
        for (int i = 0; i < protoNames.length; i++)
        {
            String proto = protoNames[i];
            // Matches by prefix after lowercasing, so "HTTPS" becomes "https", which starts with
            // "http" and returns eHTTP. "undefined" is tested first and maps to eUndefined.
            if (name.startsWith(proto))
            {
                return (i);
            }
        }
        return (eUndefined);
    }

    public ServerUrl(int p, String a, int po)
    {
        protocol = p;
        address = a;
        port = po;
    }

    /**
     * Check if this URL is valid:
     * <ul>
     * <li> Protocol supported </li>
     * <li> Address is a non-empty string</li>
     * <li> Port is in range (1,65535) inclusive </li>
     * </ul>
     */
    public boolean isValid()
    {
        switch (protocol)
        {
            case eTCP:
            case eHTTP:
                break;

            default:
                return (false);
        }
        return ((address != null) &&
                (address.length() > 0) &&
                (port > 0) &&
                (port < 65536));
    }

    /**
     * @return this object's text description
     */
    public String toString()
    {
        // protocol indexes protoNames directly, so it must be 0, 1 or 2 here.
        String proto = protoNames[protocol];
        if (proto == null)
        {
            proto = protoNames[eUndefined];
        }
        return proto + "://" + address + ":" + port;
    }
}
