/*
 * Draws a vertical progress timeline from DkjdcxBean steps, one row per step, with connector lines
 * above and below each step's icon. Each step's id is compared with the current step id passed to
 * the constructor to choose finished, current or pending styling, and the row shows the step's
 * message and date.
 */
package com.melriza.nmgjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.bean.DkjdcxBean;

import java.util.List;

public class DkjdcxAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<DkjdcxBean> mList;
	/**
	 * Id of the current step; each row compares its own id with it as a string.
	 */
	private String cur = "";

	public DkjdcxAdapter(Context context, List<DkjdcxBean> list, String cur) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = list;
		this.cur = cur;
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
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_dkjdcx, null);
			vh.icon = (ImageView) convertView.findViewById(R.id.icon);
			vh.linedown = (TextView) convertView.findViewById(R.id.line_down);
			vh.lineup = (TextView) convertView.findViewById(R.id.line_up);
			vh.msg = (TextView) convertView.findViewById(R.id.msg);
			vh.date = (TextView) convertView.findViewById(R.id.date);
			vh.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// A single row gets no connectors; otherwise the first row hides the line above, the last
		// hides the line below, and rows between show both.
		if (getCount() <= 1) {
			vh.lineup.setVisibility(View.INVISIBLE);
			vh.linedown.setVisibility(View.INVISIBLE);
		} else {
			if (position == 0) {
				vh.lineup.setVisibility(View.INVISIBLE);
				vh.linedown.setVisibility(View.VISIBLE);
			} else if (position == getCount() - 1) {
				vh.lineup.setVisibility(View.VISIBLE);
				vh.linedown.setVisibility(View.INVISIBLE);
			} else {
				vh.lineup.setVisibility(View.VISIBLE);
				vh.linedown.setVisibility(View.VISIBLE);
			}
		}

		// String comparison goes character by character, so ids order like numbers only at equal
		// length: "02" comes before "10", but "2".compareTo("10") is positive. Steps before the
		// current one get the active icon and background and both lines blue.
		if (mList.get(position).getApprflagID().compareTo(cur) < 0) {
			vh.icon.setImageResource(R.drawable.icon_jd_dh);
			vh.layout.setBackgroundResource(R.drawable.icon_jd_l);
			vh.lineup.setBackgroundResource(R.color.main_bg_blue);
			vh.linedown.setBackgroundResource(R.color.main_bg_blue);
		} else if (mList.get(position).getApprflagID().compareTo(cur) == 0) {
			vh.icon.setImageResource(R.drawable.icon_jd_dh);
			vh.layout.setBackgroundResource(R.drawable.icon_jd_l);
			vh.lineup.setBackgroundResource(R.color.main_bg_blue);
			vh.linedown.setBackgroundResource(R.color.main_divider_color);
		} else {
			// Later steps get the grey icon, grey background and grey lines on both sides.
			vh.icon.setImageResource(R.drawable.icon_jd_dh_h);
			vh.layout.setBackgroundResource(R.drawable.icon_jd_h);
			vh.lineup.setBackgroundResource(R.color.main_divider_color);
			vh.linedown.setBackgroundResource(R.color.main_divider_color);
		}

		vh.msg.setText(mList.get(position).getApprflagMSG());
		vh.date.setText(mList.get(position).getApprflagDate());

		return convertView;
	}

	class ViewHolder {
		TextView lineup, linedown;
		ImageView icon;
		TextView msg;
		TextView date;
		RelativeLayout layout;
	}

}
