package com.melriza.nmgjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melriza.nmgjj.R;

/**
 * 一行一个字符串，列表和下拉框共用
 */
public class SimpleCommAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private String[] mList;

	public SimpleCommAdapter(Context context, String[] list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.length;
	}

	@Override
	public Object getItem(int position) {
		return mList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(mList[position]);
		return convertView;
	}

}
