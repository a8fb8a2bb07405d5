/*
 * Stand-in for the ExoPlayer 1.x engine class CaptionStyleCompat, written for this project: the
 * colours captions are drawn in, from the defaults or from the user's captioning settings.
 */
package com.google.android.exoplayer.text;

import android.graphics.Color;
import android.view.accessibility.CaptioningManager;

public class CaptionStyleCompat {

	public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK);

	public final int foregroundColor;
	public final int backgroundColor;

	public CaptionStyleCompat(int foregroundColor, int backgroundColor) {
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
	}

	public static CaptionStyleCompat createFromCaptionStyle(CaptioningManager.CaptionStyle captionStyle) {
		return new CaptionStyleCompat(captionStyle.foregroundColor, captionStyle.backgroundColor);
	}
}
