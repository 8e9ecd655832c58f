/*
 * Callback for incoming per-participant settings and for global settings, with the updating
 * participant's id.
 */
package com.seltaren.sharedlib.sharedsettings;

import com.seltaren.foundation.utils.ECContainer;

public interface ISharedSettingsListener {
	public void handleSetting(String key, int participantId, ECContainer settings);
	public void handleGlobalSetting(String key, ECContainer gset, int updater);
}
