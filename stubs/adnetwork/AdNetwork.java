/*
 * Stand-in for an ad network's SDK, which this app does not rebuild: it only becomes ready a
 * moment after it is initialized, on the main thread, as an SDK does once it has set itself up.
 */
package adnetwork;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AdNetwork {
	private static boolean ready = false;
	private static final List<Runnable> readyListeners = new ArrayList<Runnable>();

	public static boolean isReady() {
		return ready;
	}

	/** Runs onReady on the main thread once the network is ready. */
	public static void initialize(Runnable onReady) {
		readyListeners.add(onReady);
		if (readyListeners.size() > 1) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ready = true;
				List<Runnable> listeners = new ArrayList<Runnable>(readyListeners);
				readyListeners.clear();
				for (Runnable listener : listeners) listener.run();
			}
		});
	}
}
