package com.mivorio.dev699013.app749198;

import android.content.Context;

/**
 * The app's analytics settings.
 */
public final class AnalyticsConfig {
	public static int getId(Context context) {
		return context.getResources().getInteger(R.integer.analytics_id);
	}
}
