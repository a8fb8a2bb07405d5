/*
 * Stand-in for the ExoPlayer 1.x engine class AudioCapabilitiesReceiver, written for this project.
 * While registered it tells its listener each time an HDMI audio output is plugged in or out.
 */
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public class AudioCapabilitiesReceiver {

	public interface Listener {
		void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
	}

	private final Context context;
	private final Listener listener;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast is sticky: the one that comes at once on register is no change.
			if (!isInitialStickyBroadcast()) {
				listener.onAudioCapabilitiesChanged(new AudioCapabilities());
			}
		}
	};

	public AudioCapabilitiesReceiver(Context context, Listener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void register() {
		context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
	}

	public void unregister() {
		context.unregisterReceiver(receiver);
	}
}
