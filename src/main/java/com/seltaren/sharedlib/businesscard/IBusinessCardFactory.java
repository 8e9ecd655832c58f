package com.seltaren.sharedlib.businesscard;

/**
 * Makes the business cards of a BusinessCardMgr.
 */
public interface IBusinessCardFactory
{
    /**
     * Lets the manager make a BusinessCard subclass for each participant.
     */
    public BusinessCard create(int participantId);
}
