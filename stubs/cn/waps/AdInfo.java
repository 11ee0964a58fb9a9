/*
 * Stand-in for the WAPS ad SDK's AdInfo, which no registry serves: one custom ad's icon, name and
 * text.
 */
package cn.waps;

import android.graphics.Bitmap;

public class AdInfo {

	private final Bitmap adIcon;
	private final String adName;
	private final String adText;

	public AdInfo(Bitmap adIcon, String adName, String adText) {
		this.adIcon = adIcon;
		this.adName = adName;
		this.adText = adText;
	}

	public Bitmap getAdIcon() {
		return adIcon;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdText() {
		return adText;
	}
}
