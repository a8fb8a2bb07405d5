/*
 * Stand-in for the ExoPlayer 1.x engine class AspectRatioFrameLayout, written for this project: a
 * FrameLayout that shrinks its measured width or height to the aspect ratio it is given.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {

	// Width divided by height; 0 keeps the size the layout gives.
	private float aspectRatio;

	public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAspectRatio(float aspectRatio) {
		if (this.aspectRatio != aspectRatio) {
			this.aspectRatio = aspectRatio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if (aspectRatio == 0 || width == 0) {
			return;
		}
		if (height == 0 || (float) width / height < aspectRatio) {
			height = (int) (width / aspectRatio);
		} else {
			width = (int) (height * aspectRatio);
		}
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
	}
}
