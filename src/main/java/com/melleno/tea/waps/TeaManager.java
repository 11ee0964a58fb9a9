/*
 * Static wrappers over the AppConnect ad library, whose singleton initTea creates from an app id
 * and every other method fetches by context. showTea1 shows a pop-up ad and adds a bottom banner
 * to the activity. showTea2 shows the pop-up only when one is ready. It then starts a thread that
 * waits for the pop-up dialog and finishes the activity when that dialog is cancelled.
 */
package com.melleno.tea.waps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;

import cn.waps.AdInfo;
import cn.waps.AdView;
import cn.waps.AppConnect;

import java.util.List;

public class TeaManager {

	public static void initTea(Context context, String publishID) {
		// A null or blank id is replaced by the placeholder and a warning goes to stderr.
		if (publishID == null || publishID.trim().length() <= 0) {
			publishID = "YOUR_WAPS_APP_ID";
			System.err.println("Warning!");
		}

		// 初始化接口，参数是应用的Appid
		AppConnect.getInstance(publishID, context);

		// 初始化全屏弹出广告接口
		AppConnect.getInstance(context).initPopAd(context);
	}

	public static boolean hasTea(Context context) {
		return AppConnect.getInstance(context).hasPopAd(context);
	}

	public static void closeTea(Context context) {

		AppConnect.getInstance(context).close();
	}

	public static void showTea1(Activity activity) {
		// 展示插屏广告
		AppConnect.getInstance(activity).showPopAd(activity);

		// The banner container is pinned to the bottom of the activity content, a FrameLayout,
		// through its gravity.
		LinearLayout adlayout = new LinearLayout(activity);
		adlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Full width, wrapped height.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		AdView adView = new AdView(activity, adlayout);
		adView.DisplayAd(30);
		lp.gravity = Gravity.BOTTOM;
		// Each call adds another banner container, so repeated calls stack banners.
		activity.addContentView(adlayout, lp);
	}

	/**
	 * Polls the library every 200 ms until the pop-up dialog exists, with no time limit, then
	 * attaches a cancel listener.
	 */
	static class RegisterListener extends Thread {

		Activity activity;

		public RegisterListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Thread's own run does nothing when no Runnable was given.
			super.run();
			// loop() in finally runs after both the return and an exception. The looper quits
			// first, so loop() only handles what is already due and the thread ends.
			Looper.prepare();
			try {
				// 以下是设置插屏广告对话框cancel的监听
				while (true) {
					// Interrupting the sleep throws InterruptedException, which the catch prints,
					// ending the poll.
					Dialog popDialog = AppConnect.getInstance(activity).getPopAdDialog();
					if (popDialog != null) {
						// Only a cancel, such as the back key, finishes the activity; a plain
						// dismiss does not.
						popDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								activity.finish();
							}
						});
						return;
					} else {
						Thread.sleep(200);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}
	}

	public static boolean showTea2(Activity activity) {
		// Returns false without showing anything if no pop-up ad is ready.
		if (TeaManager.hasTea(activity)) {
			// 展示插屏广告
			AppConnect.getInstance(activity).showPopAd(activity);
			new RegisterListener(activity).start();

			return true;
		}
		return false;
	}

	public static List<Object> getAdInfos(Context context) {

		// 获取广告条接口的广告数据
		return AppConnect.getInstance(context).getAdInfoList();
	}

	public static View getAdapterView(Context context, Object objAdInfo, int width, int height) {

		// Any object that is not an AdInfo throws ClassCastException here.
		return TeaAdItem.getInstance().getAdapterView(context, (AdInfo) objAdInfo, width, height);
	}
}
