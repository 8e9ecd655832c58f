package com.mivilin.gotowebinar.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoSurfaceView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.event.session.AudioSpeakerChangedEvent;
import com.mivilin.gotowebinar.event.session.VideoAspectRatioChangedEvent;
import com.mivilin.gotowebinar.event.session.VideoStreamAddedEvent;
import com.mivilin.gotowebinar.event.session.VideoStreamRemovedEvent;
import com.mivilin.gotowebinar.event.session.VideoStreamStateChangeEvent;
import com.mivilin.gotowebinar.event.session.VideoStreamsAllRemovedEvent;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Fragment that shows up to two webcam streams at once: a current slot (cameraView) and a next
 * slot (nextCameraView). Each slot holds one stream id, one surface and one paused overlay, and
 * the id and surface of a slot are set and cleared together.
 */
public class CameraViewingFragment
		extends BaseSessionFeatureFragment {

	/** Video delegate */
	@Inject
	IVideoDelegate videoDelegate;

	/** Video model */
	@Inject
	IVideoModel videoModel;

	/** Root view */
	private LinearLayout rootView;

	/** Layout frame holding the current video view */
	private FrameLayout cameraView;

	/** Layout frame holding the video view when attempting to show a different one */
	private FrameLayout nextCameraView;

	/** Layout holding the active video stream */
	private FrameLayout cameraStreamLayout;

	/** Layout holding video stream when attempting to show a different one */
	private FrameLayout nextCameraStreamLayout;

	/** Stream Id of the currently displayed webcam video */
	private Long currentVideoStreamId;

	/** Stream Id of the video webcam video attempting to be displayed */
	private Long nextVideoStreamId;

	/** Current Video surface */
	private VideoSurfaceView currentVideoSurfaceView;

	/** Next Video surface */
	private VideoSurfaceView nextVideoSurfaceView;

	/** Text view used to covey that curent video stream is paused */
	private TextView pausedView;

	/** Text view used to covey that next video stream is paused */
	private TextView nextPausedView;

	/**
	 * Display size in pixels, read in onCreateView. The MAX scale level fits the video inside this
	 * size.
	 */
	private int maxHeight;
	private int maxWidth;
	/**
	 * Default frame size taken from dimension resources, used as the NORMAL size before any
	 * scaling.
	 */
	private int defaultHeight;
	private int defaultWidth;
	/**
	 * Only read by adjustForScale, and nothing shown here ever changes it from 1, so MAX leaves
	 * the default size as it is on that path.
	 */
	private float fullScreenScale = 1;

	private ScaleLevel scaleLevel = ScaleLevel.NORMAL;

	/**
	 * NORMAL is the default size, DOUBLE doubles both sides and MAX scales the video to fit the
	 * display.
	 */
	public enum ScaleLevel {
		NORMAL,
		DOUBLE,
		MAX
	}

	/**
	 * Return a new instance of the CameraViewingFragment
	 * @return an instance of CameraViewingFragment
	 */
	public static CameraViewingFragment newInstance() {
		return new CameraViewingFragment();
	}

	/** Constructor */
	public CameraViewingFragment() {

		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		rootView =
				(LinearLayout) inflater.inflate(R.layout.fragment_camera_viewing, container, false);
		cameraView = rootView.findViewById(R.id.camera_viewing_layout);
		nextCameraView = rootView.findViewById(R.id.camera_viewing_layout_next);

		// The stream layouts are created in code and wrapped by the inflated frames. They start
		// GONE and only become visible once a surface is added to them.
		cameraStreamLayout = new FrameLayout(getActivity());
		nextCameraStreamLayout = new FrameLayout(getActivity());

		defaultHeight = (int) getResources().getDimension(R.dimen.camera_view_default_height);
		defaultWidth = (int) getResources().getDimension(R.dimen.camera_view_default_width);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		maxHeight = displayMetrics.heightPixels;
		maxWidth = displayMetrics.widthPixels;
		cameraStreamLayout.setLayoutParams(
				new FrameLayout.LayoutParams(defaultWidth, defaultHeight, Gravity.CENTER));
		nextCameraStreamLayout.setLayoutParams(
				new FrameLayout.LayoutParams(defaultWidth, defaultHeight, Gravity.CENTER));
		cameraStreamLayout.setVisibility(View.GONE);
		cameraView.addView(cameraStreamLayout);
		nextCameraStreamLayout.setVisibility(View.GONE);
		nextCameraView.addView(nextCameraStreamLayout);

		// Create paused view
		pausedView = setPausedViewLayout();
		nextPausedView = setPausedViewLayout();

		return rootView;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		cameraView.removeAllViews();
		nextCameraView.removeAllViews();
	}

	@Override
	public void onStart() {

		super.onStart();

		if (currentVideoSurfaceView != null) {
			currentVideoSurfaceView.onResume();
		}

		if (nextVideoSurfaceView != null) {
			nextVideoSurfaceView.onResume();
		}
	}

	@Override
	public void onStop() {

		super.onStop();

		// Pause the current video
		pauseVideoSurface();
		// Views and ids are cleared on stop, so a restart rebuilds the display from the model
		// through updateViews.
		cameraStreamLayout.removeAllViews();
		nextCameraStreamLayout.removeAllViews();
		currentVideoStreamId = null;
		nextVideoStreamId = null;
		currentVideoSurfaceView = null;
		nextVideoSurfaceView = null;
	}

	@Override
	public void inject(SessionComponent component) {

		component.inject(this);
	}

	@Override
	protected void injectionComplete() {

		// Update the views
		updateViews();
	}

	/**
	 * Update the views with the current stream ID's
	 */
	private void updateViews() {

		// Redisplay the known streams, otherwise show all active streams
		if (nextVideoStreamId != null || currentVideoStreamId != null) {
			if (nextVideoStreamId != null) {
				displayWebcamForStream(nextVideoStreamId);
			}
			if (currentVideoStreamId != null) {
				displayWebcamForStream(currentVideoStreamId);
			}
		} else {
			Object[] activeVideos = videoModel.getActiveVideoStreams();
			if (activeVideos != null) {
				for (Object activeVideo : activeVideos) {
					// Active streams come back as Object[]. A non-Long element would throw
					// ClassCastException here.
					Long activeVideoStream = (Long) activeVideo;
					if (activeVideoStream != null) {
						displayWebcamForStream(activeVideoStream);
					}
				}
			}
		}
	}

	/**
	 * Create the Text view used to covey that video stream is paused
	 *
	 * @return the text view to be displayed
	 */
	private TextView setPausedViewLayout() {

		TextView pausedText = new TextView(this.getActivity());
		pausedText.setLayoutParams(
				new FrameLayout.LayoutParams(defaultWidth, defaultHeight, Gravity.CENTER));
		pausedText.setText(getResources().getText(R.string.webcam_paused));
		pausedText.setTextColor(getResources().getColor(R.color.white));
		pausedText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		pausedText.setGravity(Gravity.CENTER);
		pausedText.setTextSize(14);
		pausedText.setBackgroundColor(getResources().getColor(R.color.text_gray));
		pausedText.setVisibility(View.GONE);
		return pausedText;
	}

	/**
	 * Pause the video for current stream
	 */
	private void pauseVideoSurface() {

		// remove pending callbacks
		cameraStreamLayout.removeCallbacks(null);
		nextCameraStreamLayout.removeCallbacks(null);

		if (currentVideoSurfaceView != null) {
			currentVideoSurfaceView.onPause();
		}
		if (nextVideoSurfaceView != null) {
			nextVideoSurfaceView.onPause();
		}
	}

	/**
	 * Return the video surface for the requested stream
	 *
	 * @param videoStreamId the Id of the stream to get the video surface for
	 *
	 * @return the video surface for the requested stream, or null of not found
	 */
	private VideoSurfaceView getVideoSurfaceView(long videoStreamId) {

		// A surface already cached in the model is reused. A new one is made only if the model has
		// a stream for the id, so the result is null for unknown ids.
		VideoSurfaceView videoSurfaceView =
				videoModel.getVideoSurfaceView(videoStreamId);
		if (videoSurfaceView == null) {
			final IVideoStream videoStream = videoModel.getVideoStream(videoStreamId);
			if (videoStream != null) {
				videoSurfaceView = videoDelegate.createSurfaceView(getActivity(), videoStream);
			}
		}
		return videoSurfaceView;
	}

	/**
	 * Prepare for the view being moved/shown
	 *
	 * @param view the view to be removed from it's parent
	 */
	private void removeViewFromParent(final View view) {

		if (view != null && view.getParent() != null) {
			final ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}
	}

	/**
	 * Show the video stream for the requested stream id
	 *
	 * @param videoStreamId the ID of the video stream to be shown
	 */
	private void displayWebcamForStream(long videoStreamId) {

		if (videoModel.isVideoStreamPaused(videoStreamId)) {
			showPausedView(videoStreamId);
		} else {
			VideoSurfaceView videoSurfaceView = getVideoSurfaceView(videoStreamId);
			if (currentVideoSurfaceView == null && videoSurfaceView != null) {
				// Stream not currently displayed, display it now
				removeViewFromParent(currentVideoSurfaceView);
				removeViewFromParent(videoSurfaceView);
				cameraStreamLayout.addView(videoSurfaceView);
				currentVideoStreamId = videoStreamId;
				currentVideoSurfaceView = videoSurfaceView;
				videoSurfaceView.onResume();
				Double aspectRatio = videoModel.getAspectRatio(currentVideoStreamId);
				if (aspectRatio != null) {
					adjustVideoSize(aspectRatio, currentVideoStreamId);
				}
				cameraStreamLayout.setVisibility(View.VISIBLE);
			} else if (nextVideoSurfaceView == null && videoSurfaceView != null && videoStreamId
					!= currentVideoStreamId) {
				removeViewFromParent(nextVideoSurfaceView);
				removeViewFromParent(videoSurfaceView);
				nextCameraStreamLayout.addView(videoSurfaceView);
				nextVideoStreamId = videoStreamId;
				nextVideoSurfaceView = videoSurfaceView;
				videoSurfaceView.onResume();
				Double aspectRatio = videoModel.getAspectRatio(nextVideoStreamId);
				if (aspectRatio != null) {
					adjustVideoSize(aspectRatio, nextVideoStreamId);
				}
				nextCameraStreamLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Adjust Video surface to reflect the requested aspect ratio
	 *
	 * @param aspectRatio   of the currenlty shown video stream
	 * @param videoStreamId current video stream being shown
	 */
	private synchronized void adjustVideoSize(final double aspectRatio, final Long videoStreamId) {

		getActivity().runOnUiThread(
				() -> {
					// adjust the video size
					int height = (int) getResources().getDimension(R.dimen.camera_view_default_height);
					int width = (int) getResources().getDimension(R.dimen.camera_view_default_width);
					// When cameraView has no height yet, this returns -1. The comparison then
					// always falls to the else branch, so the width is kept and the height is
					// derived from it.
					double layoutRatio = getLayoutRatio();
					if (layoutRatio >= aspectRatio) {
						width = (int) (height * aspectRatio);
					} else {
						height = (int) (width / aspectRatio);
					}

					// scale double if scale has been selected
					switch (scaleLevel) {
						case DOUBLE:
							height = 2 * height;
							width = 2 * width;
							break;
						case MAX:
							// Picks the smaller of the two factors so both sides fit the display.
							// For example, 320x180 on a 1080x1920 screen gives a factor of
							// min(3.375, 10.67), which is 3.375, making 1080x607.
							float scale = calculateFullScreenScale(width, height);
							height = (int) (height * scale);
							width = (int) (width * scale);
							break;
					}

					// The size is applied only if the stream is still in a slot when the runnable
					// runs. Otherwise it is dropped.
					if (currentVideoStreamId != null &&
							currentVideoStreamId.equals(videoStreamId)) {
						cameraStreamLayout.setLayoutParams(
								new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
					} else if (nextVideoStreamId != null && videoStreamId.equals(nextVideoStreamId)) {
						nextCameraStreamLayout.setLayoutParams(
								new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
					}
				});
	}

	private float calculateFullScreenScale(int width, int height) {
		float widthScale = (float) maxWidth / width;
		float heightScale = (float) maxHeight / height;
		return Math.min(widthScale, heightScale);
	}

	/**
	 * Returns width divided by height of the current frame, or -1 before layout when the height is
	 * 0.
	 */
	private float getLayoutRatio() {
		if (cameraView != null && cameraView.getHeight() != 0) {
			return (float) (cameraView.getWidth()) / cameraView.getHeight();
		}
		return -1;
	}

	private int adjustForScale(int size) {
		switch (scaleLevel) {
			case DOUBLE:
				size = 2 * size;
				break;
			case MAX:
				size = (int) (size * fullScreenScale);
				break;
		}
		return size;
	}

	private int getDefaultWidth() {
		return adjustForScale(defaultWidth);
	}

	private int getDefaultHeight() {
		return adjustForScale(defaultHeight);
	}

	private void resetLayout() {
		// These params carry no gravity, unlike the ones built elsewhere, so the frames are not
		// centred after a reset.
		cameraStreamLayout.setLayoutParams(
				new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight()));
		nextCameraStreamLayout.setLayoutParams(
				new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight()));
	}

	/**
	 * Has the aspect ratio changed for active video stream being shown
	 *
	 * @param videoStreamId the currently displayed video stream
	 * @return true if aspect ratio has changed
	 */
	private boolean aspectRatioChanged(long videoStreamId) {

		// Every branch reads the same model value as streamAspectRatio. This is true only when the
		// model has no ratio stored for the stream.
		Double viewAspectRatio = videoModel.getAspectRatio(videoStreamId);
		if (currentVideoStreamId != null && currentVideoStreamId == videoStreamId) {
			viewAspectRatio = videoModel.getAspectRatio(currentVideoStreamId);
		} else if (nextVideoStreamId != null && nextVideoStreamId == videoStreamId) {
			viewAspectRatio = videoModel.getAspectRatio(nextVideoStreamId);
		}
		Double streamAspectRatio = videoModel.getAspectRatio(videoStreamId);

		return viewAspectRatio == null || streamAspectRatio == null || !viewAspectRatio.equals(
				streamAspectRatio);
	}

	/**
	 * Show paused view
	 *
	 * @param videoStreamId the video streamID being shown
	 */
	private void showPausedView(final Long videoStreamId) {

		VideoSurfaceView videoSurfaceView = getVideoSurfaceView(videoStreamId);
		if (videoSurfaceView != null && videoSurfaceView.getParent() != null) {
			if (videoSurfaceView == currentVideoSurfaceView) {
				removeViewFromParent(pausedView);
				ViewGroup parent = (ViewGroup) videoSurfaceView.getParent();
				parent.addView(pausedView);
				pausedView.setVisibility(View.VISIBLE);
			} else if (videoSurfaceView == nextVideoSurfaceView) {
				removeViewFromParent(nextPausedView);
				ViewGroup parent = (ViewGroup) videoSurfaceView.getParent();
				parent.addView(nextPausedView);
				nextPausedView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reset the entire video view
	 */
	private void resetVideo() {
		currentVideoStreamId = null;
		currentVideoSurfaceView = null;
		cameraStreamLayout.removeAllViews();
		cameraStreamLayout.setVisibility(View.GONE);
		nextVideoStreamId = null;
		nextVideoSurfaceView = null;
		nextCameraStreamLayout.removeAllViews();
		nextCameraStreamLayout.setVisibility(View.GONE);
	}

	public void setVideoScale(ScaleLevel scaleLevel) {
		this.scaleLevel = scaleLevel;
		// The current id may be null. Any exception from the model is reported to Crashlytics
		// instead of being thrown.
		try {
			Double aspectRatio = videoModel.getAspectRatio(this.currentVideoStreamId);
			if (aspectRatio != null) {
				adjustVideoSize(aspectRatio, this.currentVideoStreamId);
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	public void toggleVideoScale() {
		// MAX is only reachable with exactly one active stream, because two streams at full screen
		// would not fit. A null array counts as no active streams.
		Object[] activeStreams = videoModel.getActiveVideoStreams();
		int numberActiveStreams = activeStreams != null ? activeStreams.length : 0;
		switch (scaleLevel) {
			case NORMAL:
				scaleLevel = ScaleLevel.DOUBLE;
				break;
			case DOUBLE:
				if (numberActiveStreams == 1) {
					scaleLevel = ScaleLevel.MAX;
				} else {
					scaleLevel = ScaleLevel.NORMAL;
				}
				break;
			case MAX:
				scaleLevel = ScaleLevel.NORMAL;
				break;
		}
		Double currAspectRatio = videoModel.getAspectRatio(this.currentVideoStreamId);
		if (currAspectRatio != null) {
			adjustVideoSize(currAspectRatio, this.currentVideoStreamId);
		}
		if (nextVideoStreamId != null) {
			Double nextAspectRatio = videoModel.getAspectRatio(this.nextVideoStreamId);
			if (nextAspectRatio != null) {
				adjustVideoSize(nextAspectRatio, this.nextVideoStreamId);
			}
		}
	}

	public void resetVideoScale() {
		scaleLevel = ScaleLevel.NORMAL;

		int height = (int) getResources().getDimension(R.dimen.camera_view_default_height);
		int width = (int) getResources().getDimension(R.dimen.camera_view_default_width);
		cameraStreamLayout.setLayoutParams(
				new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
		nextCameraStreamLayout.setLayoutParams(
				new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
	}

	public ScaleLevel getVideoScaleLevel() {
		return scaleLevel;
	}

	/**
	 * Bus subscribed events
	 */

	@Subscribe
	public void onVideoAspectRatioChanged(VideoAspectRatioChangedEvent event) {
		long streamId = event.getStreamId();
		// A zero height gives Infinity or NaN here. The != compares the unboxed double values.
		double aspectRatio = (double) event.getWidth() / event.getHeight();
		final Double viewAspectRatio = videoModel.getAspectRatio(streamId);
		if (viewAspectRatio == null || viewAspectRatio != aspectRatio) {
			// Store the aspect ratio
			videoModel.updateAspectRatio(streamId, aspectRatio);
			adjustVideoSize(aspectRatio, streamId);
		}
	}

	@Subscribe
	public void onVideoStreamAdded(final VideoStreamAddedEvent event) {

		final Long videoStreamId = event.getVideoStream().getStreamId();
		// Streams only get displayed while a slot is free. Later streams are picked up when a
		// stream is removed or a speaker changes.
		if (currentVideoSurfaceView == null || nextVideoSurfaceView == null) {
			displayWebcamForStream(videoStreamId);
		}
	}

	@Subscribe
	public void onVideoStreamRemoved(final VideoStreamRemovedEvent event) {

		final long videoStreamId = event.getVideoStream().getStreamId();

		// Removing a shown stream clears both slots. All active streams are then offered again, in
		// model order, so the slot order may change.
		if (nextVideoStreamId != null && nextVideoStreamId == videoStreamId) {
			resetVideo();
		} else if (currentVideoStreamId != null && currentVideoStreamId == videoStreamId) {
			resetVideo();
		}
		Object[] activeVideos = videoModel.getActiveVideoStreams();
		if (activeVideos != null) {
			for (Object activeVideo : activeVideos) {
				Long activeStreamId = (Long) activeVideo;
				if (activeStreamId != null) {
					displayWebcamForStream(activeStreamId);
				}
			}
		} else {
			resetVideo();
			bus.post(new VideoStreamsAllRemovedEvent());
		}
	}

	@Subscribe
	public void onAudioSpeakerChangedEvent(final AudioSpeakerChangedEvent event) {

		final IVideoStream videoStream =
				videoModel.getActiveSpeakerVideoStream(event.getParticipantIds());
		if (videoStream != null) {
			final long videoStreamId = videoStream.getStreamId();
			// A speaker whose stream is not current is offered for display. It is placed only if a
			// slot is free.
			if (currentVideoStreamId == null || (currentVideoStreamId != null
					&& currentVideoStreamId != videoStreamId)) {
				if (aspectRatioChanged(videoStreamId)) {
					resetLayout();
				}
				displayWebcamForStream(videoStreamId);
			} else {
				if (nextVideoStreamId == null || (nextVideoStreamId != null
						&& nextVideoStreamId != videoStreamId)) {
					if (aspectRatioChanged(videoStreamId)) {
						resetLayout();
					}
					displayWebcamForStream(videoStreamId);
				}
			}
		}
	}

	@Subscribe
	public void onVideoStreamStateChangedEvent(final VideoStreamStateChangeEvent event) {
		final long videoStreamId = event.getStreamId();
		if (currentVideoStreamId != null && videoStreamId == currentVideoStreamId) {
			if (!event.isPaused()) {
				pausedView.setVisibility(View.GONE);
			}
			displayWebcamForStream(videoStreamId);
		} else if (nextVideoStreamId == null || (nextVideoStreamId != null
				&& nextVideoStreamId == videoStreamId)) {
			if (!event.isPaused()) {
				nextPausedView.setVisibility(View.GONE);
			}
			displayWebcamForStream(videoStreamId);
		}
	}

}
