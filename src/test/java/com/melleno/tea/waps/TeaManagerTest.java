/*
 * Exercises TeaManager's static entry points against the AppConnect stub, whose one shared
 * connection holds the pop-up ad flag, the dialog and the custom ad list. Each test reads that
 * shared connection to see what TeaManager did.
 */
package com.melleno.tea.waps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeaManagerTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Closing drops the stub's instance, so the next test starts from a fresh connection with no
	 * pop-up ad ready. The no-ad test relies on this.
	 */
	@After
	public void tearDown() {
		// The connection is static and outlives the test's activity.
		TeaManager.closeTea(activity);
	}

	@Test
	public void initTeaMakesPopAdReadyWarningOnMissingIdAndCloseTeaEndsIt() {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so each println reaches the buffer before the assertion reads it.
		System.setErr(new PrintStream(printed, true));
		try {
			TeaManager.initTea(activity, "app");
			// A real id must print nothing to standard error.
			assertEquals("", printed.toString());
			assertTrue(TeaManager.hasTea(activity));

			TeaManager.closeTea(activity);
			assertFalse(TeaManager.hasTea(activity));

			// A null id still readies the pop-up ad but prints one "Warning!" line.
			TeaManager.initTea(activity, null);
			assertEquals("Warning!", printed.toString().trim());
			assertTrue(TeaManager.hasTea(activity));
		} finally {
			// The real stream is restored even when an assertion fails, so later tests print
			// normally.
			System.setErr(err);
		}
	}

	@Test
	public void showTea1ShowsPopAdAndBannerRow() {
		TeaManager.initTea(activity, "app");
		ViewGroup content = activity.findViewById(android.R.id.content);

		TeaManager.showTea1(activity);

		assertTrue(AppConnect.getInstance(activity).getPopAdDialog().isShowing());
		// The banner row is expected as the last child of the content view and to hold exactly one
		// ad view.
		LinearLayout banner = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
		assertEquals(1, banner.getChildCount());
		// Layout only runs when the looper idles; after that the row must sit at the bottom of the
		// content area, not at the top.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(banner.getTop() > 0);
		assertEquals(content.getHeight(), banner.getBottom());
	}

	@Test
	public void showTea2ShowsReadyPopAdWhoseCancelFinishesActivity() throws Exception {
		TeaManager.initTea(activity, "app");

		// Returns true because initTea has already readied the pop-up ad.
		assertTrue(TeaManager.showTea2(activity));

		Dialog popAd = AppConnect.getInstance(activity).getPopAdDialog();
		assertTrue(popAd.isShowing());
		// The listener is set from another thread: cancel until it has been.
		for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
			popAd.cancel();
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertTrue(activity.isFinishing());
		// The listener's thread ends once the cancel hook is set.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads of this nested class are joined. Each one gets up to five seconds to
			// end.
			if (thread instanceof TeaManager.RegisterListener) {
				thread.join(5000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@Test
	public void showTea2WithNoPopAdReadyShowsNothing() {
		// With no initTea call, no pop-up ad is ready, so nothing is shown and no dialog is ever
		// created.
		assertFalse(TeaManager.showTea2(activity));
		assertNull(AppConnect.getInstance(activity).getPopAdDialog());
	}

	@Test
	public void getAdInfosGivesHeldAdsAndAdapterViewShowsEach() {
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The ad is put straight into the stub's list, which is what getAdInfos is expected to
		// hand back.
		AppConnect.getInstance(activity).getAdInfoList().add(new AdInfo(icon, "name", "text"));

		List<Object> adInfos = TeaManager.getAdInfos(activity);
		assertEquals(1, adInfos.size());
		View view = TeaManager.getAdapterView(activity, adInfos.get(0), 200, 60);

		assertEquals(200, view.getLayoutParams().width);
		assertEquals(60, view.getLayoutParams().height);
		ViewGroup item = (ViewGroup) view;
		// assertSame checks that the row shows the given bitmap itself, not a copy.
		assertSame(icon, ((BitmapDrawable) ((ImageView) item.getChildAt(0)).getDrawable()).getBitmap());
		ViewGroup texts = (ViewGroup) item.getChildAt(1);
		assertEquals("name", ((TextView) texts.getChildAt(0)).getText().toString());
		assertEquals("text", ((TextView) texts.getChildAt(1)).getText().toString());
	}
}
