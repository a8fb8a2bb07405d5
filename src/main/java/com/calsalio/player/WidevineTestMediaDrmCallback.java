/*
 * DRM callback for the DASH test streams: it keeps the content id that a licence request names.
 * It makes no network call.
 */
package com.calsalio.player;

public class WidevineTestMediaDrmCallback {

	private final String contentId;

	public WidevineTestMediaDrmCallback(String contentId) {
		this.contentId = contentId;
	}
}
