/*
 * Builds the row view for one custom ad, sized by the caller. The icon is a square whose side is
 * the row height, and the text column takes what is left.
 */
package com.melleno.tea.waps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AdInfo;

/**
 * Builds the view of one custom ad: its icon on the left, its name above its text on the right.
 */
public class TeaAdItem {

	/**
	 * One eagerly built instance that holds no state, so every caller shares it.
	 */
	private static final TeaAdItem instance = new TeaAdItem();

	public static TeaAdItem getInstance() {
		return instance;
	}

	public View getAdapterView(Context context, AdInfo adInfo, int width, int height) {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.HORIZONTAL);
		// These are plain ViewGroup params, so the parent that adds the row reads the caller's
		// width and height from them. For example, 200 by 60 gives a row that is 200 wide and 60
		// tall.
		item.setLayoutParams(new ViewGroup.LayoutParams(width, height));

		ImageView icon = new ImageView(context);
		icon.setImageBitmap(adInfo.getAdIcon());
		// The square uses the row height for both sides, so a 60-tall row gets a 60 by 60 icon,
		// whatever size the bitmap is.
		item.addView(icon, new LinearLayout.LayoutParams(height, height));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(context);
		name.setText(adInfo.getAdName());
		texts.addView(name);
		TextView text = new TextView(context);
		text.setText(adInfo.getAdText());
		texts.addView(text);
		// Added with default params, so the text column wraps its content next to the icon.
		item.addView(texts);
		return item;
	}
}
