package com.pelvaro.commoncomponents.screenviewing;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.screencapture.ScreenDeliverer;
import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.pelvaro.commoncomponents.screenviewing.rendering.TiledImageAssembler;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.session.mcs.MSessionListener;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.platform.MCAPI.IChannelListener;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.IMSession;

/**
 * Implements viewing functionality by combining multiple Observers.
 * 
 * Uses a SessionListener to detect when anyone becomes the presenter.
 * Communicates with a TiledImageAssembler for filling the screen.
 */
public class ScreenViewingManager implements TiledImageAssembler.IListener, IImageEpochProcessor.Listener {
	/**
	 * Participant id 0 means there is no presenter.
	 */
	private static final int UNINITIALIZED_PRESENTER_ID = 0;

	/** Participant id of the current presenter, or UNINITIALIZED_PRESENTER_ID if there is none. */
	protected int _currentPresenterId = UNINITIALIZED_PRESENTER_ID;
	
	/** MCSession listener setup on construction. Used to handle presenter changes and re-setup the remote screen. */
	private SessionListener _sessionListener;
	private MCSConnector _mcsConnector;
	/** To get a reference to the current session to find out who the active presenter is. */
	private IMSession _session;
	
	
	/** Responsible for filling the TiledImageAssembler. */
	private IImageEpochProcessor _imageEpochProcessor;
	private IMChannel _screenViewingChannel;
	
	/** Responsible for filling the TensileImageView. */
	private TiledImageAssembler _assembler;
	private TensileImageView _tensileImageView;
	
	private boolean screenViewingIsOn = false;
	private boolean pollShowing = false;
	/** Event emitter: observer pattern implementation of started/stopped */
	public final EventEmitter _emitter;
	
	/**
	 * Default constructor builds the live system.
	 * @param mcsConnector To register for session events
	 * @param session To check the current presenter id
	 */
	public ScreenViewingManager(MCSConnector mcsConnector, IMSession session) {
		// Get the MCSConnector to create our Session Listener
		_mcsConnector = mcsConnector;
		_session = session;
		_sessionListener = new SessionListener();
		_imageEpochProcessor = new ImageEpochProcessor();
		_emitter = new EventEmitter();		
		_mcsConnector.registerListener(_sessionListener);
	}
	
	/**
	 * Lets prebuilt collaborators replace the ones the default constructor creates.
	 */
	protected ScreenViewingManager(MCSConnector mcsConnector, IMSession session,
			ImageEpochProcessor imageEpochProcessor, TiledImageAssembler assembler,
			IMChannel screenViewingChannel, TensileImageView tensileImageView) {
		this(mcsConnector, session);
		_imageEpochProcessor = imageEpochProcessor;
		_assembler = assembler;
		_screenViewingChannel = screenViewingChannel;
		_tensileImageView = tensileImageView;
	}
	
	/**
	 * Initialization including setting up all the objects required to receive remote screen sharing.
	 */
	public void initialize() {
		// The assembler is kept if one was supplied, so initialize() does not replace it.
		if (_assembler == null) {
			_assembler = new TiledImageAssembler(_emitter);
		}
		_assembler.registerListener(this);
		// Must run only once per processor, because addObserver() throws on a second observer.
		_imageEpochProcessor.addObserver(_assembler);
		_imageEpochProcessor.registerEventListener(this);
	}
	
	/**
	 * Begin accepting frames to be presented. Used when switching back from another view to the remote
	 * screen display.
	 */
	public synchronized void subscribe() {
		// Without a presenter there is no channel to join. Once joined, repeated calls do nothing.
		if (_currentPresenterId != UNINITIALIZED_PRESENTER_ID) {
			// The _screenViewingChannel will determine the subscription status. It is set below and cleared in unsubscribe()
			if (_screenViewingChannel == null) {
				// channel 15 carries screen sharing
				_screenViewingChannel = joinChannel(ScreenDeliverer.CH_SCREENSHARING, _currentPresenterId, 1, _imageEpochProcessor);
			}
		}
	}

	/**
	 * Halts/stops accepting frames when the remote screen is no longer displayed,
	 * i.e. there is focus on a different view, but the presenter does not change.
	 */
	public synchronized void unsubscribe() {
		if (_screenViewingChannel != null) {
			_screenViewingChannel.unsubscribe();
			_screenViewingChannel = null;
		}
		// Always emits "stopped" if viewing was on, even when no channel was held.
		onScreenSharingStopped();
	}

	
	private IMChannel joinChannel(final int channel, final int chanCreatorId, final int role,
			IChannelListener chanListener) {
		Log.debug("ScreenViewingManager.joinChannel()");
		
		// Subscribes to the channel that the presenter created, addressed by the presenter's id.
		final IMChannel myChan = _mcsConnector.getSession().subscribe(chanCreatorId, channel, role);
		String s = "ScreenViewingManager: Subscribing to channel " + channel + " anchor "
				+ chanCreatorId + " type " + role;
		if (myChan != null) {
			myChan.subscribe(chanListener);
			Log.info(s + ".");
		}
		else {
			Log.error(s + " failed.");
		}
		return myChan;
	}
	
