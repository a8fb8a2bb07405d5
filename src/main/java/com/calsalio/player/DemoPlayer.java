/*
 * Wraps the ExoPlayer engine for MovieActivity. prepare() asks the RendererBuilder for the
 * stream's renderers and prepares the engine with them; the engine's state changes and errors are
 * passed on to the listeners. getPlayerControl() lets a MediaController start, pause and seek.
 */
package com.calsalio.player;

import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.text.Cue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself as the engine's listener in its constructor. The engine is private and has no
 * getter, so callers reach it only through these methods.
 */
public class DemoPlayer implements ExoPlayer.Listener {

	/**
	 * Builds the renderers for one stream.
	 */
	public interface RendererBuilder {
		/**
		 * Called by each prepare, so the renderers are built anew on every call.
		 */
		TrackRenderer[] buildRenderers();
	}

	public interface Listener {
		void onStateChanged(boolean playWhenReady, int playbackState);

		void onError(Exception e);

		void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
	}

	public interface CaptionListener {
		void onCues(List<Cue> cues);
	}

	public interface Id3MetadataListener {
		void onId3Metadata(Map<String, Object> metadata);
	}

	private final RendererBuilder rendererBuilder;
	private final ExoPlayer player;
	/**
	 * Copy-on-write, so each dispatch loop iterates a snapshot. A listener can therefore add
	 * another listener while it is being called without a ConcurrentModificationException.
	 */
	private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private CaptionListener captionListener;
	private Id3MetadataListener id3MetadataListener;
	/**
	 * Only stored and returned here; nothing in this class acts on it.
	 */
	private boolean backgrounded;

	public DemoPlayer(RendererBuilder rendererBuilder) {
		this.rendererBuilder = rendererBuilder;
		player = new ExoPlayer();
		player.addListener(this);
	}

	public MediaController.MediaPlayerControl getPlayerControl() {
		// Returns a new adapter on each call, but every adapter drives the same engine, so a
		// MediaController's start and pause only set playWhenReady.
		return new MediaController.MediaPlayerControl() {
			@Override
			public void start() {
				player.setPlayWhenReady(true);
			}

			@Override
			public void pause() {
				player.setPlayWhenReady(false);
			}

			@Override
			public int getDuration() {
				// UNKNOWN_TIME maps to 0, and a known duration is cut to an int.
				return player.getDuration() == ExoPlayer.UNKNOWN_TIME ? 0 : (int) player.getDuration();
			}

			@Override
			public int getCurrentPosition() {
				return (int) player.getCurrentPosition();
			}

			@Override
			public void seekTo(int pos) {
				player.seekTo(pos);
			}

			@Override
			public boolean isPlaying() {
				// Reports the play-when-ready flag, so it reads true even while the engine is
				// still buffering.
				return player.getPlayWhenReady();
			}

			@Override
			public int getBufferPercentage() {
				return player.getBufferedPercentage();
			}

			@Override
			public boolean canPause() {
				return true;
			}

			@Override
			public boolean canSeekBackward() {
				return true;
			}

			@Override
			public boolean canSeekForward() {
				return true;
			}

			@Override
			public int getAudioSessionId() {
				// Returns 0, meaning no audio session id is reported.
				return 0;
			}
		};
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void setCaptionListener(CaptionListener listener) {
		captionListener = listener;
	}

	public void setMetadataListener(Id3MetadataListener listener) {
		id3MetadataListener = listener;
	}

	public void prepare() {
		// Listeners should be added before this call, because one added later misses the state
		// changes that have already been dispatched.
		player.prepare(rendererBuilder.buildRenderers());
	}

	public void setSurface(Surface surface) {
		player.setSurface(surface);
	}

	/**
	 * Returns once the engine no longer draws on the old surface.
	 */
	public void blockingClearSurface() {
		player.setSurface(null);
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		player.setPlayWhenReady(playWhenReady);
	}

	public boolean getPlayWhenReady() {
		return player.getPlayWhenReady();
	}

	public void setBackgrounded(boolean backgrounded) {
		this.backgrounded = backgrounded;
	}

	public boolean getBackgrounded() {
		return backgrounded;
	}

	public void seekTo(long positionMs) {
		player.seekTo(positionMs);
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public void release() {
		player.release();
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// Each listener receives the same values, in the order the listeners were registered.
		for (Listener listener : listeners) {
			listener.onStateChanged(playWhenReady, playbackState);
		}
	}

	@Override
	public void onPlayerError(Exception error) {
		// Errors go to every listener; nothing here releases or resets the engine.
		for (Listener listener : listeners) {
			listener.onError(error);
		}
	}
}
