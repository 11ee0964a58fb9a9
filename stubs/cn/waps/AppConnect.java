/*
 * Stand-in for the WAPS ad SDK's AppConnect, which no registry serves. It reaches no ad server:
 * the pop-up ad is a plain dialog and the custom ads are the connection's own list.
 */
package cn.waps;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AppConnect {

	private static AppConnect instance;

	private final List<Object> adInfoList = new ArrayList<Object>();
	private boolean popAdReady;
	private Dialog popAdDialog;

	public static AppConnect getInstance(String appId, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void initPopAd(Context context) {
		popAdReady = true;
	}

	public boolean hasPopAd(Context context) {
		return popAdReady;
	}

	public void showPopAd(Context context) {
		if (!popAdReady) {
			return;
		}
		TextView adView = new TextView(context);
		adView.setText("AD");
		popAdDialog = new Dialog(context);
		popAdDialog.setCancelable(true);
		popAdDialog.setContentView(adView);
		popAdDialog.show();
	}

	public Dialog getPopAdDialog() {
		return popAdDialog;
	}

	public List<Object> getAdInfoList() {
		return adInfoList;
	}

	public void close() {
		if (popAdDialog != null) {
			popAdDialog.dismiss();
		}
		instance = null;
	}
}
