package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.utils.ServerDef;

public class MSessionParam
{
    /**
     * Accepted commProtoVersion values run from 0xf to 0x18 inclusive, as checked by validate().
     * deprecatedCPV lies inside that range and is not rejected here.
     */
    public static final int minCommProtoVersion = 0xf;
    public static final int deprecatedCPV = 0x11;
    public static final int maxCommProtoVersion = 0x18;

    /**
     * Communication protocol version (default = 0x12).
     */
    public int commProtoVersion = 0x12;

    /**
     * TLS flag; default = false
     */
    public boolean useTLS = false;

    /**
     * connection metric specification.
     *
     * @see ConnectionSpec
     */
    public ConnectionSpec connSpec = new ConnectionSpec();

    /**
     * Mediated connection server definition.
     *
     * @see ServerDef
     */
    public ServerDef[] serverList = null;

    /**
     * Duration for device timeout (default = 0).
     */
    public int deviceTimeout = 0;

    /**
     * Max duration of join retries (default = 0).
     */
    public int joinRetryDuration = 0;

    /**
     * Duration for session timeout (default = 0).
     */
    public int sessionTimeout = 0;

    /**
     * Retransmit limit (default = 0).
     */
    public int retransmitLimit = 0;

    /**
     * Retransmit batch size (default = 0).
     */
    public int retransmitBatch = 0;

    /**
     * The ID of the session to join.
     */
    public long sessionID = 0;

    /**
     * Participant role assigned for the local participant (default=1).
     */
    public int role = 1;

    /**
     * Token sent as proof of authority for the requested role.
     */
    public byte[] roleToken = null;

    /**
     * Additional token granting organizer rights.
     */
    public byte[] organizerToken = null;

    /**
     * Signed delegation token proffered by delegatorId.
     */
    public byte[] delegationToken = null;

    /**
     * PID offering the delegation token.
     */
    public int delegatorId = 0;

    /**
     * Signed identity of the delegator.
     */
    public byte[] delegatorSig = null;

    public MSessionParam()
    {
    }

    /**
     * Validate the params inside this structure
     *
     * @return null if all params inside are OK, or an error description if
     * there are any errors in the params.
     */
    public String validate()
    {
        // Errors are appended rather than returned early, so one call reports every problem, each
        // ending in "; ".
        String errors = "";

        // Both bounds are inclusive: 0xf and 0x18 pass, while 0xe and 0x19 fail.
        if((this.commProtoVersion < minCommProtoVersion) || (this.commProtoVersion > maxCommProtoVersion))
            errors += "protocol version out of range; ";

        // Zero, the field default, counts as invalid, so sessionID must be set before validation
        // can pass.
        if(this.sessionID <= 0)
            errors += "invalid sessionID; ";

        // Make sure we have enough server info (a null server entry will
        // pass the test below).
        if((this.serverList == null) || (this.serverList.length == 0))
            errors += "missing server; ";

        // Null entries are skipped, so a list holding only nulls passes both server checks.
        if(this.serverList != null)
            for(int i=0; i < this.serverList.length; ++i)
                if((this.serverList[i] != null) && !this.serverList[i].isValid())
                    errors += "invalid server " + i + "; ";

        // An empty message becomes null, so callers test for null rather than an empty string.
        return (errors.length() > 0 ? errors : null);
    }
}
