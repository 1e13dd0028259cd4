package com.melriza.nmgjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.bean.ContentBean;

import java.util.List;

public class ContentAdapter_YYY extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ContentBean> mList;

	public ContentAdapter_YYY(Context context, List<ContentBean> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemholder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_content, null);
			itemholder = new ItemHolder();
			itemholder.title = (TextView) convertView.findViewById(R.id.title);
			itemholder.info = (TextView) convertView.findViewById(R.id.info);
			itemholder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(itemholder);
		} else {
			itemholder = (ItemHolder) convertView.getTag();
		}

		itemholder.title.setText(mList.get(position).getTitle());

		// A recycled row may have its icon hidden, so it is made visible before the info kind
		// decides.
		itemholder.image.setVisibility(View.VISIBLE);
		String value = "://";
		int indexSymbol = mList.get(position).getInfo().indexOf(value);
		if (indexSymbol >= 0) {
			String[] info = mList.get(position).getInfo().split(value);
			if (info[0].equals("tel")) {
				itemholder.image.setImageResource(R.drawable.phone);
			} else if (info[0].equals("map")) {
				itemholder.image.setImageResource(R.drawable.map);
			} else {
				itemholder.image.setVisibility(View.GONE);
			}
			if (info.length > 1) {
				// If the marker occurs more than once, only the text between the first and second
				// occurrence is shown.
				itemholder.info.setText(info[1].replaceAll("\n", ""));
			} else {
				itemholder.info.setText("暂无数据");
			}
		} else {
			itemholder.image.setVisibility(View.GONE);
			itemholder.info.setText(mList.get(position).getInfo());
		}

		return convertView;
	}

	public class ItemHolder {
		TextView title;
		TextView info;
		ImageView image;
	}

}
