/*
 * Common option framing: serialize writes the option's type byte, then a body from the subclass's
 * serializeBody between a FieldLengthWriter's start and finish.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.FieldLengthWriter;

public abstract class BaseOption {

    protected BaseOption(int type) {
        this.type = type;
    }

    public void serialize(DataBuffer os) throws Exception {
        os.writeByte(type);

        FieldLengthWriter lenWriter = new FieldLengthWriter(true, false);
        lenWriter.start(os);
        serializeBody(os);
        lenWriter.finish();
    }

    /**
     * Subclasses write only their own fields; serialize writes the type byte and handles the
     * length.
     */
    protected abstract void serializeBody(DataBuffer os) throws Exception;

    public final int type;
}
