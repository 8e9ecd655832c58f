/*
 * Receives material lists over a chat channel, turns each received container into MaterialInfo
 * objects, stores them in one MaterialInfoList and announces the update through an event emitter.
 * It also listens to a shared setting and emits whether materials may be viewed. The constructor
 * creates the channel and registers the settings listener, but the channel is only started when
 * startChannels is called. dispose undoes both steps. Listeners subscribe through getEmitter to
 * the "materialsUpdated" and "canViewMaterials" events.
 */
package com.pelvaro.commoncomponents.material;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.chat.IChatChannel;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Sends out updates about available materials.
 *
 */
public class MaterialManager implements IChatChannel.Listener, ISharedSettingsListener {
    /**
     * Shared-settings key this manager listens on; handleGlobalSetting reads its boolean "Value"
     * member.
     */
    public static final String CAN_VIEW_MATERIALS = "AllCanViewMaterials";
    private static final int DELETE_INTERVAL = 2000;
    private IMSession _session;
    private ISharedSettingsMgr _sharedSettingsMgr;
    /**
     * Public as well as final, so callers can reach it directly or through getEmitter; it is never
     * replaced.
     */
    public final EventEmitter _emitter;
    private MaterialInfoList _materialInfoList;

    /**
     * Channel whose received data arrives in onReceive; the three-argument constructor overwrites
     * it.
     */
    private ChatChannel _setMaterialChannel;


    public MaterialManager(IMSession session,
            ISharedSettingsMgr sharedSettingsMgr) {
        _session = session;
        _sharedSettingsMgr = sharedSettingsMgr;
        _emitter = new EventEmitter();
        _materialInfoList = new MaterialInfoList();
        init();
    }

    /**
     * Runs the two-argument constructor first, so init still creates its own channel and registers
     * the listener; the given channel then replaces the created one, which this class neither
     * starts nor disposes.
     */
    public MaterialManager(IMSession session,
            ISharedSettingsMgr sharedSettingsMgr,
            ChatChannel materialChannel){
        this(session, sharedSettingsMgr);
        _setMaterialChannel = materialChannel;
    }

    private void init() {
        // Passing this registers the manager as the channel's listener, so incoming data reaches
        // onReceive.
        _setMaterialChannel = new ChatChannel(_session, 61,
                MCC.LOGGING_TAG, DELETE_INTERVAL, this);
        try {
            // A registration failure is rethrown unchecked, so construction fails rather than
            // yielding a manager that never hears the setting.
            _sharedSettingsMgr.addListener(CAN_VIEW_MATERIALS, this);
        } catch (Exception e) {
            Log.error("MaterialManager :: failed to add shared settings listener");
            throw new RuntimeException(e);
        }
    }

    public void startChannels() {
        // setmaterialchannel starts here
        if (_setMaterialChannel != null) {
            _setMaterialChannel.start();
        }
    }

    @Override
    public void onReceive(int fromId, int timeStamp, ECContainer data) {
        // called from setMaterialChannel
        _materialInfoList.setMaterialInfoList(fromContainer(data));
        // The payload is the manager's single MaterialInfoList instance, the same object on every
        // update.
        _emitter.trigger("materialsUpdated", _materialInfoList);
    }

    @Override
    public void handleSetting(String key, int timeStamp, ECContainer data) {
        // empty implementation.
    }

    @Override
    public void handleGlobalSetting(String key, ECContainer data, int time) {
        // called from CAN_VIEW_MATERIALS setting
        try {
            // A missing or non-boolean "Value" is logged and no event is emitted.
            boolean canViewMaterials = data.getBool("Value");
            _emitter.trigger("canViewMaterials", canViewMaterials);
        } catch (Exception e) {
            Log.error("exception while fetching canViewMaterials", e);
        }
    }

    /**
     * Each entry of "Materials" becomes a MaterialInfo. Description and URLLabel are optional, but
     * any other failure ends the loop and is logged, and the entries built so far are returned; a
     * bad fifth entry still yields the first four.
     */
    private List<MaterialInfo> fromContainer(ECContainer data) {
        List<MaterialInfo> materials = new ArrayList<MaterialInfo>();
        try {
            Vector containers = data.getContainerList("Materials");
            for (Object o : containers) {
                ECContainer container = (ECContainer) o;
                MaterialInfo info = new MaterialInfo();
                info.setMaterialId(container.getInt64("MaterialID"));
                info.setMimeType(container.getString("MimeType"));
                try {
                    info.setDescription(container.getString("Description"));
                } catch (Exception e) {
                }
                // HTML materials are links, titled by "URLLabel" and pointing at "URL"; every
                // other type is a file with a name, size and file URL.
                if (container.getString("MimeType").equals("text/html")) {
                    try {
                        info.setTitle(container.getString("URLLabel"));
                    } catch (Exception e) {
                    }
                    info.setUrl(container.getString("URL"));
                } else {
                    info.setTitle(container.getString("FileName"));
                    info.setFileSizeInBytes(container.getInt64("FileSizeBytes"));
                    info.setUrl(container.getString("FileURL"));
                }
                materials.add(info);
            }
        } catch (Exception e) {
            Log.error("Could not obtain material details from ecContainer "
                    + data.toString(), e);
        }
        return materials;
    }

    /**
     * clean up
     */
    public void dispose() {
        // Both steps share one try, so a failure removing the listener also skips disposing the
        // channel.
        try {
            _sharedSettingsMgr.removeListener(CAN_VIEW_MATERIALS);
            _setMaterialChannel.dispose();
        } catch (Exception e) {
            Log.error("Failed to dispose MaterialManager." + e);
        }
    }

    /**
     * @return the event emitter for material manager events.
     */
    public EventEmitter getEmitter() {
        return _emitter;
    }
}
