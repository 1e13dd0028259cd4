/*
 * Offers the loan-term choices, one string per row.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;

/**
 * 贷款期限选项
 */
public class DkssdkqxAdapter extends SimpleCommAdapter {

	public DkssdkqxAdapter(Context context, String[] list) {
		super(context, list);
	}

}
