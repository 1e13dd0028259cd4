/*
 * Fills a spinner with plain string options through the shared one-line row.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;

/**
 * 下拉框选项
 */
public class SpinnerAdapter extends SimpleCommAdapter {

	public SpinnerAdapter(Context context, String[] list) {
		super(context, list);
	}

}
