/*
 * Base adapter for single-line rows: each row inflates item_text and puts getText(position) into
 * its title view. A String[] is wrapped as a list. Subclasses pass their bean list to the
 * protected constructor and override getText to choose a field.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melriza.nmgjj.R;

import java.util.Arrays;
import java.util.List;

/**
 * 一行一个字符串，列表和下拉框共用；子类由 getText 给出每行的文字
 */
public class SimpleCommAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<?> mList;

	public SimpleCommAdapter(Context context, String[] list) {
		// Arrays.asList gives a fixed-size view over the array, so later changes to the array's
		// elements show up in the rows.
		this(context, Arrays.asList(list));
	}

	protected SimpleCommAdapter(Context context, List<?> list) {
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

	/** The row's text: a string row shows itself. */
	protected String getText(int position) {
		// Works only for String rows; a subclass holding other types must override this or the
		// cast throws ClassCastException.
		return (String) mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, because the single TextView is overwritten on
		// every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(getText(position));
		return convertView;
	}

}
