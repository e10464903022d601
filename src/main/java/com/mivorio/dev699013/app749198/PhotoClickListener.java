package com.mivorio.dev699013.app749198;

/**
 * Told when a photo of the grid is tapped, by its position.
 */
public interface PhotoClickListener {
	void onPhotoClick(int position);
}
