package com.seltaren.platform.MCAPI;

import com.seltaren.platform.routingLayer.DeliveryProperties;

/**
 * Convenience class with constants for channel type and storage
 */

public class MChannelParams {
    /** invalid channel */
    public final static int eInvalid = 0;

    /** 
     * Anchored channel type.
     */
    public final static int eAnchored = 1;

    /** 
     * Channel type for "Fan-in".
     */
    public final static int eFanIn = 2;

    /** 
     * Channel type for shared multicast data.
     */
    public final static int eShared = 3;

    /** 
     * Channel type for prez group data.
     */
    public final static int ePresenterGrp = 4;

    /** 
     * Channel type for a queue to push data to subscribers in FIFO order
     */
    public final static int ePushOldest = 5;

    /** 
     * Channel type for a Stack to push data to subscribers in LIFO order
     */
    public final static int ePushNewest = 6;

    /**
     * Converts a delivery property to channel type.
     * @param prop delivery property
     * @return channel type
     */
    public static int fromProperties(DeliveryProperties prop) {
        // Falls back to eInvalid, e.g. for non-atomic single-destination or atomic single-source,
        // single-destination properties.
        int cType = eInvalid;
        
        if (prop.atomic) {
            if (prop.multiDst) {
                if (prop.multiSrc) {
                    cType = eShared;
                } else {
                    cType = eAnchored;
                }
            } else {
                if (prop.multiSrc) {
                    cType = eFanIn;
                }
             }
         } else {
            if (prop.multiDst) {
                if (prop.lifo) {
                    cType = ePushNewest;
                } else {
                    cType = ePushOldest;
                }
            }
        }
        
        return cType;
    }

    
    /**
     * Converts a channel type to a delivery property
     * @param cType channel types as defined by MChannelParams
     * @return DeliveryProperties, or null for unsupported types
     */
    public static DeliveryProperties toProperties(int cType) {
        // Starts at the eAnchored key; each case sets the key passed to DeliveryProperties, and
        // ePresenterGrp and eInvalid give null.
        int key = 6;
        
        switch (cType) {
            case eAnchored:      // anchored channel
                break;
            case eFanIn:         // fan-in
                key = 5;
                break;
            case eShared:        // shared
                key = 7;
                break;
            case ePushNewest:
                key = 10;
                break;
            case ePushOldest:
                key = 2;
                break;
            default:
                return null;
        }

        return new DeliveryProperties(key);
    }
}
