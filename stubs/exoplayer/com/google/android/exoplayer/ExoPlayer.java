/*
 * Stand-in for the ExoPlayer 1.x engine class ExoPlayer, written for this project. It decodes and
 * draws nothing: it takes the streams its renderers carry and runs the playback states. prepare()
 * goes to STATE_PREPARING, then, posted on the main looper, to STATE_READY, or reports an error
 * and goes back to STATE_IDLE when a renderer has no stream address. release() ends in
 * STATE_ENDED. While ready and set to play, the position moves on with the clock.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayer {

	public static final int STATE_IDLE = 1;
	public static final int STATE_PREPARING = 2;
	public static final int STATE_BUFFERING = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_ENDED = 5;

	public static final long UNKNOWN_TIME = -1;

	public interface Listener {
		void onPlayerStateChanged(boolean playWhenReady, int playbackState);

		void onPlayerError(Exception error);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private int playbackState = STATE_IDLE;
	private boolean playWhenReady;
	private Surface surface;
	// Position when the clock last started or stopped, and the clock time it started (-1: stopped).
	private long positionMs;
	private long playingSinceMs = -1;

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void prepare(TrackRenderer... renderers) {
		boolean hasStream = renderers.length > 0;
		for (TrackRenderer renderer : renderers) {
			if (renderer.getUri() == null || TextUtils.isEmpty(renderer.getUri().toString())) {
				hasStream = false;
			}
		}
		final boolean ready = hasStream;
		setPlaybackState(STATE_PREPARING);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ready) {
					setPlaybackState(STATE_READY);
				} else {
					for (Listener listener : listeners) {
						listener.onPlayerError(new Exception("No stream to play"));
					}
					setPlaybackState(STATE_IDLE);
				}
			}
		});
	}

	/**
	 * The surface the video would be drawn on; null clears it. It takes effect at once.
	 */
	public void setSurface(Surface surface) {
		this.surface = surface;
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		if (this.playWhenReady != playWhenReady) {
			long position = getCurrentPosition();
			this.playWhenReady = playWhenReady;
			restartClock(position);
			notifyStateChanged();
		}
	}

	public boolean getPlayWhenReady() {
		return playWhenReady;
	}

	public int getPlaybackState() {
		return playbackState;
	}

	public void seekTo(long positionMs) {
		restartClock(Math.max(0, positionMs));
	}

	public long getCurrentPosition() {
		if (playingSinceMs == -1) {
			return positionMs;
		}
		return positionMs + SystemClock.elapsedRealtime() - playingSinceMs;
	}

	// No media is read, so the length is never known and nothing is buffered.
	public long getDuration() {
		return UNKNOWN_TIME;
	}

	public int getBufferedPercentage() {
		return 0;
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
		surface = null;
		setPlaybackState(STATE_ENDED);
	}

	private void setPlaybackState(int playbackState) {
		long position = getCurrentPosition();
		this.playbackState = playbackState;
		restartClock(position);
		notifyStateChanged();
	}

	private void restartClock(long position) {
		positionMs = position;
		playingSinceMs = playWhenReady && playbackState == STATE_READY ? SystemClock.elapsedRealtime() : -1;
	}

	private void notifyStateChanged() {
		for (Listener listener : listeners) {
			listener.onPlayerStateChanged(playWhenReady, playbackState);
		}
	}
}
