/*
 * Stand-in for the ExoPlayer 1.x engine class Cue, written for this project: the type of a caption
 * cue in caption callbacks. The stand-in engine makes no cues, so it carries nothing.
 */
package com.google.android.exoplayer.text;

public class Cue {
}
