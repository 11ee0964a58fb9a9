/*
 * Static helpers that load bitmaps from assets or the classpath, read a stream fully into bytes
 * and inflate a view from a compiled binary layout stream. TeaFloatToy takes its icon from
 * getResourceImage.
 */
package com.melleno.tea.waps;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class TeaTools {

	/**
	 * Open errors propagate as IOException; the stream is closed in every case.
	 */
	public static Bitmap getAssetsImage(Context context, String fileName) throws IOException {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			return BitmapFactory.decodeStream(in);
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Null input gives null; reads 2048-byte chunks until -1 and leaves the input stream open.
	 */
	public static byte[] inputStreamToBytes(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		byte[] buffer = new byte[2048];
		ByteArrayOutputStream outStream = null;
		try {
			outStream = new ByteArrayOutputStream(buffer.length);
			int len;
			while ((len = in.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			return outStream.toByteArray();
		} finally {
			outStream.close();
		}
	}

	/**
	 * Expects compiled binary XML as stored in an APK, parsed through the hidden XmlBlock class by
	 * reflection. Null input or any failure yields null; failures are printed.
	 */
	public static View layoutInflater(Context context, InputStream in) throws Exception {
		View view = null;
		if (in != null) {
			try {
				byte[] binaryContent = inputStreamToBytes(in);

				Class<?> xmlBlockClass = TeaTools.class.getClassLoader().loadClass("android.content.res.XmlBlock");
				Constructor<?> constructor = xmlBlockClass.getConstructor(byte[].class);
				Object xmlBlockObject = constructor.newInstance(binaryContent);

				Method newParser = xmlBlockClass.getDeclaredMethod("newParser");

				XmlResourceParser xmlParser = (XmlResourceParser) newParser.invoke(xmlBlockObject);

				// No parent is passed, so the root's layout attributes are not applied.
				view = LayoutInflater.from(context).inflate(xmlParser, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	/**
	 * The leading slash makes the path absolute on the classpath; any exception yields null.
	 */
	public static Bitmap getResourceImage(String file) {
		InputStream in = null;
		try {
			in = TeaTools.class.getResourceAsStream(file);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				// Close failures are ignored so the decoded bitmap is still returned.
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
