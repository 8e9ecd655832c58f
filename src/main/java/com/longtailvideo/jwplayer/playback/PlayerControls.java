/*
 * Adapts a SimpleExoPlayer to Android's MediaController.MediaPlayerControl. Start and pause set
 * play-when-ready, position and duration are int milliseconds reported as 0 when the duration is
 * unset, and pausing and seeking are always allowed.
 */
package com.longtailvideo.jwplayer.playback;

import android.widget.MediaController;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;

public final class PlayerControls implements MediaController.MediaPlayerControl {
	
	private final SimpleExoPlayer player;
	
	public PlayerControls(SimpleExoPlayer player) {
		this.player = player;
	}

	@Override
	public final boolean canPause() {
		return true;
	}

	@Override
	public final boolean canSeekBackward() {
		return true;
	}

	@Override
	public final boolean canSeekForward() {
		return true;
	}

	@Override
	public final int getAudioSessionId() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final int getBufferPercentage() {
		return player.getBufferedPercentage();
	}

	@Override
	public final int getCurrentPosition() {
		return player.getDuration() == C.TIME_UNSET ? 0 : (int) player.getCurrentPosition();
	}

	@Override
	public final int getDuration() {
		return player.getDuration() == C.TIME_UNSET ? 0 : (int) player.getDuration();
	}

	@Override
	public final boolean isPlaying() {
		return player.getPlayWhenReady();
	}

	@Override
	public final void pause() {
		player.setPlayWhenReady(false);
	}

	@Override
	public final void seekTo(int position) {
		long seekPosition;
		// With an unknown duration every seek goes to 0. Otherwise the target is clamped to the
		// duration: with 60000 ms, -500 seeks to 0 and 70000 to 60000.
		if (player.getDuration() == C.TIME_UNSET) {
			seekPosition = 0;
		} else {
			seekPosition = Math.min(Math.max(0, position), getDuration());
		}
		player.seekTo(seekPosition);
	}

	@Override
	public final void start() {
		player.setPlayWhenReady(true);
	}

}
