/*
 * Callback for an image view click, carrying an int flag and a target id.
 */
package com.melriza.nmgjj.common;

public interface OnImageViewClickListener {
	public void onImageViewClick(int flag, String targetId);
}
