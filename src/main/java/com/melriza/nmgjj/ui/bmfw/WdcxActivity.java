/*
 * Shows a list of areas fetched over HTTP and opens AreaActivity to search service outlets in one
 * of three ways: by keyword, with no filter, or by a tapped area. onCreate wires the search box,
 * attaches pull-to-refresh to the list and starts the first areaRequest. A pull starts the same
 * request again. areaRequest parses the JSON reply into AreaBean objects and posts them to the
 * handler, which swaps in mList and a new adapter and stops the refresh indicator. Every failure
 * path stops the indicator and shows a toast instead.
 */
package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.AreaAdapter;
import com.melriza.nmgjj.bean.AreaBean;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;
import com.melriza.nmgjj.main.MainActivity;
import com.melriza.nmgjj.view.SearchLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener;

public class WdcxActivity extends BaseActivity implements Constant {

	/**
	 * Log tag used by areaRequest.
	 */
	public static final String TAG = "WdcxActivity";

	private PullToRefreshAttacher mPullToRefreshAttacher;
	private ListView mListView;
	/**
	 * The rows the item click listener reads by position. It is null until the first successful
	 * load reaches the handler, and each later load replaces it as a whole.
	 */
	private List<AreaBean> mList;
	private AreaAdapter mAdapter;

	private SearchLayout slayout;
	public boolean isSearchClick = false;
	public SharedPreferences spn_set;

	private int titleId;

