/*
 * Holds one reference each to the chat channel, messaging, shared space, shared settings and
 * business card managers, all public and null until a caller assigns them, plus a fixed
 * build-identification string.
 */
package com.seltaren;

import com.seltaren.sharedlib.businesscard.BusinessCardMgr;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.sharedsettings.SharedSettingsMgr;
import com.seltaren.sharedlib.sharedspaces.SharedSpace;
import com.seltaren.sharedlib.uMessaging.UMessaging;

/**
 * Class for shared components holder.
 */
public class SharedComponents {
                                                                        /**
                                                                         * Constant text fixed at compile time; nothing in
                                                                         * this class reads it.
                                                                         */
                                                                        public final String version =
                                                                        "V2.15.221 from 3aa0cf11b9c at 2019-01-25 20:14:58";
    public ChatChannel      chatChannel      = null;
    public UMessaging       uMessaging       = null;
    public SharedSpace      sharedSpace      = null;
    public SharedSettingsMgr sharedSettingsMgr = null;
    public BusinessCardMgr  businessCardMgr  = null;
}
