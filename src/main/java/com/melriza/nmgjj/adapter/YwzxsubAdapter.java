/*
 * Lists a consultation's sub-items, with each row showing the sub-item's title through the shared
 * one-line row.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;

import com.melriza.nmgjj.bean.Consultsub;

import java.util.List;

/**
 * 业务资讯子项列表，每行一个子项标题
 */
public class YwzxsubAdapter extends SimpleCommAdapter {
	private List<Consultsub> mList;

	public YwzxsubAdapter(Context context, List<Consultsub> list) {
		super(context, list);
		mList = list;
	}

	@Override
	protected String getText(int position) {
		// Overrides the base cast-to-String so Consultsub rows render.
		return mList.get(position).getTitle();
	}

}
