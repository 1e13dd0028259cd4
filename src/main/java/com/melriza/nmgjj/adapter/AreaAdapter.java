/*
 * Shows an AreaBean list through the shared one-line row, with each row's text taken from the area
 * name.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;

import com.melriza.nmgjj.bean.AreaBean;

import java.util.List;

/**
 * 地区列表，每行一个地区名
 */
public class AreaAdapter extends SimpleCommAdapter {
	private List<AreaBean> mList;

	public AreaAdapter(Context context, List<AreaBean> list) {
		super(context, list);
		mList = list;
	}

	@Override
	protected String getText(int position) {
		// Overrides the base cast-to-String so bean rows render.
		return mList.get(position).getAreaName();
	}

}
