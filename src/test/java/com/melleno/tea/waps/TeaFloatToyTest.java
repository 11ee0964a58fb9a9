/*
 * Drives a floating TeaFloatToy on a Robolectric activity with synthetic touches, one event at a
 * time. It checks that a drag moves the window params by the finger's offset and that a release
 * snaps the toy to the nearer side edge. It also checks that a drag never counts as a tap, while a
 * press and release in place starts the target class. One long test keeps state across steps
 * because every step reads and changes the same layout params.
 */
package com.melleno.tea.waps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeaFloatToyTest {

	/**
	 * Both the down time and the event time are zero, so only the action and the position differ
	 * between events.
	 */
	private static void touch(TeaFloatToy toy, int action, int x, int y) {
		toy.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void dragSnapsToNearerEdgeTapStartsClassAndHideRemoves() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Display display = activity.getWindowManager().getDefaultDisplay();
		TeaFloatToy toy = new TeaFloatToy(activity, Activity.class);
		assertEquals(48, ((BitmapDrawable) toy.getDrawable()).getBitmap().getWidth());
		toy.showTeaFloatToy();
		assertTrue(toy.isShow());
		assertNotNull(toy.getParent());
		WindowManager.LayoutParams params = toy.getToyLayoutParams();

		// The toy starts at the origin. Moving the finger from (10,10) to (40,30) should move it
		// by (30,20).
		touch(toy, MotionEvent.ACTION_DOWN, 10, 10);
		touch(toy, MotionEvent.ACTION_MOVE, 40, 30);
		assertEquals(30, params.x);
		assertEquals(20, params.y);
		// Release at x=30, which is nearer the left edge than the right, so x snaps to 0. The
		// finger moved, so no activity starts.
		touch(toy, MotionEvent.ACTION_UP, 40, 30);
		assertEquals(0, params.x);
		assertNull(shadowOf(activity).getNextStartedActivity());

		touch(toy, MotionEvent.ACTION_DOWN, 40, 30);
		// Dragging far past the bottom-right corner should leave x at the display width (the right
		// edge) and y at the display height, not 20 plus the height.
		touch(toy, MotionEvent.ACTION_MOVE, 40 + display.getWidth(), 30 + display.getHeight());
		touch(toy, MotionEvent.ACTION_UP, 40 + display.getWidth(), 30 + display.getHeight());
		assertEquals(display.getWidth(), params.x);
		assertEquals(display.getHeight(), params.y);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A down and an up at the same point, with no move between them, counts as a tap.
		touch(toy, MotionEvent.ACTION_DOWN, 5, 5);
		touch(toy, MotionEvent.ACTION_UP, 5, 5);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity.class.getName(), started.getComponent().getClassName());
		// The tap must launch the class given to the constructor, in a new task.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// At exactly half the width, a configuration change is expected to put the toy on the left
		// edge.
		params.x = display.getWidth() / 2;
		toy.dispatchConfigurationChanged(new Configuration());
		assertEquals(0, params.x);

		toy.hideTeaFloatToy();
		// The looper is run before the checks, so the removal may be posted rather than done at
		// once.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(toy.isShow());
		assertNull(toy.getParent());
	}
}
