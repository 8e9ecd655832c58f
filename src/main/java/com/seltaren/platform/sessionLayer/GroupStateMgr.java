package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;

import java.io.DataInput;

/**
 * A state producer/consumer class for graph/group membership 
 * from the MCS.
 */

public class GroupStateMgr extends BaseStateMgr
{
    public static final int GROUP_CONSUMER_CHAN = 0x39c;
    public static final int GROUP_BACK_CHAN     = 0x3b0;

    //-----------------------------------------------------
    private IntKeyedHashtable _groups;

    public GroupStateMgr()
    {
        super("GroupState", GROUP_CONSUMER_CHAN, GROUP_BACK_CHAN, 1);
        _groups = new IntKeyedHashtable();
    }

    //-----------------------------------------------------
    // Publisher interface.
    //-----------------------------------------------------

    public boolean setMembers(int groupID, IntegerSet members)
    {

        // Get current members to report changes.

        GroupElement gele = (GroupElement)_groups.get(groupID);

        // The log text is built before the element is updated, so a change entry shows the old
        // membership followed by the new one.
        String change;
        if (gele == null)
        {

            change = "create ";

            // Create new element.

            gele = new GroupElement(groupID);
        }
        else
        {
            change = "change " + gele + " to ";
        }

        // Update the members.

        gele.setMembers(_pid, _sessionTimeProvider.getTime(), members);
    
        // Log the change.

        Log.info(_logPrefix + change + gele);

        // Fill a state broadcast.

        DataBuffer events = _createSendBuffer(_sendScheme, 1);

        // Serialize the group element.

        try
        {
            // On a serialization failure nothing is sent and false is returned; the members were
            // already updated and the log entry already written.
            gele.serialize(_protocolVersion, events);
        }
        catch (Exception xcpt)
        {
            Log.error(_logPrefix + "error serializing: " + xcpt);
            return false;
        }

        // The buffer was just written, so it must be rewound before being sent or it would be read
        // from its end.
        events.rewind();

        // Send out the group element.

        _send(events);
    
        return true;
    }

    //-----------------------------------------------------
    // Consumer interface
    //-----------------------------------------------------

    protected void _handleElement(int flags, DataInput input)
    {
        // Extract the group element.

        GroupElement gele = GroupElement.create(_protocolVersion, input);

        // Put it in the table,

        _groups.put(gele.id, gele);

        Log.info(_logPrefix + gele);

        // notify the client that the group members have changed.

        if (_listener != null)
        {
            // The listener receives the members as stored in the element, whether the change came
            // from this participant or another.
            _listener.handleGroupState(gele.id, gele.getMembers());
        }
    }
}
