package com.mivorio.dev699013.app749198;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the asset photo, with its title and caption over it. A long-press on the
 * photo opens the viewer's context menu.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";
	private static final String ARG_SETTINGS = "settings";

	private View captionPanel;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ViewerSettings settings) {
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		args.putSerializable(ARG_SETTINGS, settings);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		ViewerSettings settings = (ViewerSettings) args.getSerializable(ARG_SETTINGS);
		View page = inflater.inflate(R.layout.photo_page, container, false);
		page.setBackgroundColor(settings.backgroundColor);
		ImageView photo = page.findViewById(R.id.photo);
		Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_PATH))).into(photo);
		registerForContextMenu(photo);
		TextView title = page.findViewById(R.id.title);
		title.setText(args.getString(ARG_TITLE));
		title.setTextColor(settings.textColor);
		TextView caption = page.findViewById(R.id.caption);
		caption.setText(args.getString(ARG_CAPTION));
		caption.setTextColor(settings.textColor);
		captionPanel = page.findViewById(R.id.caption_panel);
		captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
		return page;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		captionPanel = null;
	}

	/** Shows or hides the title and caption, fading them when animate is set. */
	public void setCaptionsVisible(boolean visible, boolean animate) {
		// Kept in the arguments, so the page is built the same way when it is made again.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		if (captionPanel == null || (captionPanel.getVisibility() == View.VISIBLE) == visible) return;
		if (animate) {
			AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
			fade.setDuration(200);
			captionPanel.startAnimation(fade);
		}
		captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
