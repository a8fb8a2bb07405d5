/*
 * Builds the renderer for a Smooth Streaming stream, given the address of its manifest (.ism). The
 * DRM callback is kept for protected content.
 */
package com.calsalio.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.TrackRenderer;

public class SmoothStreamingRendererBuilder implements DemoPlayer.RendererBuilder {

	private final String url;
	private final SmoothStreamingTestMediaDrmCallback drmCallback;

	public SmoothStreamingRendererBuilder(Context context, String userAgent, String url, SmoothStreamingTestMediaDrmCallback drmCallback) {
		this.url = url;
		this.drmCallback = drmCallback;
	}

	@Override
	public TrackRenderer[] buildRenderers() {
		return new TrackRenderer[] { new TrackRenderer(Uri.parse(url)) };
	}
}
