/*
 * Builds the renderer for an HLS stream, given the address of its playlist (.m3u8).
 */
package com.calsalio.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.TrackRenderer;

public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

	private final String url;

	public HlsRendererBuilder(Context context, String userAgent, String url) {
		this.url = url;
	}

	@Override
	public TrackRenderer[] buildRenderers() {
		return new TrackRenderer[] { new TrackRenderer(Uri.parse(url)) };
	}
}
