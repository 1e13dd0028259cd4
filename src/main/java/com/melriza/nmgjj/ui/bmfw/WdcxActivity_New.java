/*
 * Loads the outlet search options (areas, outlet types and business types) once in onCreate and
 * fills three spinners with them. The search button then opens ContentActivity with the chosen ids
 * and the typed keyword. wdcxRequest parses the reply into wbean and posts LOAD_DATA, and the
 * handler calls setDataAdapter and stops the refresh indicator. The spinner listeners turn a
 * selected position back into an id by indexing the same wbean lists that setDataAdapter used to
 * build the names, so names and ids line up by position.
 */
package com.melriza.nmgjj.ui.bmfw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.google.gson.Gson;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.SpinnerAdapter;
import com.melriza.nmgjj.bean.WdcxBean;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;
import com.melriza.nmgjj.util.ConnectionChecker;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/**
 * 网点查询
 */
public class WdcxActivity_New extends BaseActivity implements Constant {

	private static final String TAG = "WdcxActivity_New";

	private PullToRefreshAttacher mPullToRefreshAttacher;
	/**
	 * Parsed search options. It is null until a successful reply with "result" arrives, and
	 * setDataAdapter does nothing while it is null.
	 */
	private WdcxBean wbean;
	private Spinner sp_area, sp_wdtype, sp_ywtype;
	private Button btn_search;
	private EditText et_keyword;
	/**
	 * Ids of the current spinner choices. Each is null until its spinner reports a selection, and
	 * the search button sends them as they are.
	 */
	private String areaid, wdtype, ywtype;
	/**
	 * Display names built from wbean, one per list entry, in the same order as the lists.
	 */
	private String[] areas, wdlxs, ywlxs;
	private SpinnerAdapter areaAdapter, wdlxAdapter,
			ywlxAdapter;

	/**
	 * Created on the main thread, so its messages run there. LOAD_DATA carries no payload because
	 * the data is already in wbean.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GjjApplication.LOAD_DATA:
				setDataAdapter();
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
		setContentView(R.layout.activity_wdcx_new);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setTitle(R.string.wdcx);

		sp_area = (Spinner) findViewById(R.id.area);
		sp_wdtype = (Spinner) findViewById(R.id.wdlx);
		sp_ywtype = (Spinner) findViewById(R.id.ywlx);
		et_keyword = (EditText) findViewById(R.id.keyword);
		btn_search = (Button) findViewById(R.id.search);

		sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes getAreaList directly, so it relies on areas[] being built from
				// that list in order. For example, picking the third row stores the third entry's
				// area id.
				areaid = wbean.getAreaList().get(position).getAreaId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_wdtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Same position-to-id mapping as the area spinner, over getWebsiteTypeList.
				wdtype = wbean.getWebsiteTypeList().get(position).getTypeId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_ywtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Same position-to-id mapping, over getWebsiteBusTypeList.
				ywtype = wbean.getWebsiteBusTypeList().get(position)
						.getBusTypeId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WdcxActivity_New.this,
						ContentActivity.class);
				// If the options never loaded, the three ids are still null when this is sent.
				intent.putExtra("areaId", areaid);
				intent.putExtra("typeId", wdtype);
				intent.putExtra("busTypeId", ywtype);
				// The keyword is trimmed, so an empty or all-space box sends an empty string.
				intent.putExtra("keyword", et_keyword.getText().toString()
						.trim());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});

		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		// Only the indicator is used here. No view is attached for pulling, so the request below
		// is the only load.
		mPullToRefreshAttacher.setRefreshing(true);

		// The URL is the base address plus the public field for key "5521".
		String url = "http://www.housing-fund.example/YBMAP/appapi10105.json"
				+ GjjApplication.getInstance().getPublicField("5521");
		wdcxRequest(url);

	}

	/**
	 * Turns each of the three wbean lists into a String array of names and gives each spinner a
	 * new SpinnerAdapter. Each selection is then set to index 0, selecting the first entry so the
	 * listeners can record its id without a user tap. Nothing happens while wbean is null.
	 */
	public void setDataAdapter() {
		if (wbean != null) {
			areas = new String[wbean.getAreaList().size()];
			for (int i = 0; i < wbean.getAreaList().size(); i++) {
				areas[i] = wbean.getAreaList().get(i).getAreaName();
			}
			wdlxs = new String[wbean.getWebsiteTypeList().size()];
			for (int i = 0; i < wbean.getWebsiteTypeList().size(); i++) {
				wdlxs[i] = wbean.getWebsiteTypeList().get(i).getTypeName();
			}
			ywlxs = new String[wbean.getWebsiteBusTypeList().size()];
			for (int i = 0; i < wbean.getWebsiteBusTypeList().size(); i++) {
				ywlxs[i] = wbean.getWebsiteBusTypeList().get(i).getBusTypeName();
			}
			areaAdapter = new SpinnerAdapter(this, areas);
			wdlxAdapter = new SpinnerAdapter(this, wdlxs);
			ywlxAdapter = new SpinnerAdapter(this, ywlxs);
			sp_area.setAdapter(areaAdapter);
			sp_wdtype.setAdapter(wdlxAdapter);
			sp_ywtype.setAdapter(ywlxAdapter);
			sp_area.setSelection(0);
			sp_wdtype.setSelection(0);
			sp_ywtype.setSelection(0);
		}
	}

	/**
	 * 网点查询条件接口
	 * 
	 * @param url 请求地址
	 */
	private void wdcxRequest(String url) {
		// When offline, stops the indicator and returns without sending a request or showing a
		// toast.
		if (!ConnectionChecker.Check(WdcxActivity_New.this)) {
			mPullToRefreshAttacher.setRefreshComplete();
			return;
		}
		Log.i(TAG, "url === " + url);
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
								// On "000000", "result" is parsed whole into one WdcxBean.
								// LOAD_DATA is posted even without "result"; setDataAdapter then
								// reuses the earlier wbean or does nothing.
								if (recode.equals("000000")) {
									if (jsonobject.has("result")) {
										// 创建Gson对象
										Gson gson = new Gson();
										wbean = gson.fromJson(jsonobject
												.getString("result"),
												WdcxBean.class);
									}
									Message msg01 = new Message();
									msg01.what = GjjApplication.LOAD_DATA;
									handler.sendMessage(msg01);
								} else {
									// A non-success recode shows the server's "msg" text.
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(WdcxActivity_New.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(WdcxActivity_New.this,
										"网络请求失败！", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Parse and JSON errors land here and look the same to the user as a
							// network error.
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(WdcxActivity_New.this, "网络请求失败！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(WdcxActivity_New.this, "网络请求失败！",
								Toast.LENGTH_SHORT).show();
					}
				});

		// Volley runs the request asynchronously and calls one of the two listeners later.
		queue.add(stringRequest);
	}

}
