/*
 * Shows the sub-items of one consult item, received as a serialized list in the intent, and opens
 * YwzxydActivity for the tapped row. The parent item id and the query condition from the intent
 * are passed on unchanged together with the row's own title and titleid. This screen makes no
 * network request and uses only what the intent carries.
 */
package com.melriza.nmgjj.ui.ywzn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.YwzxsubAdapter;
import com.melriza.nmgjj.bean.Consultsub;
import com.melriza.nmgjj.common.BaseActivity;

import java.util.List;

/**
 * 业务资讯子项列表
 */
public class YwzxsubActivity extends BaseActivity {
	public static final String TAG = "YwzxsubActivity";
	private ListView mListView;
	private YwzxsubAdapter mAdapter;
	private List<Consultsub> mList;
	private String consultitem;// 业务资讯项标题如:公积金业务指南
	private String consultitemid;
	private String condition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywzxsub);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		consultitemid = intent.getStringExtra("consultitemid");
		consultitem = intent.getStringExtra("consultitem");
		// The list arrives under the "consultsub" extra that YwzxActivity puts as Serializable;
		// the cast back to List<Consultsub> is unchecked.
		mList = (List<Consultsub>) intent.getSerializableExtra("consultsub");
		condition = intent.getStringExtra("condition");
		getSupportActionBar().setTitle(consultitem);

		// An empty list only triggers the toast; the empty adapter is still bound below.
		if (mList.size() <= 0) {
			Toast.makeText(YwzxsubActivity.this, "未找到符合的数据",
					Toast.LENGTH_SHORT).show();
		}

		mListView = (ListView) findViewById(R.id.lv_ywzxsub_list);
		mAdapter = new YwzxsubAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 跳转到详情页面,携带参数consultitemid,子标题title,titleid
				Intent intent1 = new Intent(YwzxsubActivity.this,
						YwzxydActivity.class);
				intent1.putExtra("consultitemid", consultitemid);
				// The sub-item's title goes under the "consultitem" key, so the detail screen
				// shows the row title rather than the parent's.
				intent1.putExtra("consultitem", mList.get(position).getTitle());// 子项标题
				intent1.putExtra("titleid", mList.get(position).getTitleid());
				// This is "" when the screen was opened from a guide "10" item in YwzxActivity.
				intent1.putExtra("condition", condition);// 查询条件
				startActivity(intent1);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
	}

}
