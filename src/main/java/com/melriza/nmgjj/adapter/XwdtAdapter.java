/*
 * Lists news items, with each row showing the title, introduction and an image loaded by URL. The
 * row's three views are cached in a ViewHolder tag so recycled rows skip the lookups.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.bean.XwdtBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 新闻列表：标题、简介和图片
 */
public class XwdtAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<XwdtBean> mList;

	public XwdtAdapter(Context context, List<XwdtBean> list) {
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
		// A new row is inflated and its views are stored once; a recycled row takes them back from
		// its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_xwdt, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(mList.get(position).getTitle());
		holder.info.setText(mList.get(position).getIntroduction());
		// The image is fetched through Universal Image Loader's shared singleton, which loads by
		// URL asynchronously into the recycled ImageView.
		ImageLoader.getInstance().displayImage(mList.get(position).getImgUrl(),
				holder.image);
		return convertView;
	}

	/**
	 * Caches the row's image, title and introduction views.
	 */
	private class ViewHolder {
		ImageView image;
		TextView title;
		TextView info;
	}

}
