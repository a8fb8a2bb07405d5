/*
 * Builds the renderer for a DASH stream, given the address of its manifest (.mpd). The DRM
 * callback is kept for protected content.
 */
package com.calsalio.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.TrackRenderer;

public class DashRendererBuilder implements DemoPlayer.RendererBuilder {

	private final String url;
	private final WidevineTestMediaDrmCallback drmCallback;

	public DashRendererBuilder(Context context, String userAgent, String url, WidevineTestMediaDrmCallback drmCallback) {
		this.url = url;
		this.drmCallback = drmCallback;
	}

	@Override
	public TrackRenderer[] buildRenderers() {
		return new TrackRenderer[] { new TrackRenderer(Uri.parse(url)) };
	}
}
