/*
 * Stand-in for the ExoPlayer 1.x engine class TrackRenderer, written for this project. Here a
 * renderer only carries the address of the stream it plays, which ExoPlayer.prepare checks.
 */
package com.google.android.exoplayer;

import android.net.Uri;

public class TrackRenderer {

	private final Uri uri;

	public TrackRenderer(Uri uri) {
		this.uri = uri;
	}

	Uri getUri() {
		return uri;
	}
}
