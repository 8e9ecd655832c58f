package com.seltaren.sharedlib.businesscard;

import com.seltaren.foundation.event.Event;

/**
 * Dispatched when a business card's details, role or status change.
 */
public class BusinessCardEvent extends Event
{
    public static final String CHANGE = "BusinessCardChange";

    public final BusinessCard businessCard;

    public BusinessCardEvent(BusinessCard businessCard)
    {
        // Every kind of change dispatches the same type; listeners read businessCard to see which
        // card changed.
        super(CHANGE);
        this.businessCard = businessCard;
    }
}
