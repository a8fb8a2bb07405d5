/*
 * Stand-in for the ExoPlayer 1.x engine class SubtitleLayout, written for this project: the view
 * captions are shown in, keeping the style and text size it is given. The stand-in engine makes
 * no cues, so it has nothing to draw.
 */
package com.google.android.exoplayer.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SubtitleLayout extends View {

	// Text size as a fraction of the view's height: a twentieth.
	public static final float DEFAULT_TEXT_SIZE_FRACTION = 0.05f;

	private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;
	private float textSizeFraction = DEFAULT_TEXT_SIZE_FRACTION;

	public SubtitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStyle(CaptionStyleCompat style) {
		this.style = style;
	}

	public void setFractionalTextSize(float fractionOfHeight) {
		textSizeFraction = fractionOfHeight;
	}
}
