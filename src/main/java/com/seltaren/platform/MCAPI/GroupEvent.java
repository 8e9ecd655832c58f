package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.utils.IntegerSet;

/**
 * Event indicating current group member update. 
 * <p>
 * The following constants are defined for group ID.
 * <ul>
 * <li>eOrganizers: The group of organizers. </li>
 * <li>ePresenters: The default presenter group. </li>
 * <li>eInitializer: The default group of channel initializers. </li>
 * <li>eAuthors: The default group of authors. </li>
 * </ul>
 */
public class GroupEvent extends MSessionEvent {
    public final static String NAME = "groupMembers";
    
    public final static int eOrganizers = 0x03;
    public final static int ePresenters = 0x05;
    public final static int eInitializer = 0x06;
    public final static int eAuthors = 0x09;
    
    public int id;
    public IntegerSet members;

    /**
     * The member set is copied, so later changes to the caller's set do not alter this event.
     */
    public GroupEvent(IMSessionState session, int id, IntegerSet members) {
        super(session, NAME);
        this.id = id;
        this.members = new IntegerSet(members);
    }
}
