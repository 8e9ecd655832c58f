/*
 * Builds an MCCVideoInfo from a JSON session description and accepts two spellings for the session
 * id and logon server list keys. Tokens and the address list are optional. Any failure while
 * reading is logged and rethrown as an ApiException.
 */
package com.pelvaro.commoncomponents.video;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.video.data.MCCVideoInfo;
import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;
import com.pelvaro.video.VideoServerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfoDataAdapter {
    public static IVideoInfo parseVideoInfo(JSONObject json) throws ApiException {
        try {
            String sessionId;
            // The camel-case key wins when both are present; if neither exists, getString throws
            // and the catch turns that into an ApiException.
            if (json.has("sessionId")) {
                sessionId = json.getString("sessionId");
            } else {
                sessionId = json.getString("VCSSessionId");
            }
            JSONArray logonServersJson;
            if (json.has("logonServers")) {
                logonServersJson = json.getJSONArray("logonServers");
            } else {
                logonServersJson = json.getJSONArray("LogonServers");
            }
            int length = logonServersJson.length();
            List<String> logonServers = new ArrayList<String>(length);
            for (int i = 0; i < length; i++) {
                logonServers.add(logonServersJson.getString(i));
            }
            // Each token stays null when its key is absent.
            String moderatorToken = null;
            if (json.has("moderatorToken")) {
                moderatorToken = json.getString("moderatorToken");
            }
            String participantToken = null;
            if (json.has("participantToken")) {
                participantToken = json.getString("participantToken");
            }
            // Stays empty, not null, when the key is absent. Every entry needs both dns and ipv4,
            // or the whole parse fails.
            List<VideoServerInfo> logonServerAddresses = new ArrayList<VideoServerInfo>();
            if (json.has("logonServerAddresses")) {
                JSONArray addresses = json.getJSONArray("logonServerAddresses");
                for (int i = 0; i < addresses.length(); i++) {
                    JSONObject addr = addresses.getJSONObject(i);
                    String dns = addr.getString("dns");
                    String ipv4 = addr.getString("ipv4");
                    VideoServerInfo info = new VideoServerInfo(dns, ipv4);
                    logonServerAddresses.add(info);
                }
            }

            return new MCCVideoInfo(sessionId, logonServers, moderatorToken,
                    participantToken, logonServerAddresses);
        } catch (Exception e) {
            Log.error("Could not construct Video Session object", e);
            throw new ApiException("Could not construct Domain objects");
        }
    }
}
