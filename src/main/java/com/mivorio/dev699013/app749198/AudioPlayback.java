package com.mivorio.dev699013.app749198;

/**
 * The playback of an audio item, as the audio service reports it.
 */
public final class AudioPlayback {
	public enum PlaybackState {
		Preparing,
		Stopped,
		Playing,
		Paused
	}
}
