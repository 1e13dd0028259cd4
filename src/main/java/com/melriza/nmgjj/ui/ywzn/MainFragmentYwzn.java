/*
 * Shows a fixed list of three guide categories and, on a tap, opens YwzxActivity with that row's
 * title and business type code. getData builds the rows as string maps holding an icon resource
 * id, a title and a type code. The adapter and the click handler each call getData, and the order
 * never changes, so a tapped position always matches the row on screen. getInstance makes a new
 * fragment each call and keeps it in the static ywzn field.
 */
package com.melriza.nmgjj.ui.ywzn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.CommonAdapter;
import com.melriza.nmgjj.common.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务指南
 */
public class MainFragmentYwzn extends Fragment implements Constant,
		AdapterView.OnItemClickListener {
	public static final String TAG = "MainFragmentYwzn";
	private ListView listview;
	/**
	 * Holds the fragment most recently created by getInstance; each call replaces it.
	 */
	public static MainFragmentYwzn ywzn = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout attributes on the XML root are not applied against
		// the container.
		View view = inflater.inflate(R.layout.common_listview, null);
		listview = (ListView) view.findViewById(R.id.common_lv);
		listview.setAdapter(new CommonAdapter(getActivity(), getData()));
		listview.setOnItemClickListener(this);
		return view;
	}

	public static MainFragmentYwzn getInstance() {
		return ywzn = new MainFragmentYwzn();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes a freshly built list, so position 1 gives title "提取业务指南" with type
		// "20".
		Intent dt = new Intent(getActivity(), YwzxActivity.class);
		dt.putExtra("bussinesstype",
				getData().get(position).get("bussinesstype"));
		dt.putExtra("title", getData().get(position).get("title"));
		startActivity(dt);
		// Called straight after startActivity so the slide animation applies to this transition.
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	public List<Map<String, String>> getData() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		// The drawable id is stored as decimal text because every value in these maps is a String.
		map.put("icon", String.valueOf(R.drawable.icon_ywzn_gjj));
		map.put("title", "公积金业务指南");
		// These codes travel as the bussinesstype extra and end the request query in YwzxActivity.
		map.put("bussinesstype", "10");
		list.add(map);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("icon", String.valueOf(R.drawable.icon_ywzn_tq));
		map2.put("title", "提取业务指南");
		map2.put("bussinesstype", "20");
		list.add(map2);
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("icon", String.valueOf(R.drawable.icon_ywzn_dk));
		map3.put("title", "贷款业务指南");
		map3.put("bussinesstype", "30");
		list.add(map3);

		return list;
	}
}
