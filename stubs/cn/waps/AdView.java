/*
 * Stand-in for the WAPS ad SDK's AdView, which no registry serves: it shows a plain banner row
 * in the given layout and does not refresh it.
 */
package cn.waps;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView {

	private final Context context;
	private final LinearLayout layout;

	public AdView(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public void DisplayAd(int seconds) {
		TextView banner = new TextView(context);
		banner.setText("AD");
		banner.setBackgroundColor(Color.YELLOW);
		banner.setTextColor(Color.BLACK);
		layout.addView(banner);
	}
}
