/*
 * Loads the consult items for the business type passed in the intent, shows them in a
 * pull-to-refresh list, and routes a tap by the item's guide code. onCreate reads the title and
 * type, registers the refresh listener, shows the spinner and sends the first request; each pull
 * sends the same request again. httpRequest queues a Volley GET, maps the result array to Consult
 * objects with Gson and posts the list to handler, which binds a new adapter and stops the
 * spinner. Server error codes and network failures stop the spinner and show a toast.
 */
package com.melriza.nmgjj.ui.ywzn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.melriza.nmgjj.adapter.YwzxAdapter;
import com.melriza.nmgjj.bean.Consult;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;
import com.melriza.nmgjj.util.ConnectionChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener;

/**
 * 业务资讯列表
 */
public class YwzxActivity extends BaseActivity implements Constant {
	public static final String TAG = "YwzxActivity";
	private PullToRefreshAttacher mPullToRefreshAttacher;
	private ListView mListView;
	private YwzxAdapter mAdapter;
	/**
	 * Both come from the extras set by MainFragmentYwzn; bussinesstype is appended as the last
	 * query parameter.
	 */
	private String bussinesstype, title;
	/**
	 * Item clicks index into this list, so it has to be the same list the current adapter shows.
	 */
	private List<Consult> mList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywzx);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");// 接收该页面标题
		bussinesstype = intent.getStringExtra("bussinesstype");// 接收业务类型
		getSupportActionBar().setTitle(title);/* 设置标题 */
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		mListView = (ListView) findViewById(R.id.lv_ywzx_list);// 绑定listview

		// 设置刷新监听
		mPullToRefreshAttacher
				.addRefreshableView(
						mListView,
						new OnRefreshListener() {
							@Override
							public void onRefreshStarted(View view) {
								// The URL is the fixed endpoint, then whatever getPublicField
								// returns for "5201", then the type; it matches the one built at
								// the end of onCreate.
								httpRequest("http://app.example/YBMAP/"
										+ "appapi20101.json"
										+ GjjApplication.getInstance()
												.getPublicField("5201")
										+ "&bussinesstype=" + bussinesstype);
							}
						});
		// Shows the spinner while the request sent at the end of onCreate runs; the handler or a
		// failure path clears it.
		mPullToRefreshAttacher.setRefreshing(true);/* 下拉刷新效果 */

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Guide "10" opens the sub-item list and guide "20" opens the condition query
				// screen; any other code leaves the tap without effect.
				if (mList.get(position).getGuide().equals("10")) {// 跳转到子项列表页面
					Intent intent1 = new Intent(YwzxActivity.this,
							YwzxsubActivity.class);
					intent1.putExtra("consultitemid", mList.get(position)
							.getConsultitemid());
					intent1.putExtra("consultitem", mList.get(position)
							.getConsultitem());// 业务资讯项标题
					// The cast picks the Serializable putExtra overload, since the list's static
					// type is only List.
					intent1.putExtra("consultsub", (Serializable) mList.get(position)
							.getConsultsubitem());
					// The empty condition is forwarded by YwzxsubActivity to the detail screen.
					intent1.putExtra("condition", "");// 查询条件
					startActivity(intent1);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);

				} else if (mList.get(position).getGuide().equals("20")) {// 条件查询
					Intent intent2 = new Intent(YwzxActivity.this,
							YwzxtjActivity.class);
					intent2.putExtra("consultitemid", mList.get(position)
							.getConsultitemid());
					intent2.putExtra("consultitem", mList.get(position)
							.getConsultitem());// 业务资讯项标题
					intent2.putExtra("conditionTitle", mList.get(position)
							.getConditionTitle());

					// titleid is sent only when at least one sub-item exists; with an empty list
					// the extra is simply absent.
					if (mList.get(position).getConsultsubitem().size() > 0) {
						intent2.putExtra("titleid", mList.get(position)
								.getConsultsubitem().get(0).getTitleid());
					}
					intent2.putExtra("consultsub", (Serializable) mList.get(
							position).getConsultsubitem());
					startActivity(intent2);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			}
		});

		httpRequest("http://app.example/YBMAP/"
				+ "appapi20101.json"
				+ GjjApplication.getInstance().getPublicField("5201")
				+ "&bussinesstype=" + bussinesstype);
	}

	/**
	 * Created during construction on the main thread, so messages are handled on the UI thread.
	 * what == LOAD_DATA means mList is filled, and a new adapter replaces the old one each time.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GjjApplication.LOAD_DATA:
				// msg.obj is the list filled in httpRequest's response listener.
				mList = (List<Consult>) msg.obj;
				mAdapter = new YwzxAdapter(YwzxActivity.this, mList);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshAttacher.setRefreshComplete();/* 刷新动画完毕 */
				break;
			}
		};
	};

	private void httpRequest(String url) {
		// When offline no request is sent and no toast appears; the spinner stops and mList keeps
		// its previous value.
		if (!ConnectionChecker.Check(this)) {
			mPullToRefreshAttacher.setRefreshComplete();
			return;
		} else {
			Log.i(TAG, "url = " + url);
			// A new list is made for each request, and the response fills it before the handler
			// binds it as mList; until then taps read the rows on screen.
			final List<Consult> list = new ArrayList<Consult>();
			JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
					Method.GET, url, null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject result) {
							try {
								String recode = null, msg = null;
								// The response carries recode, an optional msg, and result holding
								// the item array.
								if (result.has("recode")) {
									recode = result.getString("recode");
									if (result.has("msg")) {
										msg = result.getString("msg");
									}
									// With "000000" a message is sent even when "result" is
									// missing, so the list then shows no rows.
									if (recode.equals("000000")) {
										if (result.has("result")) {
											JsonParser parser = new JsonParser();
											// result is read as text with getString and parsed
											// again by Gson, so both an array value and an array
											// encoded as a string are accepted.
											JsonElement el = parser
													.parse(result
															.getString("result"));
											JsonArray ja = el.getAsJsonArray();
											Gson gson = new GsonBuilder()
													.create();
											Iterator<JsonElement> it = ja
													.iterator();
											while (it.hasNext()) {
												JsonElement je = it.next();
												// Each array element becomes one Consult, with JSON
												// fields mapped by Gson onto matching field names.
												Consult consult = gson
														.fromJson(je,
																Consult.class);
												list.add(consult);
											}
										}
										Message message = new Message();
										message.what = GjjApplication.LOAD_DATA;
										message.obj = list;
										handler.sendMessage(message);
									} else {// 返回异常信息
										mPullToRefreshAttacher
												.setRefreshComplete();
										// Shows the server's msg text, which stays null when the
										// response has no msg field.
										Toast.makeText(YwzxActivity.this,
												msg, Toast.LENGTH_SHORT).show();
									}
								} else {
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(YwzxActivity.this,
											"网络请求失败！", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(YwzxActivity.this, "网络请求失败！",
									Toast.LENGTH_SHORT).show();
						}
					});
			// queue is inherited; adding the request sends it asynchronously, so httpRequest
			// returns before either listener runs.
			queue.add(request);
		}
	}
}
