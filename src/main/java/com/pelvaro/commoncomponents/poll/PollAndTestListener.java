/*
 * Turns shared-setting updates under the "PollsOrTestsOperation" key into poll and test events.
 * The constructor registers this object with the settings manager. Both setting callbacks pass the
 * container to one synchronized dispatcher. The dispatcher reads the operation code, sets the
 * poll-showing flag on the screen-viewing manager for poll cases, and triggers a named event on
 * the public emitter. Where the event carries data, it passes a PollInfo or test object parsed
 * from the same container. dispose unregisters the key.
 */
package com.pelvaro.commoncomponents.poll;

import com.pelvaro.commoncomponents.screenviewing.ScreenViewingManager;
import com.pelvaro.commoncomponents.test.TestManager;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

/**
 * Listener for Polls and Tests managers.
 *
 */
public class PollAndTestListener implements ISharedSettingsListener {
    private ISharedSettingsMgr _sharedSettingsManager;
    private ScreenViewingManager _screenViewingManager;
    public static final String POLLS_OR_TESTS_OPERATION = "PollsOrTestsOperation";
    /**
     * Fallback code used when the container has no readable operation code; 0 matches no case, so
     * such updates are only logged.
     */
    private static final int POLLS_OR_TESTS_OPERATION_EVENT = 0;

    /**
     * Subscribers register here by event name, such as "pollOpened" or "testCanceled", so these
     * names are the contract with listeners.
     */
    public EventEmitter _emitter = new EventEmitter();
    
    public PollAndTestListener(ISharedSettingsMgr sharedSettingsMgr, ScreenViewingManager screenViewingManager) {
        _sharedSettingsManager = sharedSettingsMgr;
        _screenViewingManager = screenViewingManager;
        try {
        	// A registration failure is logged and rethrown unchecked, so no half-registered
        	// listener is returned.
        	sharedSettingsMgr.addListener(POLLS_OR_TESTS_OPERATION, this); 
        } catch (Exception e) {
            final String errorMessage = "PollAndTestListener :: failed to add shared settings listener";
            Log.error(errorMessage);
            throw new RuntimeException(e);
        }
    }

    /**
     * Call the callbacks on Polls or Tests events
     */
    public void handleSetting(String settingName, int seq, ECContainer ec) {
    	notifyListenersOnPollOrTestEvent(settingName, ec);
    }

  /**
   * Global setting handler
   */
    public void handleGlobalSetting(String settingName, ECContainer ec, int seq) {
    	notifyListenersOnPollOrTestEvent(settingName, ec);
    }
    
    /**
     * Synchronized so that the showing flag and the event for one update both finish before the
     * next update is handled.
     */
    protected synchronized void notifyListenersOnPollOrTestEvent(String key,ECContainer value) {
    	int pollsOrTestsOperation = PollAndTestListener.POLLS_OR_TESTS_OPERATION_EVENT;
		try {
			pollsOrTestsOperation = value.getInt(PollAndTestListener.POLLS_OR_TESTS_OPERATION);
		}
		catch (Exception e) {
			Log.error("exception while fetching unidentified caller event", e);
		}

		switch (pollsOrTestsOperation) {
    	// PollManager.fromContainer reads the container's own operation code. Here that gives a
    	// PollInfo with plain answer texts; for POLL_RESULT_SHARED it gives answers with vote
    	// counts and voter totals. On a read failure it returns null, and that null is what gets
    	// emitted.
    	case PollAndTestListener.POLL_OPENED:        		
    		_screenViewingManager.setPollShowing(true);
    		_emitter.trigger("pollOpened", PollManager.fromContainer(value));
    		break;
    	case PollAndTestListener.POLL_CLOSED:
    		_screenViewingManager.setPollShowing(false);
    		_emitter.trigger("pollClosed");
    		break;
    	case PollAndTestListener.POLL_RESULT_SHARED:
    		_screenViewingManager.setPollShowing(true);
    		_emitter.trigger("pollResultsShare", PollManager.fromContainer(value));
    		break;
    	case PollAndTestListener.POLL_RESULT_HIDE:
    		_screenViewingManager.setPollShowing(false);
    		_emitter.trigger("pollResultsHide");
    		break;
    	case PollAndTestListener.TEST_OPENED:
    		_emitter.trigger("testOpened", TestManager.fromContainer(value));
    		break;
    	case PollAndTestListener.TEST_CLOSED:
    		_emitter.trigger("testClosed");
    		break;
    	case PollAndTestListener.TEST_CANCELLED:
    		_emitter.trigger("testCanceled");
    		break;
    	// POLL_RESPONSE (5), the code PollManager.toContainer writes into outgoing answers, ends
    	// up here along with 0 and any unknown code.
    	default:
    		Log.info("notifyListenersOnPollOrTestEvent:: reached default case : "+pollsOrTestsOperation);
    		break;
    	}
    }
    
    public void dispose(){
        try {
        	// A failure to unregister is only logged, so dispose does not throw.
        	_sharedSettingsManager.removeListener(POLLS_OR_TESTS_OPERATION);
        }
        catch(Exception e) {
            Log.error("Failed to dispose PollAndTestListener." + e);
        }
    }    
    
    public final static int POLL_OPENED        = 1;
    public final static int POLL_CLOSED        = 2;
    public final static int POLL_RESULT_SHARED = 3;
    public final static int POLL_RESULT_HIDE   = 4;
    public final static int POLL_RESPONSE      = 5;
    public final static int TEST_OPENED        = 6;
    public final static int TEST_CLOSED        = 7;
    public final static int TEST_CANCELLED     = 8;
}
