/*
 * Delegation option of type 2 whose body is a participant id, the signature length as a 4-byte int
 * and the signature bytes; signature must be set before serialize.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;

public class DelegationOption extends BaseOption {

    public DelegationOption() {
        super(type);
    }

    protected void serializeBody(DataBuffer os) throws Exception {
        os.writeInt(participantId);
        os.writeInt(signature.length);
        os.write(signature);
    }

    public static final int type = 2;

    public int participantId;
    public byte[] signature;
}
