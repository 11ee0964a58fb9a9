/*
 * Runs ShowAd's show-then-close cycle on one activity. The pop-up dialog and a full-width banner
 * row at the bottom of the content must appear, and closing must leave no dialog showing and no
 * pop-up ad ready.
 */
package com.melleno.waps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.waps.AppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowAdTest {

	@Test
	public void showAdWithBlankIdShowsPopAdAndBannerRowThenCloseAdEndsIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);

		// A blank id is still enough to show both ads.
		ShowAd.showAd(" ", activity);

		Dialog popAd = AppConnect.getInstance(activity).getPopAdDialog();
		assertTrue(popAd.isShowing());
		// The row is expected as the content's last child, holding one ad view.
		LinearLayout banner = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
		assertEquals(1, banner.getChildCount());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(banner.getTop() > 0);
		assertEquals(content.getHeight(), banner.getBottom());

		// Closing dismisses the dialog and drops the stub's shared connection. The next
		// getInstance then builds a fresh one, whose pop-up ad flag is false.
		ShowAd.closeAd(activity);

		assertFalse(popAd.isShowing());
		assertFalse(AppConnect.getInstance(activity).hasPopAd(activity));
	}
}
