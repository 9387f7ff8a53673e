/*
 * Static edges of the picture's on-screen rectangle, shared by all code and starting at zero.
 */
package com.telvavo.variable;

public  class Rect {

	/**
	 * 图片相对于屏幕的位置
	 */
	public static int right = 0;
	public static int left = 0;
	public static int top = 0;
	public static int bottom = 0;

}
