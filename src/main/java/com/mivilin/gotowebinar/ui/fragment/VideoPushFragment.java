/*
 * Hosts a web-based video player in a WebView and forwards video sharing state strings to it as
 * JavaScript calls. After injection, the page is loaded from the push info's app URL, or from the
 * model's player URL when that is empty. When a real page finishes loading, and on each
 * VideoSharingStateEvent, the current state goes through sendEventToVideoPlayer. The page reports
 * readiness through the "Mobile" bridge, which sets the model's push state to TRUE. The first send
 * after that runs webappInit, and the last known state is kept in the shared model so a state that
 * arrived earlier can be replayed.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelvaro.commoncomponents.api.IAudio;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.event.session.VideoSharingStateEvent;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.ui.util.StringUtils;
import com.mivilin.gotowebinar.ui.view.NonScrollableWebView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPushFragment extends BaseSessionFeatureFragment {

    private static final String TAG = "VideoPushFragment";
    private static final String KEY_VIDEO_SHARING_STATE = "KEY_VIDEO_SHARING_STATE";

    @Inject
    IVideoPushModel videoPushModel;
    @Inject
    ISessionModel sessionModel;
    @Inject
    IAudioModel audioModel;

    private NonScrollableWebView webView;
    private JSONObject webappInitJson;
    private ProgressBar videoPushProgressBar;
    /**
     * True once webappInit has been queued for the current view's page; onCreateView resets it, so
     * a rebuilt WebView with a fresh page is initialised again.
     */
    private boolean webAppInited;
    /**
     * Set when a state arrives before the page has reported ready. The shown code never clears it,
     * so every later onEpWebappReady replays the stored state.
     */
    private boolean startAfterIniting;

    public static VideoPushFragment newInstance() {
        VideoPushFragment fragment = new VideoPushFragment();
        // Retained across configuration changes, so flags such as startAfterIniting and the
        // injected models outlive the views that onCreateView rebuilds.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_push, container, false);
        videoPushProgressBar = (ProgressBar) view.findViewById(R.id.video_push_fragment_progress_bar);
        webAppInited = false;
        webView = (NonScrollableWebView) view.findViewById(R.id.video_push_fragment_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JSInterface as window.Mobile; its onEpWebappReady call is the
        // readiness signal that sendEventToVideoPlayer waits for.
        webView.addJavascriptInterface(new JSInterface(), "Mobile");
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets the player start media without a tap, since playback is driven by pushed state
        // rather than by the viewer.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new VideoPushWebViewClient());
        webView.getSettings().setAllowFileAccess(true);
        return view;
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
    }

    @Override
    public void inject(SessionComponent sessionComponent) {
        sessionComponent.inject(this);
    }

    @Override
    protected void injectionComplete() {
        initWebView();
    }

    protected void initWebView() {
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the model's
        // player URL; getVideoPushInfo() itself must be non-null here.
        String urlToVideoPlayer = TextUtils.isEmpty(videoPushModel.getVideoPushInfo().getAppUrl())?
                videoPushModel.getVideoPushPlayerUrl() : videoPushModel.getVideoPushInfo().getAppUrl();
        webView.loadUrl(urlToVideoPlayer);
    }

    /**
     * Every state is stored as the last known one; while the model is NOT_INITIALIZED nothing else
     * happens and a replay is flagged. Once it is TRUE, the first call runs webappInit with the
     * system time taken from this state and then sends it. A null jsonObj skips all of this and is
     * sent as the string "null".
     */
    public void sendEventToVideoPlayer(String jsonObj) {
        if (jsonObj != null) {
            videoPushModel.setLastKnownVideoSharingState(jsonObj);
            if (videoPushModel.getVideoPushState() == IVideoPushModel.VideoPushState.NOT_INITIALIZED) {
                startAfterIniting = true;
                return;
            } else {
                if ((videoPushModel.getVideoPushState() == IVideoPushModel.VideoPushState.TRUE) && !webAppInited) {
                    initVideoPlayer(StringUtils.getPropertyValueFromJsonString(jsonObj, IVideoPushModel.VideoPlayerProperties.SYSTEM_TIME.toString()));
                    if (startAfterIniting) {
                        // The stored state is the latest one received, and startAfterIniting
                        // stays true so a recreated view replays it once its page is ready.
                        jsonObj = videoPushModel.getLastKnownVideoSharingState();
                        webView.evaluateJavascript("javascript:webappSetVideoSharingState(" + toJsStringLiteral(jsonObj) + ");", null);
                        return;
                    }
                }
            }
        }
        // Reached for a null state, for a push state that is neither NOT_INITIALIZED nor TRUE, and
        // for any state once webappInit has run or when no replay is pending.
        webView.evaluateJavascript("javascript:webappSetVideoSharingState(" + toJsStringLiteral(jsonObj) + ");", null);
    }

    /**
     * String.valueOf turns null into "null" before quoting. JSONObject.quote escapes quotes,
     * backslashes and control characters and adds surrounding double quotes, so {"a":1} becomes
     * "{\"a\":1}". The page therefore receives JSON text as a JS string, not as an object literal.
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    private void initVideoPlayer(String systemTime) {
        // VOIP only when the audio model reports a VoIP connection; any other case, including no
        // audio at all, is reported as PSTN.
        String currentAudioMode = audioModel.isConnectedToAudio(IAudio.ConnectionType.VOIP) ? IVideoPushModel.VideoPlayerProperties.VOIP.toString()
                : IVideoPushModel.VideoPlayerProperties.PSTN.toString();
        webappInitJson = new JSONObject();
        try {
            webappInitJson.put(IVideoPushModel.VideoPlayerProperties.CURRENT_AUDIO_MODE.toString(), currentAudioMode);
            webappInitJson.put(IVideoPushModel.VideoPlayerProperties.SESSION_ID.toString(), sessionModel.getWebinarInfo().getSessionId());
            webappInitJson.put(IVideoPushModel.VideoPlayerProperties.SYSTEM_TIME.toString(), systemTime);
            webappInitJson.put(IVideoPushModel.VideoPlayerProperties.WEBINAR_ID.toString(), sessionModel.getWebinarInfo().getWebinarId());
            webappInitJson.put(IVideoPushModel.VideoPlayerProperties.SESSION_TRACKING_ID.toString(), sessionModel.getWebinarInfo().getSessionTrackingId().toString());
        } catch (JSONException e) {
            // A failed put is only logged; webappInit still runs with whatever keys were added
            // before the failure.
            Log.e(TAG, "Exception while creating webAppInitJson");
        }
        webView.evaluateJavascript("javascript:webappInit(" + toJsStringLiteral(webappInitJson.toString()) + ");", null);
        // Set right after the call is queued; evaluateJavascript runs asynchronously, so this does
        // not mean the page has finished webappInit.
        webAppInited = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blanking the page stops the player; onPageFinished ignores about:blank, so no state is
        // sent into the empty page.
        webView.loadUrl("about:blank");
    }

    @Subscribe
    public void onVideoSharingStateEventReceived(VideoSharingStateEvent videoSharingStateEvent) {
        // The event only acts as a trigger; the state sent is read from the model's current push
        // info.
        sendEventToVideoPlayer(videoPushModel.getVideoPushInfo().getState());
    }


    public class JSInterface {

        @JavascriptInterface
        public void onEpWebappReady() {
            videoPushModel.setVideoPushState(IVideoPushModel.VideoPushState.TRUE);
            if (startAfterIniting) {
                // Posts to the main looper because evaluateJavascript and the fragment's fields
                // must be used on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendEventToVideoPlayer(videoPushModel.getLastKnownVideoSharingState());
                    }
                });
            }
        }
    }

    private class VideoPushWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!"about:blank".equals(url)) {
                // Sends the state once per real page load. A null push info is sent as "", which
                // is non-null, so it also overwrites the model's last known state.
                sendEventToVideoPlayer((videoPushModel.getVideoPushInfo() != null) ? videoPushModel.getVideoPushInfo().getState() : "");
                videoPushProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