	/**
	 * Define when and how the TensileImageView is created and provide a reference of it.
	 * @return reference to the view or null if the TiledImageAssembler was not yet constructed
	 */
	public synchronized TensileImageView getView() {
		if (_assembler != null) {
			// Each call builds a new view, and only that view receives later render and scale
			// callbacks.
			_tensileImageView = new TensileImageView(MCC.getAppContext(), _assembler.getScreenBitmap());
			_tensileImageView.postInvalidate();
		}
		
		return _tensileImageView;
	}

	/**
	 * Cleans up anything created in this object
	 */
	public synchronized void dispose() {
		// The listener is unregistered first so no presenter change can resubscribe during
		// teardown.
		_mcsConnector.unregisterListener(_sessionListener);
		
		// Unsubscribe (clean up channel)
		this.unsubscribe();

		
		if (_assembler != null) {
			// Unregistering the event listener fires onScreenSharingStopped() on this manager
			// first.
			_imageEpochProcessor.unregisterEventListener();
			_imageEpochProcessor.removeObserver(_assembler);
			_assembler.unregisterListener();
			_assembler.dispose();
			_assembler = null;
		}
		_tensileImageView = null;
		_emitter.dispose();
	}
	
	/**
	 * Tile Assembler callback
	 */
	@Override
	public void onTriggerRender() {
		if (_tensileImageView != null) {
			_tensileImageView.postInvalidate();
		}
	}
	
	/**
	 * Setup Screen Scaling on the view
	 */
	@Override
	public void onRemoteScreenSizeChanged(final int localViewWidth, final int localViewHeight, final int remoteScreenWidth,
			final int remoteScreenHeight, final int widthPercentFixScaling, final int heightPercentFixScaling) {
		if (_tensileImageView != null) {
			_tensileImageView.postScaleToFit();
		}
	}

	@Override
	public void onScreenSharingStarted() {
		// While a poll is showing, "started" is suppressed; it can fire on a later epoch once the
		// poll hides.
		if (!screenViewingIsOn && !pollShowing) {
			_emitter.trigger("started");
			screenViewingIsOn = true;
		}
	}

	@Override
	public void onScreenSharingStopped() {
		// The flag prevents duplicate "stopped" events.
		if (screenViewingIsOn) {
			_emitter.trigger("stopped");
			screenViewingIsOn = false;
		}
	}

	public boolean isScreenViewingOn() {
		return screenViewingIsOn;
	}

	public void setPollShowing(boolean isPollShowing) {
		pollShowing = isPollShowing;
		// Hides the remote screen while a poll is showing, and also on every call.
		onScreenSharingStopped();
	}
	/**
	 * Returns a fresh listener, not the one registered in the constructor.
	 */
	protected SessionListener getSessionListener() {
		return new SessionListener();
	}
	
	public EventEmitter getEmitter() {
		return _emitter;
	}
	
	protected class SessionListener extends MSessionListener {

		@Override
		public void joinSucceeded() {
			Log.debug("ScreenViewingManager.joinSucceeded()");
		}
		
		@Override
		public void presenterChanged(int newPresenterId) {	
			Log.debug("ScreenViewingManager.presenterChanged():"
				+ " _screenViewingChannel assigned=" + (_screenViewingChannel != null)
				+ " _currentPresenterId=" + _currentPresenterId
				+ " newPresenter=" + newPresenterId);
			resetScreenViewingChannel(newPresenterId);
		}

		private void resetScreenViewingChannel(int newPresenterId) {
			synchronized(ScreenViewingManager.this) {
				final boolean hadPresenter = (_currentPresenterId != UNINITIALIZED_PRESENTER_ID);
				// Compares the old presenter with the local participant, so becoming a viewer
				// after presenting forces a join.
				boolean wasPresenter = (_currentPresenterId == _session.getParticipantId());
				_currentPresenterId = newPresenterId;
				// Rejoins when a channel is held, when no presenter existed before, or when this
				// participant was the presenter. A viewer that unsubscribed on purpose otherwise
				// stays unsubscribed.
				if (_screenViewingChannel != null || !hadPresenter || wasPresenter) {
					unsubscribe();
					subscribe();
				}
			}
		} 		
	}
	
}
