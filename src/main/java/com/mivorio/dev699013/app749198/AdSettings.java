package com.mivorio.dev699013.app749198;

/**
 * Where the app shows its ads.
 */
public final class AdSettings {
	public enum Placement {
		CONTENT
	}
}
