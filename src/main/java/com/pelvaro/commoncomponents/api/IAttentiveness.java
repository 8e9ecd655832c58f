/*
 * Lets a caller mark the local user attentive or inattentive and read all attentiveness data by
 * integer key.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.attentiveness.data.IAttentivenessData;
import java.util.Map;

public interface IAttentiveness {
    void setAttentive();

    void setInattentive();

    Map<Integer, IAttentivenessData> getAllAttentivenessData();
}
