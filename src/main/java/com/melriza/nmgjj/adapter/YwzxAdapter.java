/*
 * Lists business-consultation items, with each row showing the item's consultitem text.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;

import com.melriza.nmgjj.bean.Consult;

import java.util.List;

/**
 * 业务资讯列表，每行一个资讯项标题
 */
public class YwzxAdapter extends SimpleCommAdapter {
	private List<Consult> mList;

	public YwzxAdapter(Context context, List<Consult> list) {
		super(context, list);
		mList = list;
	}

	@Override
	protected String getText(int position) {
		// Overrides the base cast-to-String so Consult rows render.
		return mList.get(position).getConsultitem();
	}

}
