/*
 * Feeds a list view from a list of string maps, one row per map, inflating common_iti_item and
 * reusing recycled rows through a tag holder. Each map gives an icon resource id as a decimal
 * string under "icon" and a title under "title". Only the row at position 1 can show an extra
 * "cache" text.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.nmgjj.R;

import java.util.List;
import java.util.Map;

public class CommonAdapter extends BaseAdapter {
	public Context               c;
	public List<Map<String,String>> list;
	
	class ViewHolder {
		TextView  textview;
		ImageView imageView;
		TextView  info;
	}
	
	public CommonAdapter(Context c,List<Map<String,String>> list) {
		this.c = c;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers can't fetch row data through getItem; they must read list
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = View.inflate(c, R.layout.common_iti_item, null);
			mHolder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			mHolder.textview = (TextView) convertView.findViewById(R.id.title);
			mHolder.info = (TextView)convertView.findViewById(R.id.info);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		// The "icon" value must parse as an int resource id; a missing or non-numeric value makes
		// parseInt throw NumberFormatException.
		mHolder.imageView.setImageResource(Integer.parseInt(list.get(position).get("icon")));
		mHolder.textview.setText(list.get(position).get("title"));
		
		//设置缓存值
		if(position == 1 && list.get(position).containsKey("cache"))
		{
			mHolder.info.setText(list.get(position).get("cache"));
			mHolder.info.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the info slot's space, and it also hides cache text
			// left over from a recycled row.
			mHolder.info.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

}
