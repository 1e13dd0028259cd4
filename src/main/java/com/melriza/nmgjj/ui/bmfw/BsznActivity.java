/*
 * Shows a fixed menu of business guide categories and opens YwzxActivity for the tapped one,
 * passing its code and title. titles and bussinesstypes are parallel arrays: index i in one
 * matches index i in the other. Adding a category therefore means inserting into both at the same
 * place.
 */
package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.SimpleCommAdapter;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.ui.ywzn.YwzxActivity;

/**
 * 办事指南
 * 
 */
public class BsznActivity extends BaseActivity implements Constant {
	public static final String TAG = "BsznActivity";
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	final String[] titles = { "缴存业务", "提取业务", "贷款业务", "还款代扣业务", "提前还款业务",
			"网上办事大厅", "其他业务" };
	final String[] bussinesstypes = { "10", "20", "30", "40", "05", "50", "60" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xwdt);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 显示返回键
		getSupportActionBar().setTitle("办事指南");

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_xwdt);
		mListView = mPullRefreshListView.getRefreshableView();

		mPullRefreshListView.setAdapter(new SimpleCommAdapter(this, titles));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent dt = new Intent(BsznActivity.this, YwzxActivity.class);
				// The pull-to-refresh list puts its own header row above the adapter's rows, so
				// the first title is at position 1. Subtracting one maps back to the array index;
				// for example, tapping "提取业务" gives position 2, index 1 and code "20".
				dt.putExtra("bussinesstype", bussinesstypes[position - 1]);
				dt.putExtra("title", titles[position - 1]);
				startActivity(dt);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}

		});

	}
}
