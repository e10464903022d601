/*
 * Stand-in for an ad network's banner view, which this app does not rebuild: a plain placeholder
 * that says it is an ad.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
	private int loads = 0;

	public BannerView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(255, 245, 157));
		setTextColor(Color.BLACK);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	/** Shows the placeholder ad; each load is a new impression. */
	public void loadAd() {
		loads++;
		setText("Ad");
	}

	public int getLoadCount() {
		return loads;
	}
}
