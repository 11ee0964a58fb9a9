/*
 * Shows a draggable icon as an overlay window above other apps, managed through a WindowManager
 * rather than a view hierarchy. showTeaFloatToy must run first so that the view is attached before
 * any updateViewLayout call. While the finger moves, the window follows it. On release, and after
 * every configuration change, the icon snaps to the left or right screen edge. A release that
 * leaves the snapped position where it was at press counts as a tap and starts the startClass
 * activity. The show flag tracks add and remove.
 */
package com.melleno.tea.waps;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

public class TeaFloatToy extends ImageView {

	private WindowManager windowManager;
	/**
	 * Activity class launched when the icon is tapped.
	 */
	private Class<?> startClass;

	private LayoutParams toyLayoutParams;
	/**
	 * Raw screen coordinates of the finger at ACTION_DOWN.
	 */
	private int lastX;
	private int lastY;
	/**
	 * Window position at ACTION_DOWN; each move sets the position to this plus the finger's total
	 * offset, so rounding errors do not build up.
	 */
	private int paramX;
	private int paramY;
	private boolean show;

	/**
	 * Inflation constructor: it does not run initTeaFloatToy, so no window manager, params or
	 * start class are set.
	 */
	public TeaFloatToy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TeaFloatToy(Context context, Class<?> startClass) {
		this(context, startClass, (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
	}

	public TeaFloatToy(Context context, Class<?> startClass, WindowManager windowManager) {
		super(context);
		this.startClass = startClass;
		this.windowManager = windowManager;
		this.show = false;
		initTeaFloatToy();
	}

	private void initTeaFloatToy() {

		// getResourceImage returns null on a read error, which leaves the icon without an image.
		setImageBitmap(TeaTools.getResourceImage("/waps/ic_launcher.png"));

		toyLayoutParams = new LayoutParams();
		// TYPE_PHONE puts the window above other apps, which needs the overlay permission.
		toyLayoutParams.type = LayoutParams.TYPE_PHONE;
		toyLayoutParams.format = PixelFormat.RGBA_8888;
		// Keys go to the window behind, and touches outside the icon pass through to windows
		// below.
		toyLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;

		// With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner.
		toyLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		toyLayoutParams.x = 0;
		toyLayoutParams.y = 0;
		toyLayoutParams.width = LayoutParams.WRAP_CONTENT;
		toyLayoutParams.height = LayoutParams.WRAP_CONTENT;
	}

	public LayoutParams getToyLayoutParams() {
		return toyLayoutParams;
	}

	public void setToyLayoutParams(LayoutParams toyLayoutParams) {
		this.toyLayoutParams = toyLayoutParams;
	}

	/**
	 * Clamps y to at most the display height, then snaps x: with width 1080, x=500 becomes 0 and
	 * x=600 becomes 1080.
	 */
	private void changedTeaFloatToy() {
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		if (toyLayoutParams.y >= height) {
			toyLayoutParams.y = height;
		}

		if (toyLayoutParams.x <= width / 2) {
			toyLayoutParams.x = 0;
		} else {
			toyLayoutParams.x = width;
		}
		updateTeaFloatToy();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rotation changes the display width, so the icon snaps again using the new half-width.
		changedTeaFloatToy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			paramX = toyLayoutParams.x;
			paramY = toyLayoutParams.y;
			break;
		case MotionEvent.ACTION_UP:
			// Snapping comes before the comparison, so short drags also count as taps: x from 0 to
			// 20 snaps back to 0, which equals paramX, and the activity launches.
			changedTeaFloatToy();
			if (paramX == toyLayoutParams.x && paramY == toyLayoutParams.y) {
				// 点击事件控制
				Intent i = new Intent(getContext(), startClass);
				// Needed because getContext() may not be an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(i);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw coordinates do not change when the window moves, so the offset stays relative to
			// the press point.
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			toyLayoutParams.x = paramX + dx;
			toyLayoutParams.y = paramY + dy;
			updateTeaFloatToy();
		}
		// Consuming every event keeps MOVE and UP events coming to this view.
		return true;
	}

	public void showTeaFloatToy() {
		this.show = true;
		// updateViewLayout needs the view attached, so this must precede any update.
		windowManager.addView(this, toyLayoutParams);
	}

	public boolean isShow() {
		return show;
	}

	public void updateTeaFloatToy() {
		windowManager.updateViewLayout(this, toyLayoutParams);
	}

	public void hideTeaFloatToy() {
		this.show = false;
		windowManager.removeView(this);
	}

}
