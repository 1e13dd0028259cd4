/*
 * Shows a repayment plan with one row per HkjhBean. Each row's layout_hkjh container gets one
 * inflated title/info pair for every HkjhsubBean of that period, so rows can differ in height.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.bean.HkjhBean;
import com.melriza.nmgjj.bean.HkjhsubBean;

import java.util.List;

/**
 * 还款计划：每期一行，行内每个 HkjhsubBean 一对 title/info
 */
public class DksshkjhAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<HkjhBean> mList;

	public DksshkjhAdapter(Context context, List<HkjhBean> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the outer row is recycled; its sub-rows are rebuilt below on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_hkjh, parent, false);
		}
		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.layout_hkjh);
		// 复用的行先清空，再按本期的子项重建
		layout.removeAllViews();
		// The period's sub-list must not be null, or the for-each loop throws. An empty list
		// leaves the row with no sub-rows.
		for (HkjhsubBean sub : mList.get(position).getHkjhsub()) {
			// Inflating with the parent but without attaching gives the sub-row the container's
			// layout params; addView then attaches it exactly once.
			View item_sub = mInflater.inflate(R.layout.item_hkjh_sub, layout,
					false);
			((TextView) item_sub.findViewById(R.id.title)).setText(sub
					.getTitle());
			((TextView) item_sub.findViewById(R.id.info)).setText(sub
					.getInfo());
			layout.addView(item_sub);
		}
		return convertView;
	}

}
