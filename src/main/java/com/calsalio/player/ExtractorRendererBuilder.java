/*
 * Builds the renderer for a plain media file (MP4 and the like) at the given address.
 */
package com.calsalio.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.TrackRenderer;

public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {

	private final Uri uri;

	public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
		this.uri = uri;
	}

	@Override
	public TrackRenderer[] buildRenderers() {
		return new TrackRenderer[] { new TrackRenderer(uri) };
	}
}
