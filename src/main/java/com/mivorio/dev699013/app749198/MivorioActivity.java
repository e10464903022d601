package com.mivorio.dev699013.app749198;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import adnetwork.AdNetwork;

/**
 * Base of the app's screens: applies the detail style, sets the screen's layout, shows the action
 * bar with Up to the parent screen, and tells the screen when the ads become ready.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isDetailActivity()) {
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		setContentView();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else {
				actionBar.hide();
			}
		}
		// The screen loads its banner in onCreate; when the ads are not ready yet, it loads it
		// again once they are.
		if (!AdNetwork.isReady()) {
			AdNetwork.initialize(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) onDelayedAdLoad();
				}
			});
		}
	}

	protected abstract void setContentView();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();

	/** The class names of the screens that Up may lead to, the first one that is not this one. */
	public abstract String[] getParentClassNamesArray();

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	protected void setToolbarTitle(int titleResId) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) actionBar.setTitle(titleResId);
	}

	/** Called once the ads are ready, when they were not as the screen was created. */
	public void onDelayedAdLoad() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			Intent intent = new Intent();
			intent.setClassName(this, NavigationHelper.parentClassName(this));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class NavigationHelper {
		/** Every navigation style leads Up to the same parent. */
		public boolean isParentReachable(MivorioActivity activity, String navigationStyle) {
			return parentClassName(activity) != null;
		}

		static String parentClassName(MivorioActivity activity) {
			for (String className : activity.getParentClassNamesArray()) {
				if (!className.equals(activity.getClass().getName())) return className;
			}
			return null;
		}
	}
}
