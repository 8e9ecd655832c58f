package com.seltaren.sharedlib.sharedsettings;

import com.seltaren.foundation.utils.ECContainer;

/**
 * Named settings shared in a session, per participant or global.
 */
public interface ISharedSettingsMgr
{
    /**
     * One listener per member name; removeListener needs only the name.
     */
    public void addListener(String member, ISharedSettingsListener listener);

    public void removeListener(String member);

    public void updateSetting(String member, int participantId, ECContainer membersHash) throws Exception;

    public void updateGlobalSetting(String member, ECContainer sh) throws Exception;
}
