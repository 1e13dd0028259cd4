/*
 * Lists service points, one row per ResultBean, caching each row's two TextViews in a ViewHolder
 * tag. The title comes from the first ListBean's info, and every later ListBean becomes a
 * "title：info" line in the info text.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.bean.ListBean;
import com.melriza.nmgjj.bean.ResultBean;

import java.util.List;

/**
 * 网点列表：第一个 ListBean 的 info 为网点名，其余各项显示为“title：info”
 */
public class ArealistAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ResultBean> mList;

	public ArealistAdapter(Context context, List<ResultBean> list) {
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
		ViewHolder holder;
		// A fresh row is inflated and its views are looked up once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_arealist, parent,
					false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		List<ListBean> list = mList.get(position).getList();
		// The row's list must hold at least one item, or get(0) throws.
		holder.title.setText(list.get(0).getInfo());
		StringBuilder sb = new StringBuilder();
		// Lines are joined with a newline placed before every line but the first. For example,
		// [name, (电话, 123), (地址, A)] gives title "name" and info "电话：123\n地址：A". With a single
		// item the info text is empty.
		for (int i = 1; i < list.size(); i++) {
			if (i > 1) {
				sb.append("\n");
			}
			sb.append(list.get(i).getTitle()).append("：")
					.append(list.get(i).getInfo());
		}
		holder.info.setText(sb.toString());
		return convertView;
	}

	/**
	 * Holds a row's two views so that recycling skips findViewById.
	 */
	private class ViewHolder {
		TextView title;
		TextView info;
	}

}
