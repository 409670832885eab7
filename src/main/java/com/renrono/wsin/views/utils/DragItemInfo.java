/*
 * Holder whose single public untyped field obj carries an arbitrary tag.
 */
package com.renrono.wsin.views.utils;

public class DragItemInfo {
	// 给其一个标签
	
	public Object obj;

}
