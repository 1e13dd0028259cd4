/*
 * Shows a list of content entries passed in by the starting intent and acts on taps according to
 * the prefix of each entry's info text. There is no network request here: mList and the MapBean
 * come from the "mList" and "mapList" extras, and the adapter shows mList directly. A "map" entry
 * opens MapActivity_1 with the bean's coordinates and image, and a "tel" entry opens
 * CallDialogFragment with the number.
 */
package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.ContentAdapter_YYY;
import com.melriza.nmgjj.bean.ContentBean;
import com.melriza.nmgjj.bean.MapBean;
import com.melriza.nmgjj.common.BaseFragmentActivity;
import com.melriza.nmgjj.common.CallDialogFragment;
import com.melriza.nmgjj.common.Constant;

import java.util.List;

public class ContentActivity_YYY extends BaseFragmentActivity implements Constant {
	public static final String TAG = "ContentActivity";
	private List<ContentBean> mList;
	private MapBean mapbean;

	private PullToRefreshListView mListView;
	private ContentAdapter_YYY mAdapter;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		mList = (List<ContentBean>) intent.getSerializableExtra("mList");
		mapbean = (MapBean) intent.getSerializableExtra("mapList");
		getSupportActionBar().setTitle(title);

		mListView = (PullToRefreshListView) findViewById(R.id.lv_content);
		mAdapter = new ContentAdapter_YYY(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str = "://";
				// position - 1 skips the header row that the pull-to-refresh list adds above the
				// adapter's items.
				int index = mList.get(position - 1).getInfo().indexOf(str);
				if (index >= 0) {
					// info 形如 map://<地址> 或 tel://<电话>
					String[] sub = mList.get(position - 1).getInfo().split(str);
					if (sub.length > 1) {
						if (sub[0].equals("map") && !sub[1].contains("无")) {
							String info = sub[1];
							Intent intent_map = new Intent(ContentActivity_YYY.this, MapActivity_1.class);
							intent_map.putExtra("x", mapbean.getX());
							intent_map.putExtra("y", mapbean.getY());
							intent_map.putExtra("img", mapbean.getImg());
							intent_map.putExtra("info", info);
							intent_map.putExtra("title", title);
							startActivity(intent_map);
							overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
						} else if (sub[0].equals("tel")
								&& !sub[1].contains("无")) {
							CallDialogFragment.show(ContentActivity_YYY.this,
									sub[1].trim());
						}
					}
				}
			}
		});
	}

}
