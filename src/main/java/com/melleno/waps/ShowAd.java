package com.melleno.waps;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.waps.AdView;
import cn.waps.AppConnect;

public class ShowAd {
	/**
	 * 显示广告
	 * @param id 客户ID
	 * @param con 要显示广告的Activity
	 */
	public static void showAd(String id,Activity con){
		// A null or blank id falls back to the fixed default string.
		if(null==id||id.trim().length()<=0)id="YOUR_WAPS_APP_ID";
		//1.初始化AppConnect对象
		AppConnect.getInstance(id,con);
		//2.初始化平适广告数据
	    AppConnect.getInstance(con).initPopAd(con);
	    //3.调用 显示
	    AppConnect.getInstance(con).showPopAd(con);

	    LinearLayout layout2=new LinearLayout(con);
	    layout2.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams params2=new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);   
	    AdView adView=new AdView(con,layout2);
	    adView.DisplayAd(30);
	    // The content parent is a FrameLayout, so gravity pins the row to the bottom.
	    params2.gravity=Gravity.BOTTOM;
	    // Every call adds a new layout, so calling this twice shows two ad rows.
	    con.addContentView(layout2,params2);	    
	}
	/**
	 * 关闭广告
	* @name closeAd
	* @param con
	 */
	public static void closeAd(Context con){
		AppConnect.getInstance(con).close();//在Activity销毁时，应调用close方法。
	}
}
