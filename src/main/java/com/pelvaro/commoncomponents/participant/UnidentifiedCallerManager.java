/*
 * Tracks phone and VoIP connections that have no participant card yet and, on the ranking
 * organizer, publishes placeholder names for them through the UnidentifiedCallersData global
 * shared setting. onConnectionUpdated creates an entry and, on the organizer, posts a
 * PublishCallerTask to the main looper with a two-second delay. If the connection still has no
 * card when the task runs, the task names it from a string resource with the running caller number
 * and publishes the whole list. Other clients apply that list in handleGlobalSetting. Entries are
 * dropped or marked Gone through onConnectionDropped, onDisconnect, ParticipantManager's card
 * handling or the task, and each visible change is emitted as unidentifiedCallerUpdated.
 */
package com.pelvaro.commoncomponents.participant;

import android.os.Handler;
import android.os.Looper;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;
import com.bravetor.android.commoncomponents.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class UnidentifiedCallerManager implements ISharedSettingsListener {

    /**
     * Name of the global shared setting that carries the published caller list.
     */
    static final String UNIDENTIFIED_CALLER_EVENT = "UnidentifiedCallersData";
    /**
     * Keys inside that setting: the names and ids are parallel lists, and NextNumber is the
     * counter for the next placeholder name.
     */
    static final String CALLER_NAMES_KEY = "CallerNames";
    static final String CALLER_IDS_KEY = "CallerIDs";
    static final String CALLER_NUMBER_KEY = "NextNumber";


    public EventEmitter _emitter = new EventEmitter();

    /**
     * Callers known locally, keyed by the connection id passed to onConnectionUpdated.
     */
    private Map<Integer, IParticipantData> _unidentifiedCallers = new HashMap<>();
    /**
     * Each caller this client has published, keyed by PSTN connection id; the whole map is re-sent
     * on every publish, and this class never removes entries from it.
     */
    private Map<Integer, IParticipantData> _publishedCallers = new HashMap<>();

    /**
     * Pending delayed tasks by connection id, so a task can be cancelled when the connection
     * updates again.
     */
    private Map<Integer, PublishCallerTask> _callerTasks = new HashMap<>();
    /**
     * Counter formatted into the next placeholder name; it goes up after each task-driven publish
     * and is overwritten by values received from other clients.
     */
    private int _nextCallerNumber = 1;
    private Handler _delayHandler;
    /**
     * 2000 ms: how long a new connection waits for a participant card before a placeholder is
     * published.
     */
    static final long PUBLISH_CALLER_DELAY = TimeUnit.SECONDS.toMillis(2);


    private ISharedSettingsMgr _sharedSettingsManager;
    private ParticipantManager _participantManager;




    public UnidentifiedCallerManager(ISharedSettingsMgr sharedSettingsManager, ParticipantManager participantManager) {

        _delayHandler = new Handler(Looper.getMainLooper());
        _sharedSettingsManager = sharedSettingsManager;
        _participantManager = participantManager;

        // As in ParticipantManager, a failed registration aborts construction with an unchecked
        // exception.
        try {
            sharedSettingsManager.addListener(UNIDENTIFIED_CALLER_EVENT, this);
        } catch (Exception accessException) {
            Log.error("UnidentifiedCallerManager :: failed to add shared settings listener");
            throw new RuntimeException(accessException);
        }

    }

    /**
     * Package-private constructor that takes a supplied handler and map; it does not register for
     * the shared setting, and it uses the same map object for the caller, task and published maps.
     */
    UnidentifiedCallerManager(ISharedSettingsMgr sharedSettingsManager, ParticipantManager participantManager, Handler handler, HashMap unidentifiedCallers) {

        _sharedSettingsManager = sharedSettingsManager;
        _participantManager = participantManager;
        _delayHandler = handler;
        _unidentifiedCallers = unidentifiedCallers;
        _callerTasks = unidentifiedCallers;
        _publishedCallers = unidentifiedCallers;
    }


    /**
     * An unknown id gets a new entry, which starts Active only for PSTN. A known entry with no
     * name yet is discarded together with its pending task. A named entry that is already Active
     * is treated as a new call and removed, and a named inactive entry becomes Active again.
     */
    public void onConnectionUpdated(int participantId, IParticipantData.ConnectionType connectionType) {

        // After dispose the participant manager is null, so updates are ignored.
        if (_participantManager == null) {
            return;
        }

        //if already exists as a popoluted user, ignore
        if ((connectionType == IParticipantData.ConnectionType.Voip) && ( _participantManager.getParticipantDataByVoipId(participantId) != null)) {
            return;
        }

        IParticipantData unidentifiedParticipant = _unidentifiedCallers.get(participantId);
        if (unidentifiedParticipant != null) {
            String callerName = unidentifiedParticipant.getName();


            // A null name means neither the delayed task nor a received list has named this caller
            // yet.
            if (callerName == null) {

                // no caller name was populated in time.
                PublishCallerTask pct = _callerTasks.get(participantId);
                // Cancels the pending publish so a dropped, unnamed caller is never published.
                _delayHandler.removeCallbacks(pct);

                //as not published, just remove from local cache
                _callerTasks.remove(participantId);
                // Not marked Gone, because no name was ever published for this caller.
                removeCaller(participantId, false);
            } else {
                if(unidentifiedParticipant.getState() == IParticipantData.State.Active) {
                    //assume that this is a new call, remove the place holder
                    removeCaller(participantId, true);
                } else {

                    unidentifiedParticipant.setState(IParticipantData.State.Active);
                    _emitter.trigger("unidentifiedCallerUpdated",unidentifiedParticipant);
                }
            }

        } else {

            // The connection id becomes the participant id of the placeholder, and its name starts
            // null.
            IParticipantData newParticipant = ParticipantData.newParticipantInstance(null, participantId, connectionType);
            if(connectionType == IParticipantData.ConnectionType.Pstn) {
                newParticipant.setState(IParticipantData.State.Active);
            }
            _unidentifiedCallers.put(participantId, newParticipant);

            //if we are the org presently... kick off the create/publish process
            int orgId = _participantManager.getRankingOrgParticipantId();
            if (orgId == _participantManager.getMyParticipantId()) {
                PublishCallerTask pct = new PublishCallerTask(participantId);
                _callerTasks.put(participantId, pct);
                _delayHandler.postDelayed(pct, PUBLISH_CALLER_DELAY);
            }

        }
    }

    /**
     * Marks the caller Gone and drops it; unknown ids are ignored.
     */
    public void onConnectionDropped(int participantId) {
        removeCaller(participantId, true);
    }

    /**
     * Keeps the entries but marks each one that is not yet Gone as Gone, emitting one update per
     * entry changed.
     */
    public void onDisconnect() {
        for (IParticipantData participantData : _unidentifiedCallers.values()) {
            if(participantData.getState() != IParticipantData.State.Gone) {

                participantData.setState(IParticipantData.State.Gone);
                _emitter.trigger("unidentifiedCallerUpdated",participantData);
            }
        }

    }

    /**
     * Synchronized with publishUnidentifiedCallers. With markGone false the entry is dropped
     * silently; with true it is first marked Gone and an update is emitted, unless it was already
     * Gone.
     */
    public synchronized void removeCaller(int connectionId, boolean markGone) {
        IParticipantData participantData = _unidentifiedCallers.get(connectionId);
        if (participantData != null) {
            //only update the state if it is not already gone.
            if(markGone && participantData.getState() != IParticipantData.State.Gone) {
                participantData.setState(IParticipantData.State.Gone);
                _emitter.trigger("unidentifiedCallerUpdated",participantData);
            }

            _unidentifiedCallers.remove(connectionId);
        }
    }


    /**
     * Publishes the given number as the caller's name without advancing the counter; unknown ids
     * are ignored.
     */
    public void updateCallerName(int participantId, String phoneNumber) {
        IParticipantData participantData = _unidentifiedCallers.get(participantId);
        if (participantData != null) {
            publishUnidentifiedCallers(participantData, phoneNumber, false);
        }
    }


    /**
     * Names and activates the caller, records it as published, then re-sends the entire published
     * list. Example: a task-driven publish with the counter at 1 names the caller using 1, raises
     * the counter to 2, and sends NextNumber 2.
     */
    private synchronized void publishUnidentifiedCallers(IParticipantData participantData, String phoneNumber, boolean incrementCallerNumber) {

        participantData.setName(phoneNumber);
        participantData.setState(IParticipantData.State.Active);

        // Keyed by PSTN connection id, so publishing the same caller again replaces its entry
        // instead of adding one.
        _publishedCallers.put(participantData.getPstnConnectionId(), participantData);

        if (incrementCallerNumber) {
            _nextCallerNumber++;
        }

        // Names and ids are filled in the same loop, so index i of each list describes the same
        // caller.
        Vector<String> callerNames = new Vector<>();
        int[] callerIds = new int[_publishedCallers.size()];
        int i = 0;
        for (IParticipantData callee : _publishedCallers.values()) {
            callerNames.add(callee.getName());
            callerIds[i++] = callee.getId();
        }
        ECContainer dataContainer = new ECContainer();
        dataContainer.setStringList(CALLER_NAMES_KEY, callerNames);
        dataContainer.setIntegerList(CALLER_IDS_KEY, callerIds);
        dataContainer.setInt(CALLER_NUMBER_KEY, _nextCallerNumber);

        try {
            // The update event fires only when the setting update succeeds; failures are printed
            // and otherwise ignored.
            _sharedSettingsManager.updateGlobalSetting(UNIDENTIFIED_CALLER_EVENT, dataContainer);
            _emitter.trigger("unidentifiedCallerUpdated",participantData);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void handleSetting(String settingName, int ownerId, ECContainer contents) {

    }

    @Override
    public void handleGlobalSetting(String settingName, ECContainer contents, int eventManagerConstant) {

        // Applies a list published by the organizer. A known caller takes the received name and
        // becomes Active, with an update emitted only if the name changed. An unknown id is added
        // as a PSTN entry without an event.
        if(settingName.equals(UNIDENTIFIED_CALLER_EVENT)) {


            int ids[] = contents.getIntegerList(CALLER_IDS_KEY);
            Vector caller = contents.getStringList(CALLER_NAMES_KEY);
            try {
                // If the counter cannot be read, the error is logged, the previous value is kept,
                // and the lists are still applied.
                _nextCallerNumber = contents.getInt(CALLER_NUMBER_KEY);
            } catch (Exception exception) {
                Log.error("exception while fetching unidentified caller event",exception);
            }

            // Loops over the names list and indexes the ids array in step, relying on both having
            // the same length, as publishUnidentifiedCallers writes them.
            for(int i = 0; i<caller.size(); i++) {

                IParticipantData participantData = _unidentifiedCallers.get(ids[i]);

                if(participantData != null) {

                    String name = participantData.getName();
                    if (name == null || !name.equals(caller.get(i))) {

                        participantData.setName((String) caller.get(i));
                        participantData.setState(IParticipantData.State.Active);
                        _emitter.trigger("unidentifiedCallerUpdated",participantData);
                    }

                } else {

                    ParticipantData newParticipantData = ParticipantData.newParticipantInstance((String) caller.get(i), ids[i],
                            IParticipantData.ConnectionType.Pstn);
                    _unidentifiedCallers.put(ids[i], newParticipantData);


                }
            }

        }
    }

    /**
     * Unregisters the setting listener and drops the references; afterwards onConnectionUpdated
     * returns early because the participant manager is null.
     */
    public void dispose() {
        if (_sharedSettingsManager != null) {
            _sharedSettingsManager.removeListener(UNIDENTIFIED_CALLER_EVENT);
            _sharedSettingsManager = null;
        }


        if (_delayHandler != null) {
            _delayHandler.removeCallbacksAndMessages(null);
        }
        _participantManager = null;
        // Pending publish tasks are removed from the handler above, so none runs after dispose.
        _delayHandler = null;

    }


    /**
     * Builds a task for a connection; onConnectionUpdated constructs its tasks directly rather
     * than through this method.
     */
    PublishCallerTask createPublishCallerTask(int connectionId) {
        return new PublishCallerTask(connectionId);
    }

    class PublishCallerTask implements Runnable {

        int connectionId = 0;

        PublishCallerTask(int connectionId) {
            this.connectionId = connectionId;
        }

        @Override
        public void run() {

            // The task removes itself from the pending map first, so a later onConnectionUpdated
            // finds nothing to cancel.
            _callerTasks.remove(connectionId);
            IParticipantData caller = _unidentifiedCallers.get(connectionId);
            if (caller != null) {

                // If a card with this VoIP id appeared during the delay, the placeholder is
                // dropped without a Gone event instead of being published.
                if ((caller.getConnectionType() == IParticipantData.ConnectionType.Voip) && (_participantManager.getParticipantDataByVoipId(connectionId) != null)) {

                    removeCaller(connectionId, false);
                } else {
                    // The name comes from the unidentified_caller string resource formatted with
                    // the current counter, which publishUnidentifiedCallers then advances.
                    String callerName = MCC.getAppContext().getString(R.string.unidentified_caller, _nextCallerNumber);
                    publishUnidentifiedCallers(caller, callerName, true);
                }
            }
        }


    }
}
