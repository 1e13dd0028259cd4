package com.melriza.nmgjj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.bean.ContentBean;
import com.melriza.nmgjj.bean.ListBean;
import com.melriza.nmgjj.bean.ResultBean;
import com.melriza.nmgjj.common.CallDialogFragment;
import com.melriza.nmgjj.ui.bmfw.MapActivity_1;

import java.util.List;

public class ContentAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ResultBean> mList;
	/**
	 * Content count of the row being bound; it is rewritten on each getView and only drives that
	 * call's scan loop.
	 */
	private int size;

	public ContentAdapter(Context context, List<ResultBean> list) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_linearlayout_5,
					parent, false);
			holder = new ViewHolder();
			holder.title1 = (TextView) convertView.findViewById(R.id.title1);
			holder.title2 = (TextView) convertView.findViewById(R.id.title2);
			holder.title3 = (TextView) convertView.findViewById(R.id.title3);
			holder.title4 = (TextView) convertView.findViewById(R.id.title4);
			holder.info1 = (TextView) convertView.findViewById(R.id.info1);
			holder.info2 = (TextView) convertView.findViewById(R.id.info2);
			holder.info3 = (TextView) convertView.findViewById(R.id.info3);
			holder.info4 = (TextView) convertView.findViewById(R.id.info4);
			holder.tel = (LinearLayout) convertView
					.findViewById(R.id.rlayout_tel);
			holder.map = (LinearLayout) convertView
					.findViewById(R.id.rlayout_map);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bean needs at least four content entries; with fewer, get(3) throws
		// IndexOutOfBoundsException.
		holder.title1.setText(mList.get(position).getContent().get(0)
				.getTitle());
		holder.title2.setText(mList.get(position).getContent().get(1)
				.getTitle());
		holder.title3.setText(mList.get(position).getContent().get(2)
				.getTitle());
		holder.title4.setText(mList.get(position).getContent().get(3)
				.getTitle());

		holder.info1.setText(mList.get(position).getContent().get(0).getInfo());
		// A recycled row drops the texts, icons and listeners of the row it showed before.
		for (TextView info : new TextView[] { holder.info2, holder.info3, holder.info4 }) {
			info.setText("");
			info.setCompoundDrawables(null, null, null, null);
		}
		holder.tel.setOnClickListener(null);
		holder.map.setOnClickListener(null);

		size = mList.get(position).getContent().size();

		// Entry 0 is scanned too, so a marker in it also fills a marked field. When several
		// entries carry the same marker, the last one's text is what shows, since each writes to
		// the same view.
		for (int i = 0; i < size; i++) {
			// ---其它项均进行判断处理(加图标，点击功能等)
			final int j = i;
			if (mList.get(position).getContent().get(i).getInfo()
					.contains("tel://")) {
				holder.info2.setText(mList.get(position).getContent().get(i)
						.getInfo().substring(6));
				// Bounds are set by hand because setCompoundDrawables, unlike its
				// WithIntrinsicBounds variant, draws nothing for a drawable whose bounds are
				// empty.
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.icon_phone);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.info2.setCompoundDrawables(null, null, drawable, null);
				holder.info2.setCompoundDrawablePadding(5);
				//判断tel的信息为无的情况，不能拨打电话
				if(!mList.get(position).getContent().get(i).getInfo().contains("无"))
				{	
					// j is copied into a final local so the listener reads this entry when
					// clicked; the dialog gets the number without its six-character prefix and
					// with surrounding spaces trimmed.
					holder.tel.setOnClickListener(new View.OnClickListener() {
                         @Override
						public void onClick(View v) {
							CallDialogFragment
									.show((FragmentActivity) mContext, mList
											.get(position).getContent().get(j)
											.getInfo().substring(6).trim());
						}
					});
				
				}
			} else if (mList.get(position).getContent().get(i).getInfo()
					.contains("time://")) {
				holder.info3.setText(mList.get(position).getContent().get(i)
						.getInfo().substring(7));
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.icon_time);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.info3.setCompoundDrawables(null, null, drawable, null);
				holder.info3.setCompoundDrawablePadding(5);
			} else if (mList.get(position).getContent().get(i).getInfo()
					.contains("map://")) {
				holder.info4.setText(mList.get(position).getContent().get(i)
						.getInfo().substring(6));
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.icon_add);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.info4.setCompoundDrawables(null, null, drawable, null);
				holder.info4.setCompoundDrawablePadding(5);
				holder.map.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent_map = new Intent(mContext,
								MapActivity_1.class);
						intent_map.putExtra("x", mList.get(position).getMap()
								.getX());
						intent_map.putExtra("y", mList.get(position).getMap()
								.getY());
						intent_map.putExtra("img", mList.get(position).getMap()
								.getImg());
						intent_map.putExtra("info", mList.get(position)
								.getContent().get(j).getInfo().substring(6));
						intent_map.putExtra("title", mList.get(position)
								.getList().get(0).getTitle());
						// overridePendingTransition must follow startActivity directly to apply
						// the slide animation to this transition.
						mContext.startActivity(intent_map);
						((FragmentActivity) mContext).overridePendingTransition(
								R.anim.in_from_right, R.anim.out_to_left);
					}
				});
			}
		}

		return convertView;
	}

	private class ViewHolder {
		TextView title1, title2, title3, title4;
		TextView info1, info2, info3, info4;
		LinearLayout tel, map;

	}

}
