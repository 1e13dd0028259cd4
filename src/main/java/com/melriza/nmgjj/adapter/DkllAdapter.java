/*
 * Shows groups of DkllBean records, each map giving a title under "type" and a list of records
 * under "data". Each group row holds one inflated sub row per record inside layout_dkll, and each
 * sub row carries an ItemHolder tag for its date, num and rate texts, which are refilled on every
 * bind.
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
import com.melriza.nmgjj.bean.DkllBean;

import java.util.List;
import java.util.Map;

public class DkllAdapter extends BaseAdapter{
	private List<Map<String, Object>> list;

	private Context mcontext;
	private LayoutInflater mInflater;
	

	public DkllAdapter(Context context, List<Map<String, Object>> list) {
		mcontext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mcontext);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View item_view = convertView;
		// The cast is unchecked; "data" must hold DkllBean items or the reads below throw
		// ClassCastException.
		List<DkllBean> data = (List<DkllBean>) list.get(position).get("data");
		// A recycled row is reused only when it holds one sub row per entry of this data list.
		if (convertView == null || ((ViewHolder) convertView.getTag()).layout
				.getChildCount() != data.size()) {
			// Example: a row built for three records and recycled for a two-record group fails the
			// count check, so a fresh row is inflated. The check counts on layout_dkll having no
			// children besides these sub rows.
			item_view = mInflater.inflate(R.layout.item_dkll, parent, false);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) item_view.findViewById(R.id.layout_dkll);
			holder.title = (TextView) item_view.findViewById(R.id.title);
			// one sub row per entry, found again later by its index id
			for (int i = 0; i < data.size(); i++) {
				View item_sub = mInflater.inflate(R.layout.item_dkll_sub, null);
				// Ids 0, 1, 2 and so on let findViewById below fetch sub row i; generated resource
				// ids are large values, so these small ids don't collide with the ids inside the
				// sub rows.
				item_sub.setId(i);
				ItemHolder itemholder = new ItemHolder();
				itemholder.date = (TextView) item_sub.findViewById(R.id.date);
				itemholder.num = (TextView) item_sub.findViewById(R.id.num);
				itemholder.rate = (TextView) item_sub.findViewById(R.id.rate);
				item_sub.setTag(itemholder);
				holder.layout.addView(item_sub);
			}
			item_view.setTag(holder);
			
		} else {
			holder = (ViewHolder) item_view.getTag();
		}
		holder.title.setText((String) list.get(position).get("type"));
		// Texts are rewritten on every bind, so a reused row shows the current group's values.
		for (int i = 0; i < data.size(); i++) {
			View view = holder.layout.findViewById(i);
			ItemHolder itemholder = (ItemHolder) view.getTag();
			itemholder.date.setText(data.get(i).getDate());
			itemholder.num.setText(data.get(i).getNum());
			itemholder.rate.setText(data.get(i).getRate());
		}
		return item_view;
	}

	private class ViewHolder {
		TextView title;
		LinearLayout layout;
	}
	
	public class ItemHolder {
		TextView date;
		TextView num;
		TextView rate;
	}

}
