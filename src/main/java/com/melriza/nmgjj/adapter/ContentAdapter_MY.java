package com.melriza.nmgjj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.bean.ContentBean;
import com.melriza.nmgjj.common.CallDialogFragment;
import com.melriza.nmgjj.ui.bmfw.ContentActivity;

import java.util.List;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ContentAdapter_MY extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ContentBean> mList;
	// Views created for extra numbers by the latest tel binding that had more than one number; the
	// field is shared by all rows, and the time and map branches remove these views from the row
	// being bound.
	private TextView[] addview;

	public ContentAdapter_MY(Context context, List<ContentBean> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_content_my, parent,
					false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.line = (LinearLayout) convertView
					.findViewById(R.id.infogroup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(mList.get(position).getTitle());
		// A recycled row first drops the number rows, icon and listener of the item it showed.
		holder.line.removeViews(1, holder.line.getChildCount() - 1);
		holder.info.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		holder.info.setOnClickListener(null);

		String value = "://";
		int indexSymbol = mList.get(position).getInfo().indexOf(value);
		if (indexSymbol >= 0) {
			// The limit keeps an empty value after the marker as infos[1].
			String[] infos = mList.get(position).getInfo().split(value, -1);
			if (infos[0].equals("tel")) {
				holder.info.setCompoundDrawablesWithIntrinsicBounds(null, null,
						mContext.getResources().getDrawable(R.drawable.phone),
						null);
				String[] tels = infos[1].split(",");

				// A single number is shown without a click listener; only lists of two or more
				// numbers become clickable.
				if (tels.length > 1) {
					holder.info.setText(tels[0]);
					holder.info.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The dialed number is the text of the tapped view, so each row dials
							// what it displays.
							CallDialogFragment
									.show((ContentActivity) mContext,
											(String) ((TextView) v).getText());
						}
					});

					addview = new TextView[tels.length];

					// extra numbers are shown as additional clickable rows
					for (int i = 1; i < tels.length; i++) {
						TextView tv = new TextView(mContext);
						tv.setText(tels[i]);
						tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
								mContext.getResources().getDrawable(
										R.drawable.phone), null);
						tv.setTextSize(16);
						tv.setTextColor(mContext.getResources().getColor(
								R.color.text));
						// Padding and margins are in pixels, while setTextSize(16) is in scaled
						// pixels.
						tv.setPadding(0, 12, 0, 12);
						LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layout.setMargins(0, 0, 4, 0);
						// Full width with right gravity on both layout and text right-aligns each
						// extra number in its row.
						layout.gravity = Gravity.RIGHT;
						tv.setLayoutParams(layout);
						tv.setGravity(Gravity.RIGHT);

						tv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								CallDialogFragment
										.show((ContentActivity) mContext,
												(String) ((TextView) v).getText());
							}
						});

						holder.line.addView(tv);

						addview[i - 1] = tv;
					}
				} else {
					holder.info.setText(infos[1]);
				}
			} else if (infos[0].equals("time")) {
				holder.info.setText(infos[1]);
				if (addview != null && addview.length > 0) {
					for (int i = 0; i < addview.length; i++) {
						holder.line.removeView(addview[i]);
					}
				}
			} else if (infos[0].equals("map")) {
				holder.info.setCompoundDrawablesWithIntrinsicBounds(null, null,
						mContext.getResources().getDrawable(R.drawable.map),
						null);
				holder.info.setText(infos[1]);
				if (addview != null && addview.length > 0) {
					for (int i = 0; i < addview.length; i++) {
						holder.line.removeView(addview[i]);
					}
				}
			}
		} else {
			// Info with no marker is shown verbatim and with no icon.
			holder.info.setText(mList.get(position).getInfo());
			holder.info
					.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
							null);
		}
		return convertView;
	}

	public class ViewHolder {
		TextView title;
		TextView info;
		LinearLayout line;
	}

}
