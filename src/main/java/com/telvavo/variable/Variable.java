/*
 * Constant tables for ten entries: a down drawable, an up drawable, a letter code and a page
 * count, all read with the same index.
 */
package com.telvavo.variable;

import com.telvavo.yyjx.R;

public class Variable {

	public static final int[] PIC_DOWN = { 
		R.drawable.down_1, 
		R.drawable.down_2,
		R.drawable.down_3, 
		R.drawable.down_4, 
		R.drawable.down_5,
		R.drawable.down_6, 
		R.drawable.down_7, 
		R.drawable.down_8,
		R.drawable.down_9, 
		R.drawable.down_10 };

	public static final int[] PIC_UP = { 
		R.drawable.up_1, 
		R.drawable.up_2, 
		R.drawable.up_3,
		R.drawable.up_4, 
		R.drawable.up_5, 
		R.drawable.up_6, 
		R.drawable.up_7,
		R.drawable.up_8, 
		R.drawable.up_9, 
		R.drawable.up_10 };

	public static final String[] W = { "a", "b", "c", "d", "f", "g", "h", "i",
		"j", "k" };

	/**
	 * Entry i of each array belongs together, so adding an entry means extending all four arrays.
	 */
	public static final int[] PageCount = { 37, 103, 56, 26, 34, 22,
		27, 22, 21, 29 };
}
