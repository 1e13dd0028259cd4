package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.ContentAdapter;
import com.melriza.nmgjj.bean.ContentBean;
import com.melriza.nmgjj.bean.ListBean;
import com.melriza.nmgjj.bean.NewMapBean;
import com.melriza.nmgjj.bean.ResultBean;
import com.melriza.nmgjj.common.BaseFragmentActivity;
import com.melriza.nmgjj.common.Constant;

import java.util.ArrayList;
import java.util.List;

public class ContentActivity extends BaseFragmentActivity implements Constant {
	public static final String TAG = "ContentActivity";
	private List<ContentBean> mList;
	private NewMapBean mapList;
	private List<ResultBean> mAllList = new ArrayList<ResultBean>();
	/**
	 * The title extra replaces this default, with null when the extra is absent.
	 */
	private String title = "网点查询";

	private PullToRefreshListView mListView;
	private ContentAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// This holds the content list AreaActivity put under "mList". The cast is unchecked.
		mList = (List<ContentBean>) intent.getSerializableExtra("mList");
		mapList = (NewMapBean)intent.getSerializableExtra("mapList");
		
		getSupportActionBar().setTitle(title);

		mListView = (PullToRefreshListView) findViewById(R.id.lv_content);

		// This must run before the adapter is built, because the adapter is handed mAllList.
		getData();
		mAdapter = new ContentAdapter(this, mAllList);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * The passed content and map are wrapped into one ResultBean so ContentAdapter, which takes a
	 * ResultBean list, shows a single entry. The title rides in a one-element ListBean list.
	 */
	private void getData() {
		ResultBean rb = new ResultBean();
		rb.setContent(mList);
		rb.setMap(mapList);
		List<ListBean> list = new ArrayList<ListBean>();
		ListBean lb = new ListBean();
		lb.setTitle(title);
		list.add(lb);
		rb.setList(list);
		mAllList.add(rb);

	}
}
