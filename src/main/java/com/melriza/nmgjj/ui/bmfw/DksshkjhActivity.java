/*
 * Repayment schedule screen. onCreate reads the loan amount, term, rate and repayment type from
 * the starting intent, shows the refresh indicator and requests the schedule with those values as
 * query parameters. httpRequest turns the response's array of arrays into one HkjhBean per inner
 * array, each holding HkjhsubBean title/info rows, then posts LOAD_DATA to handler. handler binds
 * the list to the pinned-header list view and ends the refresh; failures instead end the refresh
 * and show a toast.
 */
package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectLongRequest;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.DksshkjhAdapter;
import com.melriza.nmgjj.bean.HkjhBean;
import com.melriza.nmgjj.bean.HkjhsubBean;
import com.melriza.nmgjj.common.BaseFragmentActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class DksshkjhActivity extends BaseFragmentActivity implements Constant {
	public static final String TAG = "DksshkjhActivity";
	/**
	 * Filled from extras with the same keys DkssActivity puts, such as loanDuration "20" and
	 * repaymentType "10" or "20"; any missing extra is null.
	 */
	private String surplusLoanAmount, loanDuration, surplusLoanInterestRate,
			repaymentType;
	/** listview */
	private List<HkjhBean> mList;
	private PinnedHeaderListView mListView;
	private DksshkjhAdapter mAdapter;
	/** pull */
	public PullToRefreshAttacher mPullToRefreshAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dkss_hkjh);
		Intent intent = getIntent();
		surplusLoanAmount = intent.getStringExtra("surplusLoanAmount");
		loanDuration = intent.getStringExtra("loanDuration");
		surplusLoanInterestRate = intent
				.getStringExtra("surplusLoanInterestRate");
		repaymentType = intent.getStringExtra("repaymentType");
		getSupportActionBar().setTitle("还款计划");
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		mPullToRefreshAttacher.setRefreshing(true);
		mListView = (PinnedHeaderListView) findViewById(R.id.lv_hkjh_list);
		mListView.setPinHeaders(true);
		mListView.setFocusable(false);
		httpRequest("http://www.gjjapp.example/YBMAP/appapi00903.json"
				+ GjjApplication.getInstance().getPublicField("5082")
				+ getUrlParams());
	}

	/**
	 * Values are appended unchanged, so a null extra appears as the text "null" in the query.
	 */
	private String getUrlParams() {
		return "&surplusLoanAmount=" + surplusLoanAmount + "&loanDuration="
				+ loanDuration + "&surplusLoanInterestRate="
				+ surplusLoanInterestRate + "&repaymentType=" + repaymentType;
	}

	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);
		// A fresh list is made for each call, so handler binds only the groups parsed from the
		// latest response.
		mList = new ArrayList<HkjhBean>();
		JsonObjectLongRequest request = new JsonObjectLongRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							String recode = null;
							String msg = null;
							if (response.has("recode")) {
								recode = response.getString("recode");
								if (response.has("msg")) {
									msg = response.getString("msg");
								}
								if (recode.equals("000000")) {
									if (response.has("result")) {
										JSONArray result = response
												.getJSONArray("result");
										// Each element of result must itself be an array. An
										// object there makes getJSONArray throw, and the catch
										// below turns that into the failure toast.
										for (int i = 0; i < result.length(); i++) {
											JSONArray list = result
													.getJSONArray(i);
											HkjhBean hbean = new HkjhBean();
											List<HkjhsubBean> hList = new ArrayList<HkjhsubBean>();
											// Every object becomes one row even without "info" or
											// "title"; the missing field is simply left unset.
											for (int j = 0; j < list.length(); j++) {
												HkjhsubBean sbean = new HkjhsubBean();
												if (list.getJSONObject(j)
														.has("info")) {
													sbean.setInfo(list
															.getJSONObject(j)
															.getString("info"));
												}
												if (list.getJSONObject(j)
														.has("title")) {
													sbean.setTitle(list
															.getJSONObject(j)
															.getString("title"));
												}
												hList.add(sbean);
											}
											hbean.setHkjhsub(hList);
											mList.add(hbean);
										}
									}
									// Without "result" the list is bound empty.
									Message message = new Message();
									message.what = GjjApplication.LOAD_DATA;
									handler.sendMessage(message);
								} else {
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(DksshkjhActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(DksshkjhActivity.this,
										"网络请求失败！", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(DksshkjhActivity.this,
									"网络请求失败！", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(DksshkjhActivity.this, "网络请求失败！", Toast.LENGTH_SHORT)
								.show();
					}
				});
		queue.add(request);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GjjApplication.LOAD_DATA:
				// A new adapter is built on every load rather than updating the old one.
				mAdapter = new DksshkjhAdapter(DksshkjhActivity.this, mList);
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
