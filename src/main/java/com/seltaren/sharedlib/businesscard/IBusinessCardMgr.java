package com.seltaren.sharedlib.businesscard;

/**
 * Keeps the business cards of the participants and publishes the own one.
 */
public interface IBusinessCardMgr
{
    public void setLogTag(String tag);

    public void setBusinessCardFactory(IBusinessCardFactory factory);

    public void acceptAnonymous(boolean accept);

    public void dispose();

    public BusinessCard getBusinessCard(int participantId);

    public BusinessCard[] getAll();

    /**
     * Publishes this participant's own card to the others.
     */
    public void publish(BusinessCard card);
}
