/*
 * Shows the service points of one area as a pull-to-refresh list and opens the tapped row in
 * ContentActivity. onCreate reads areaName, selectType and selectValue from the starting intent.
 * fordata builds the query from them, and httpRequest sends it through the inherited request
 * queue. A successful answer is parsed into ResultBean rows and posted to the handler, which swaps
 * them in as mList under a new ArealistAdapter. Each failed answer ends the refresh spinner and
 * shows a toast, and a pull-down repeats the same request with the same parameters.
 */
package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.ArealistAdapter;
import com.melriza.nmgjj.bean.ListBean;
import com.melriza.nmgjj.bean.ResultBean;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener;

/**
 * 
 * 地区列表
 * 
 */
public class AreaActivity extends BaseActivity implements Constant {
	public static final String TAG = "AreaActivity";
	private ArealistAdapter mAdapter;
	private ListView mListView;
	private PullToRefreshAttacher mPullToRefreshAttacher;

	/**
	 * areaName is used only as the action bar title; selectType and selectValue go into the query
	 * string of every request.
	 */
	private String areaName;
	private String selectType;
	private String selectValue;

	/**
	 * Stays null until the first successful load. The click listener indexes it by list position,
	 * so it must hold the same rows the adapter shows.
	 */
	private List<ResultBean> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 显示返回键
		Intent intent = getIntent();
		areaName = intent.getStringExtra("areaName");
		selectType = intent.getStringExtra("selectType");
		selectValue = intent.getStringExtra("selectValue");

		getSupportActionBar().setTitle(areaName);

		mListView = (ListView) findViewById(R.id.lv_wdcx_area);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {

				Intent intent = new Intent(AreaActivity.this, ContentActivity.class);
				// Each row's ResultBean needs at least one ListBean, whose info becomes the title
				// of the next screen. The row's content list and map bean travel as serializable
				// extras so ContentActivity can rebuild the row without a request.
				intent.putExtra("title",mList.get(position).getList().get(0).getInfo());// 影响第一页的标题
				intent.putExtra("mList",(Serializable) mList.get(position).getContent());
				intent.putExtra("mapList",mList.get(position).getMap());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});

		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		// The spinner shows before the first load. Handler case LOAD_DATA or any failed answer clears it.
		mPullToRefreshAttacher.setRefreshing(true);
		mPullToRefreshAttacher.addRefreshableView(mListView,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						fordata();
					}
				});
		// Loads once on open; a pull-down calls fordata again with the same field values.
		fordata();
	}

	private void fordata() {
		// selectValue is optional. When it is null the parameter is left out entirely rather than
		// sent empty; when present it is UTF-8 URL-encoded so characters such as Chinese text or
		// spaces are escaped.
		if (selectValue != null) {
			try {
				// The common parameters from GjjApplication.getPublicField come right after the
				// path, and selectType is appended as it is, without encoding.
				httpRequest("http://www.12329app.cn/YBMAP/appapi10101.json" 
				+ GjjApplication.getInstance().getPublicField("5101") 
				+ "&selectType=" + selectType 
				+ "&selectValue=" + URLEncoder.encode(selectValue,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			httpRequest("http://www.12329app.cn/YBMAP/appapi10101.json" 
				+ GjjApplication.getInstance().getPublicField("5101") 
				+ "&selectType=" + selectType);
		}
	}

	private void httpRequest(String url) {
	
		Log.i(TAG, "url === " + url);
		// Each request fills a fresh list, so a refresh does not append to earlier rows. The
		// handler shows it as mList; until then taps read the rows on screen.
		final List<ResultBean> list = new ArrayList<ResultBean>();
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						Log.i(TAG, "response ==== " + response);
						try {
							// recode decides the outcome. If it is absent, the reply counts as a
							// failed request; a success code loads rows; any other value shows the
							// server's msg, which stays null when msg is missing.
							String recode = null;
							String msg = null;
							if (response.has("recode")) {
								recode = response.getString("recode");
								if (response.has("msg"))
									msg = response.getString("msg");
								if (recode.equals("000000")) {
									// 拿到数据
									if(response.has("result")){
										JsonParser parser = new JsonParser();
										JsonElement el = parser.parse(response.getString("result"));
										JsonArray ja = el.getAsJsonArray();
										Gson gson = new GsonBuilder().create();
										Iterator<JsonElement> it = ja.iterator();
										// Each array element maps to one ResultBean in order, so
										// row positions follow the server's order. If "result" is
										// missing, the empty list is still posted, which clears
										// the screen.
										while (it.hasNext())   
										{  
										  JsonElement je = it.next();  
										  ResultBean bean = gson.fromJson(je, ResultBean.class);
										  list.add(bean);
										} 
									}
									// The message carries the list to the handler; nothing on
									// screen changes until the handler runs.
									Message message = new Message();
									message.what = GjjApplication.LOAD_DATA;
									message.obj = list;
									// 处理数据
									handler.sendMessage(message);
								} else {
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(AreaActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(AreaActivity.this, "网络请求失败！",
										Toast.LENGTH_SHORT).show();
								mPullToRefreshAttacher.setRefreshComplete();
							}
						} catch (Exception e) {
							// JSON errors, a "result" that is not an array, and Gson mapping
							// failures all land here, so a malformed reply behaves like a network
							// failure.
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(AreaActivity.this, "网络请求失败！",
									Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley errors such as timeouts, HTTP errors or no connection end the
						// spinner the same way.
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(AreaActivity.this, "网络请求失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(request);
	}

	/**
	 * This runs on the main thread. LOAD_DATA rebuilds the adapter over mList and ends refreshing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GjjApplication.LOAD_DATA:
				// The cast is unchecked. Only httpRequest posts LOAD_DATA, and always with a
				// List<ResultBean>.
				mList = (List<ResultBean>) msg.obj;
				// A new adapter is built on each load, because each response brings a new list
				// object rather than refilling the old one.
				mAdapter = new ArealistAdapter(AreaActivity.this, mList);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshAttacher.setRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
}
