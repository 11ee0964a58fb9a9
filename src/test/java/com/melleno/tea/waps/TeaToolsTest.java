/*
 * Checks TeaTools' loaders against real inputs: an app asset, a byte stream, a compiled layout
 * read from the built resource package, and a class-path image. The checks cover the two ways a
 * missing input ends, an exception for assets and null elsewhere.
 */
package com.melleno.tea.waps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeaToolsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getAssetsImageDecodesHostAssetAndThrowsForMissingOne() throws Exception {
		assertEquals(48, TeaTools.getAssetsImage(context, "ic_launcher.png").getWidth());
		// A missing asset throws instead of giving null, unlike the class-path loader below.
		assertThrows(IOException.class, () -> TeaTools.getAssetsImage(context, "missing.png"));
	}

	@Test
	public void inputStreamToBytesReadsPastOneBufferAndGivesNullForNull() throws Exception {
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			// The values wrap every 256 bytes, so a chunk copied out of order or dropped at a
			// buffer edge breaks the match.
			data[i] = (byte) i;
		}
		assertArrayEquals(data, TeaTools.inputStreamToBytes(new ByteArrayInputStream(data)));
		assertNull(TeaTools.inputStreamToBytes(null));
	}

	@Test
	public void layoutInflaterInflatesCompiledLayoutAndGivesNullForNull() throws Exception {
		// A layout has to be in compiled binary form to inflate, so it is read from the package
		// the build leaves in target rather than from source XML.
		try (ZipFile apk = new ZipFile("target/resources.ap_")) {
			ViewGroup view = (ViewGroup) TeaTools.layoutInflater(context, apk.getInputStream(apk.getEntry("res/layout/item.xml")));
			assertEquals("hello", ((TextView) view.getChildAt(0)).getText().toString());
		}
		assertNull(TeaTools.layoutInflater(context, null));
	}

	@Test
	public void getResourceImageDecodesClassPathImageAndGivesNullForMissingOne() {
		// The leading slash makes the path absolute on the class path. A missing image gives null.
		assertEquals(48, TeaTools.getResourceImage("/waps/ic_launcher.png").getWidth());
		assertNull(TeaTools.getResourceImage("/waps/missing.png"));
	}
}
