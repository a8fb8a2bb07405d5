/*
 * DRM callback for the Smooth Streaming test streams. It makes no network call.
 */
package com.calsalio.player;

public class SmoothStreamingTestMediaDrmCallback {
}
