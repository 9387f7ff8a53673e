/*
 * Defines the authority string and the notes table URI that callers use to reach the note
 * provider.
 */
package com.zenvidex.code;

import android.net.Uri;

/**
 * 记事本内容提供者的约定
 */
public final class NotePad {
	public static final String AUTHORITY = "com.zenvidex.code.NotePad";

	public static final class Notes {
		/**
		 * 记事表的地址
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/notes");
	}
}