	/**
	 * Created with the activity, so it is bound to the main thread's looper. LOAD_DATA carries a
	 * List<AreaBean> in msg.obj. A new adapter is built on each load, so the list and the adapter
	 * the ListView shows are set together.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GjjApplication.LOAD_DATA:
				mList = (List<AreaBean>) msg.obj;
				mAdapter = new AreaAdapter(WdcxActivity.this, mList);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				// Ends the spinner started by setRefreshing(true) in onCreate or by a pull.
				mPullToRefreshAttacher.setRefreshComplete();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdcx);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		GjjApplication.getInstance().addActivity(this);
		Intent intent1 = getIntent();
		// A caller can override the action bar title by passing a string resource id under
		// "titleId". Without it the default outlet-query title is used.
		if (intent1.hasExtra("titleId")) {
			titleId = intent1.getIntExtra("titleId", 0);
			getSupportActionBar().setTitle(titleId);
		} else {
			getSupportActionBar().setTitle(R.string.wdcx);
		}

		slayout = (SearchLayout) findViewById(R.id.searchlayout);
		slayout.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A non-empty keyword gives selectType "1": the keyword is passed as both
				// websiteName and selectValue, and areaName becomes the heading followed by the
				// keyword in quotes, e.g. keyword X shows the heading then "X". An empty keyword
				// gives selectType "2" with only the plain heading and no selectValue.
				if (slayout.getKeyWord().length() != 0) {
					// 按关键字检索
					Intent intent = new Intent(WdcxActivity.this,
							AreaActivity.class);
					intent.putExtra("selectType", "1");
					intent.putExtra("websiteName", slayout.getKeyWord());
					intent.putExtra("areaName", "网点查询： 关键字  \""
							+ slayout.getKeyWord() + "\"");
					intent.putExtra("selectValue", slayout.getKeyWord());
					startActivity(intent);
					// Slides the new screen in from the right. The back paths in
					// onOptionsItemSelected use the mirror pair.
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				} else {
					Intent intent = new Intent(WdcxActivity.this,
							AreaActivity.class);
					intent.putExtra("selectType", "2");
					intent.putExtra("areaName", "网点查询");
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}

			}
		});

		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		mListView = (ListView) findViewById(R.id.lv_wdcx);
		// Each pull rebuilds the URL from the base address plus the public field for key "5101",
		// then reuses areaRequest, so a pull behaves like the first load.
		mPullToRefreshAttacher.addRefreshableView(mListView,
				new OnRefreshListener() {

					@Override
					public void onRefreshStarted(View view) {
						String url = "http://www.housing-fund.example/YBMAP/appapi20201.json"
								+ GjjApplication.getInstance()
										.getPublicField("5101");
						areaRequest(url);
					}
				});
		// Shows the indicator before the first request, so the handler or an error path can end
		// it.
		mPullToRefreshAttacher.setRefreshing(true);
		String url = "http://www.housing-fund.example/YBMAP/appapi20201.json"
				+ GjjApplication.getInstance().getPublicField("5101");
		areaRequest(url);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(WdcxActivity.this,
						AreaActivity.class);
				// selectType "3" searches by the tapped area's id and shows its name as the
				// heading. position indexes mList, which matches the adapter because the handler
				// sets both together.
				intent.putExtra("areaName", mList.get(position).getAreaName());
				intent.putExtra("selectType", "3");
				intent.putExtra("selectValue", mList.get(position).getAreaId());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
	}

	/**
	 * Sends a GET for the area list and reports the outcome through the handler or a toast. The
	 * reply must hold "recode", and "000000" means success. On success "result" is a JSON string
	 * holding an array, and each element becomes one AreaBean. A success without "result" still
	 * posts an empty list, which clears the screen. Any other recode shows the server's "msg". A
	 * missing recode, a parse exception or a Volley error shows a generic network failure toast.
	 */
	private void areaRequest(String url) {
		Log.i(TAG, "url === " + url);
		// The handler shows this list as mList; until then taps read the rows on screen.
		final List<AreaBean> list = new ArrayList<AreaBean>();
		JsonObjectTwentyHoursRequest stringRequest = new JsonObjectTwentyHoursRequest(
				Method.GET, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonobject) {
						try {
							String recode = null, msg = null;
							if (jsonobject.has("recode")) {
								recode = jsonobject.getString("recode");
								if (jsonobject.has("msg")) {
									msg = jsonobject.getString("msg");
								}
								if (recode.equals("000000")) {
									if (jsonobject.has("result")) {
										// 创建一个解析对象
										JsonParser parser = new JsonParser();
										// 将Json数据转化为Json解析元素
										JsonElement el = parser
												.parse(jsonobject
														.getString("result"));
										// 将Json解析元素转换为Json数组
										JsonArray ja = el.getAsJsonArray();
										// 创建Gson对象
										Gson gson = new GsonBuilder().create();
										// 遍历Json数组
										Iterator<JsonElement> it = ja
												.iterator();
										// 遍历
										while (it.hasNext()) {
											// 获取Json数组中的对象
											JsonElement je = it.next();
											// 将Json对象转换为具体的Json对象
											AreaBean bean = gson.fromJson(je,
													AreaBean.class);
											// Array order is kept, so rows appear in the order the
											// server lists them.
											list.add(bean);
										}
									}
									// Posting through the handler keeps every list and adapter
									// change in one place on the main thread.
									Message msg01 = new Message();
									msg01.what = GjjApplication.LOAD_DATA;
									msg01.obj = list;
									handler.sendMessage(msg01);
								} else {
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(WdcxActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(WdcxActivity.this, "网络请求失败！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(WdcxActivity.this, "网络请求失败！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(WdcxActivity.this, "网络请求失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
		// queue.add starts the request asynchronously: areaRequest returns at once and one of the
		// two listeners runs later.
		queue.add(stringRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is matched in onOptionsItemSelected to return to the home screen.
		menu.add(0, 1, 0, "首页");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			flag = true;
			break;
		case 1:
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP closes the activities above an existing MainActivity and
			// reuses it instead of creating a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			flag = true;
			break;
		default:
			// Any other item falls through to the base class.
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	@Override
	protected void onResume() {
		// Cleared each time the activity comes back into view, e.g. after returning from
		// AreaActivity.
		isSearchClick = false;
		super.onResume();
	}

}
