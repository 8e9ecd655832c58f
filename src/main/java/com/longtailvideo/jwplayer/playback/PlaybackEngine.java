/*
 * Wraps one SimpleExoPlayer for a single source URL. The constructor prepares the user agent and
 * data-source factory. initPlayer then builds the track selector and player, registers this engine
 * for events, metadata and cues, and prepares a media source whose type is inferred from the URL.
 * Player callbacks become simpler notifications to the PlaybackEventListener, CueListener,
 * MetadataListener and FormatListener sets. selectTrack maps caller ids onto renderer indices and
 * positions in the selector's mapped track groups. On errors the engine saves its window state or,
 * when the stream fell behind its live window, prepares the source again.
 */
package com.longtailvideo.jwplayer.playback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PlaybackEngine implements Player.EventListener, MetadataOutput, TextOutput, PlaybackControlView.VisibilityListener, PlaybackListener {
	
	/**
	 * Static, so every engine shares it: initPlayer's adaptive track selection reads estimates
	 * from it, and factories built with useBandwidthMeter report their transfers to it.
	 */
	private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
	/**
	 * The static block below sets it to accept only cookies whose domain matches the server that
	 * sent them.
	 */
	private static final CookieManager cookieManager = new CookieManager();
	static {
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}
	
	/**
	 * Built once in the constructor by buildUserAgent and handed to the HTTP data-source
	 * factories.
	 */
	protected String userAgent;
	
	/**
	 * Receives state changes, errors and video size changes; a copy-on-write list lets callbacks
	 * iterate over a snapshot while listeners are added.
	 */
	public final CopyOnWriteArrayList<PlaybackEventListener> playerListeners;

	/**
	 * The metered factory built in the constructor; HLS and progressive sources use it, as do DASH
	 * and SmoothStreaming chunks.
	 */
	private DataSource.Factory dataSourceFactory;
    public SimpleExoPlayer player;

	/**
	 * Created by initPlayer around the player it builds; null until then.
	 */
	public PlayerControls mediaControl;
	private DefaultTrackSelector trackSelector;
	private TrackSelection.Factory trackSelectionFactory;
    PlaybackLogger playerLogger;

    private boolean enabled;

    private String sourceUrl;

    /**
     * Set by onPlayerError and cleared by resumePlayback; while set, position discontinuities
     * refresh the saved window state.
     */
    private boolean recoveryPending;

    Context context;
    DefaultRenderersFactory renderersFactory;
    /**
     * Engine-side override read by notifyPlaybackStateChanged: 2 makes it report 5, and 3 makes an
     * idle player report 5. onPlayerError writes STATE_IDLE and resumePlayback writes 3.
     */
    int playbackState;
    Surface surface;
    /**
     * Together with lastPlaybackState, these are the last values sent to listeners, so callbacks
     * that change neither are not forwarded.
     */
    private boolean playWhenReady;
    /**
     * Saved by updateWindowState after an error, and set back to the unset sentinels before a
     * live-window restart.
     */
    private int currentWindowIndex;
    private long contentPosition;
    private int lastPlaybackState;
    /**
     * Starts false, so getDuration reports -1 until onTimelineChanged has seen a timeline.
     */
    public boolean hasDuration;
    boolean videoDisabled;
    /**
     * Holds the video id while video is disabled so it can be restored when video is enabled
     * again.
     */
    private int savedVideoTrack;
    /**
     * The track groups last handled by onTracksChanged, compared by reference so repeated calls
     * are skipped.
     */
    private TrackGroupArray lastTrackGroups;
    /**
     * Sent with every cue batch so CueListeners can decide whether to show the cues.
     * selectTextTrack(-1) sets it false and TrackManager sets it true.
     */
    public boolean captionsVisible = false;
    Handler eventHandler;

    // Stream metadata
    public MetadataListener metadataListener;

    /**
     * The last ids requested, not what the selector actually chose. Video ids are 1-based with 0
     * meaning automatic, audio ids are 0-based, and text ids are 0-based with -1 meaning none.
     */
    private int videoTrackIndex;
    private int audioTrackIndex;
    private int textTrackIndex = -1;

	public static void emptyInit() { }
    public static void emptyHook() { }

    public interface CueListener {
        void onCues2(List<Cue> cues, boolean captionsVisible);
    }

    public interface MetadataListener {
        void onMetadata2(Metadata metadata);
    }

    /**
     * Called from onRenderedFirstFrame: onFormatSelected gets the chosen video format and
     * onFormatChanged the chosen audio format, each only when more than one format of that kind
     * exists.
     */
    public static interface FormatListener {

        void onFormatSelected(Format format);

        void onFormatChanged(Format format);
    }

    public CopyOnWriteArraySet<CueListener> cueListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<FormatListener> formatListeners = new CopyOnWriteArraySet<>();

    /**
     * Does not create the player, so initPlayer must run before any method that uses player or
     * trackSelector. lastPlaybackState starts at 1, the idle state, so the first non-idle report
     * gets through.
     */
    public PlaybackEngine(Context context, String sourceUrl, Handler eventHandler) {
        this.sourceUrl = sourceUrl;
        this.context = context;
        this.enabled = true;
        userAgent = buildUserAgent(context, "ExoPlayerDemo");
        renderersFactory = new DefaultRenderersFactory(context);
        resetWindowState();

        lastPlaybackState = 1;
        dataSourceFactory = buildDataSourceFactory(true);

        this.eventHandler = eventHandler;
        this.playerListeners = new CopyOnWriteArrayList<>();
    }
	
	// Interface stuff

	@Override
	public final void addPlaybackEventListener(PlaybackEventListener listener) {
		playerListeners.add(listener);
	}


    public final void addCueListener(CueListener cueListener) {
        cueListeners.add(cueListener);

    }

    public final void addFormatListener(FormatListener formatListener) {

        formatListeners.add(formatListener);
    }

    public final void removeFormatListener(FormatListener formatListener) {

        formatListeners.remove(formatListener);
    }

    /**
     * Returns early when nothing changes, so a second disable call cannot overwrite the saved
     * video id with the -1 set while video is disabled.
     */
    public final void setVideoDisabled(boolean disabled) {
        if (videoDisabled == disabled) {
            return;
        }
        videoDisabled = disabled;
        if (disabled) {
            savedVideoTrack = getSelectedTrack(0);
            selectTrack(0, -1);
        } else {
            selectTrack(0, savedVideoTrack);
        }
    }

    @Override
	public final int getBufferedPercentage() {
		return player.getBufferedPercentage();
	}

	@Override
	public final long getDuration() {
        // -1 tells callers the duration is unknown, as for an HLS playlist without an end tag.
        if (hasDuration) {
            return player.getDuration();
        } else {
            return -1;
        }
	}

	@Override
	public final long getPosition() {
		return player.getCurrentPosition();
	}
	
	// Listeners
	
	private void notifyPlaybackStateChanged() {
		boolean playWhenReady = player.getPlayWhenReady();
		int playbackState;
		if (this.playbackState == 2) {
			playbackState = 5;
		} else {
			playbackState = player.getPlaybackState();
			if (this.playbackState == 3 && playbackState == Player.STATE_IDLE) {
				// While resuming, an idle player is reported as state 5.
				playbackState = 5;
			}
		}
		if (this.playWhenReady != playWhenReady || lastPlaybackState != playbackState) {
			for (PlaybackEventListener listener: playerListeners) {
				listener.onPlaybackStateChanged(playWhenReady, playbackState);
			}
			// Stored only after the loop, so the next call compares against what listeners
			// actually received.
			this.playWhenReady = playWhenReady;
            lastPlaybackState = playbackState;
		}
	}

	@Override
	public final void onLoadingChanged(boolean isLoading) {
		// Do nothing
	}


	@Override
	public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		notifyPlaybackStateChanged();
	}

	@Override
	public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
		// Do nothing
	}

    @Override
    public final void onRepeatModeChanged(int i) {

    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
	public final void onPositionDiscontinuity(int reason) {
		// Keeps the saved window index and position current while an error recovery is pending.
		if (recoveryPending) {
			updateWindowState();
		}
	}

	@Override
	public final void onSeekProcessed() {
		// Do nothing
	}

	@Override
	public final void onTimelineChanged(Timeline timeline, Object o) {
        // An HLS playlist without an end tag can still grow, so it reports no fixed duration.
        // Every other manifest, including a null one, counts as having a duration.
        if (o instanceof HlsManifest) {
            HlsManifest hlsManifest = (HlsManifest) o;
            hasDuration = hlsManifest.mediaPlaylist.hasEndTag;
        } else {
            hasDuration = true;
        }
	}

	@Override
	public final void onPlayerError(ExoPlaybackException e) {
		// Marks the engine idle and recovery pending, reports the error, then pushes the idle
		// state to listeners before deciding how to recover.
		playbackState = Player.STATE_IDLE;
		recoveryPending = true;
		for (PlaybackEventListener listener: playerListeners) {
			listener.onPlaybackError(e);
		}
		playbackState = Player.STATE_IDLE;
		notifyPlaybackStateChanged();
		boolean physicalDeviceException = false;
		// Only source errors are inspected; the cause chain is walked until a
		// BehindLiveWindowException is found, meaning playback fell behind the live stream's
		// available window.
		if (e.type == ExoPlaybackException.TYPE_SOURCE) {
			Throwable cause = e.getSourceException();
			while (cause != null) {
				if (cause instanceof BehindLiveWindowException) {
					physicalDeviceException = true;
					break;
				}
				cause = cause.getCause();
			}
		}
		if (physicalDeviceException) {
			// Re-initialize player at the live edge.
			resetWindowState();
			initPlayer();
			player.prepare(buildMediaSource(Uri.parse(sourceUrl), null));
			resumePlayback();
		} else {
			// Any other error leaves the player idle and only saves the window index and content
			// position.
			updateWindowState();
		}
	}

	@Override
	public final void onTracksChanged(TrackGroupArray tracks, final TrackSelectionArray trackSelections) {
		// Reference comparison, so a repeated call with the same array instance returns at once.
		if (tracks == lastTrackGroups) {
			return;
		}
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo != null) {
            currentMappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO);
            currentMappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO);
        }
        lastTrackGroups = tracks;
    }

    /**
     * Returns the first renderer that has at least one track group and whose type matches the
     * requested kind, or -1 when none matches. For example, with renderers ordered video, audio,
     * text and an audio renderer that has tracks, trackType 1 returns 1.
     */
    private int findRendererIndex(MappingTrackSelector.MappedTrackInfo mappedInfo, int trackType) {
        for (int i = 0; i < mappedInfo.length; i++) {
            if (mappedInfo.getTrackGroups(i).length == 0) {
                continue;
            } else {
                // Map the own track type (0 video, 1 audio, 2 text) to ExoPlayer's renderer type
                int rendererType;
                if (trackType == 0) {
                    rendererType = C.TRACK_TYPE_VIDEO;
                } else if (trackType == 1) {
                    rendererType = C.TRACK_TYPE_AUDIO;
                } else if (trackType == 2) {
                    rendererType = C.TRACK_TYPE_TEXT;
                } else {
                    rendererType = C.TRACK_TYPE_METADATA;
                }
                if (player.getRendererType(i) == rendererType)
                return i;
            }
        }
        return -1;
    }

    // type: 0 video, 1 audio, 2 text
    public final void selectTrack(int type, int id){
        if (2==type) {
            selectTextTrack(id);
        } else if (type==0) {
            videoTrackIndex = id;
            MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (currentMappedTrackInfo != null) {
                int rendererIndex = findRendererIndex(currentMappedTrackInfo, 0);
                // Video id 0 means automatic: removing the override lets adaptive selection choose
                // again.
                if (id == 0) {
                    trackSelector.clearSelectionOverrides(rendererIndex);
                } else if (rendererIndex >= 0) {
                    // 'Own' quality track IDs are 1 based (0 is auto), but DefaultTrackSelector is 0 based
                    id--;

                    TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex);
                    if (trackGroups.length != 0) {
                        final TrackSelection.Factory factory = new FixedTrackSelection.Factory();
                        // Example: id 3 becomes 2, and with two groups of two tracks each the
                        // position is group 1, track 0. An id past the last track gives null and
                        // the selection stays as it was.
                        Pair<Integer, Integer> trackPosition = findTrackPosition(id, trackGroups);
                        if (trackPosition != null) {
                            MappingTrackSelector.SelectionOverride override =
                                    new MappingTrackSelector.SelectionOverride(
                                            factory, trackPosition.first, trackPosition.second);

                            trackSelector.setSelectionOverride(rendererIndex, trackGroups, override);
                        }
                    }
                }
            }
        } else if (1==type) {
            audioTrackIndex = id;
            MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (currentMappedTrackInfo != null) {
                int rendererIndex = findRendererIndex(currentMappedTrackInfo, 1);
                // Audio ids are already 0-based, with -1 meaning no override, so no decrement is
                // needed.
                if (-1 == id) {
                    trackSelector.clearSelectionOverrides(rendererIndex);
                } else if (rendererIndex >= 0) {
                    TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex);
                    if (trackGroups.length != 0) {
                        final TrackSelection.Factory factory = new FixedTrackSelection.Factory();

                        Pair<Integer, Integer> pair = findTrackPosition(id, trackGroups);

                        MappingTrackSelector.SelectionOverride override = new MappingTrackSelector.SelectionOverride(factory, pair.first, pair.second);

                        trackSelector.setSelectionOverride(rendererIndex, trackGroups, override);
                    }
                }
            }
        }
    }


    /**
     * Any id other than -1 is a 0-based position across the text renderer's track groups. This
     * method never sets captionsVisible to true; callers such as TrackManager do that.
     */
    public final void selectTextTrack(int id){
        textTrackIndex = id;
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo != null) {

            int rendererIndex = findRendererIndex(currentMappedTrackInfo, 2);
            if (id == -1) {
                captionsVisible = false;
                trackSelector.clearSelectionOverrides(rendererIndex);
            } else {
                if (rendererIndex >= 0) {
                    TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex);
                    if (trackGroups.length != 0) {
                        final TrackSelection.Factory factory = new FixedTrackSelection.Factory();

                        Pair<Integer, Integer> pair = findTrackPosition(id, trackGroups);

                        MappingTrackSelector.SelectionOverride override = new MappingTrackSelector.SelectionOverride(factory, pair.first, pair.second);

                        trackSelector.setSelectionOverride(rendererIndex, trackGroups, override);
                    }
                }
            }
        }

    }

    /**
     * Returns the id last passed to selectTrack or selectTextTrack, or the initial 0 for video and
     * audio and -1 for text. An unknown type gives 0.
     */
    public final int getSelectedTrack(int type) {
        if (type == 0) {
            return videoTrackIndex;
        } else if (2==type) {
            return textTrackIndex;
        } else if (1==type) {
            return audioTrackIndex;
        } else {
            return 0;
        }
    }


    /**
     * Counts tracks across groups in order and returns the group and track at position trackId, or
     * null when out of range. A group with no tracks still uses one id, mapped to track 0.
     * Example: for groups of sizes 2, 0 and 3, ids 0 and 1 fall in group 0, id 2 is (1, 0), and id
     * 4 is (2, 1).
     */
    private static Pair<Integer, Integer> findTrackPosition(int trackId, TrackGroupArray trackGroups) {

        int currentId = 0;
        for (int i = 0; i < trackGroups.length; i++) {

            TrackGroup trackGroup = trackGroups.get(i);
            if (trackGroup.length > 0) {

                for (int j = 0; j < trackGroup.length; j++) {
                    if (trackId == currentId) {
                        return new Pair<>(i, j);
                    }
                    currentId++;
                }
            } else {
                if (trackId == currentId) {
                    return new Pair<>(i, 0);
                }
                currentId++;
            }
        }
        return null;
    }

    /**
     * Lists the formats of the renderer for the given kind, group by group and track by track.
     * When every group has tracks, list position i is the track that findTrackPosition resolves
     * for id i. The list is empty before tracks are mapped or when no renderer matches.
     */
    public final List<Format> getFormats(int type) {
        List<Format> formats = new ArrayList<>();

        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo != null) {
            int rendererIndex = findRendererIndex(currentMappedTrackInfo, type);
            if (rendererIndex >= 0) {
                TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex);


                for (int trackGroupIndex = 0; trackGroupIndex < trackGroups.length; trackGroupIndex++) {

                    TrackGroup trackGroup = trackGroups.get(trackGroupIndex);

                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        formats.add(trackGroup.getFormat(trackIndex));
                    }
                }
            }
        }
        return formats;
    }


	// *** Public API ***

	public final void setSurface(Surface surface2) {
        // Kept so resumePlayback can attach it again; the player must already exist.
        surface = surface2;
        player.setVideoSurface(surface);
	}	
	
	/**
	 * Does nothing when a player already exists. The selector and logger are created first because
	 * the player and buildMediaSource both use them. lastTrackGroups is cleared so the first
	 * onTracksChanged is not skipped.
	 */
	public final void initPlayer() {
		if (player == null) {
			trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
			trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            lastTrackGroups = null;
			playerLogger = new PlaybackLogger(trackSelector);
			player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
            player.addListener(this);
			player.addListener(playerLogger);
			player.addMetadataOutput(this);
            player.setAudioDebugListener(playerLogger);
			player.addTextOutput(this);
			player.setVideoDebugListener(playerLogger);
			player.addVideoListener(new SimpleExoPlayer.VideoListener() {
                @Override
                public void onVideoSizeChanged(int i, int i1, int i2, float v) {
                    for (PlaybackEventListener listener : playerListeners) {
                        listener.onVideoSizeChanged(i, i1, i2, v);
                    }
                }

                @Override
                public void onRenderedFirstFrame() {
                    // Formats are looked up only when someone is listening, and each kind is
                    // reported only when more than one format exists.
                    if (formatListeners.isEmpty()) return;

                    List<Format> formatList = getFormats(0);
                    if (formatList.size()>1) {
                        for (FormatListener formatListener : formatListeners) {
                            int selectedTrack = getSelectedTrack(0);
                            // Maps the 1-based video id back to a list index; auto (0) and video
                            // disabled (-1) report the first format.
                            formatListener.onFormatSelected(formatList.get(Math.max(0, selectedTrack - 1)));
                        }
                    }

                    formatList = getFormats(1);
                    if (formatList.size()>1) {
                        for (FormatListener formatListener : formatListeners) {
                            // Audio ids are already 0-based; no override (-1) reports the first format.
                            formatListener.onFormatChanged(formatList.get(Math.max(0, getSelectedTrack(1))));
                        }
                    }
                }
            });
			mediaControl = new PlayerControls(player);
			Uri uri = Uri.parse(sourceUrl);

			MediaSource mediaSource = buildMediaSource(uri, null);
			player.prepare(mediaSource);
		}
	}

    /**
     * The type comes from the URI, or from overrideExtension with a leading dot. For example, a
     * path ending in .m3u8 gives HLS and one ending in .mp4 gives the extractor source. DASH and
     * SmoothStreaming load manifests through an unmetered factory but fetch chunks through the
     * metered dataSourceFactory. Unknown types throw IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), eventHandler, playerLogger);
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), eventHandler, playerLogger);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, dataSourceFactory, eventHandler, playerLogger);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), eventHandler,
                        playerLogger);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }
	
	@Override
	public final PlayerControls getMediaControl() {
		return mediaControl;
	}
	

	/**
	 * Clears the recovery flag and sets the override to 3 before notifying, so listeners see state
	 * 5 while the player is still idle. The saved surface is attached again to the player, which
	 * must exist.
	 */
	public final void resumePlayback() {
		recoveryPending = false;
        playbackState = 3;
        player.setVideoSurface(surface);
		notifyPlaybackStateChanged();
	}
	
	public final void setPlayWhenReady(boolean play) {
		player.setPlayWhenReady(play);
	}

	public final void seekTo(long position) {
	    player.seekTo(position);
	}

    @Override
    public final void onVisibilityChange(int visibility) {

    }

    // Utility

	private void updateWindowState() {
        currentWindowIndex = player.getCurrentWindowIndex();
        // Negative content positions are clamped to 0 so the saved position is never below zero.
        contentPosition = Math.max(0, player.getContentPosition());
	}
	
	private void resetWindowState() {
		// Unset sentinels mark that no window or position is saved.
		currentWindowIndex = C.INDEX_UNSET;
        contentPosition = C.TIME_UNSET;

	}
	
	// Factories
	
	private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // Without the meter, transfers from these factories do not feed the shared bandwidth
        // estimate; the DASH and SmoothStreaming manifest factories are built this way.
        DefaultBandwidthMeter bandwidthMeter = useBandwidthMeter ? PlaybackEngine.bandwidthMeter : null;
		return new DefaultDataSourceFactory(context, bandwidthMeter,
				new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
	}
	
	/**
	 * Produces name/version followed by the Android release and a library tag. The version falls
	 * back to ? when the package lookup fails.
	 */
	private static String buildUserAgent(Context context, String applicationName) {
		String versionName;
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "?";
		}
		return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
				+ ") " + "ExoPlayerLib/2.6.1";
	}

    @Override
    public final void onMetadata(Metadata metadata) {
        // Only one metadata listener is held; metadata that arrives while it is null is dropped.
        if (metadataListener != null) {
            metadataListener.onMetadata2(metadata);
        }
    }

    @Override
    public final void onCues(List<Cue> cues) {
        // Null cue lists are skipped; every listener gets the same list along with the current
        // captionsVisible flag.
        if (cues != null) {
            for (CueListener cueListener : cueListeners) {
                cueListener.onCues2(cues, captionsVisible);
            }
        }
    }
}
