/*
 * Stand-in for the ExoPlayer 1.x engine class AudioCapabilities, written for this project. It
 * stands for the audio output's capabilities and carries nothing, as no caller reads them.
 */
package com.google.android.exoplayer.audio;

public class AudioCapabilities {
}
