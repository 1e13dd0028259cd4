/*
 * Shows a fixed list of seven business guide categories. A tap opens YwzxActivity with that
 * category's type code under "bussinesstype".
 */
package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.CommonAdapter;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.ui.ywzn.YwzxActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YwznActivity extends BaseActivity implements Constant {

	public static final String TAG = "YwznActivity";

	private ListView mListView;
	/**
	 * Rows built by getdata. Each map has "title", "type" and "icon" keys.
	 */
	private List<Map<String, String>> data;
	private CommonAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("业务指南");

		mListView = (ListView) findViewById(R.id.common_lv);
		data = getdata();
		mAdapter = new CommonAdapter(this, data);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent bszn = new Intent(YwznActivity.this, YwzxActivity.class);
				// position indexes data directly, e.g. tapping the fifth row sends type "05".
				bszn.putExtra("bussinesstype", data.get(position).get("type"));
				startActivity(bszn);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
	}

	/**
	 * Builds rows from two parallel arrays matched by index, so title[i] goes with type[i]; both
	 * must keep the same length and order. Every row shares one icon, stored as the drawable id in
	 * decimal text.
	 */
	private List<Map<String, String>> getdata() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		String[] title = new String[] { "缴存业务", "提取业务", "贷款业务", "还款代扣业务",
				"提前还款业务", "网上办事大厅", "其他业务" };
		// The codes are not in ascending order: the fifth title maps to "05".
		String[] type = new String[] { "10", "20", "30", "40", "05", "50", "60" };
		for (int i = 0; i < title.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", title[i]);
			map.put("type", type[i]);
			map.put("icon", String.valueOf(R.drawable.icon_ywzn_gjj));
			data.add(map);
		}
		return data;
	}
}
