package com.telvavo.yyjx;

import android.app.Activity;
import android.content.Context;

import com.zenvidex.code.NotePad;
import com.zenvidex.code.NotePadProvider;

/**
 * 获取屏幕分辨率
 * 
 */
public class DisplaySet {
	/**
	 * Static state: every caller sees the same size; the context is the latest caller's.
	 */
	private static DisplaySet display;
	private static Context mContext;
	private static int screen_width; // 设备屏幕宽度
	private static int screen_height; // 设备屏幕长度

	private DisplaySet(Context context) {
		mContext = context;
		GetScreenSize();
	}

	/**
	 * 获取句柄
	 */
	public static DisplaySet getInstance(Context context) {
		// The size is reread through the caller's context, so its queries are managed by a live
		// screen, and a finished one is let go at the next call.
		if (display == null) {
			display = new DisplaySet(context);
		}
		mContext = context;
		GetScreenSize();
		return display;
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getWidth() {
		return screen_width;
	}

	/**
	 * 获取屏幕高度
	 */
	public int getHeight() {
		return screen_height;
	}

	/**
	 * Requires an Activity in mContext; otherwise it throws before either try.
	 */
	public static void GetScreenSize() {
		screen_width = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		screen_height = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();

		// 数据库中保存的值优先于设备的实际尺寸
		String[] projection = { "title", "note" };
		try {
			NotePadProvider.cur = ((Activity) mContext).managedQuery(
					NotePad.Notes.CONTENT_URI, projection, "title=?",
					new String[] { "屏幕宽度" }, null);
			NotePadProvider.cur.moveToFirst();
			screen_width = Integer.parseInt(NotePadProvider.cur
					.getString(NotePadProvider.cur
							.getColumnIndex("note")));
		} catch (Exception e) {
			System.err.print(e);
		}
		try {
			// A separate try, so a failed width lookup does not skip the height; the shared cursor
			// now holds this query.
			NotePadProvider.cur = ((Activity) mContext).managedQuery(
					NotePad.Notes.CONTENT_URI, projection, "title=?",
					new String[] { "屏幕高度" }, null);
			NotePadProvider.cur.moveToFirst();
			screen_height = Integer.parseInt(NotePadProvider.cur
					.getString(NotePadProvider.cur
							.getColumnIndex("note")));
		} catch (Exception e) {
			System.err.print(e);
		}
	}
}
