/*
 * Loan calculator input screen: the user enters a housing-fund loan amount in units of ten
 * thousand and an interest rate, then picks a term from a spinner and a repayment method from a
 * radio group. httpLLRequest fetches the rate for the chosen term at startup, on each term change
 * and on reset. Its response stores the fund and commercial rates and posts LOAD_LL to handler,
 * which writes the fund rate into the rate field and stops the refresh indicator. The calculate
 * button validates both fields, multiplies the amount by 10000 and starts DkssresultActivity with
 * the values as string extras.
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.DkssdkqxAdapter;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

public class DkssActivity extends BaseActivity implements Constant {
	public static final String TAG = "DkssActivity";
	/**
	 * Message code that handler answers by showing the fetched rate; httpLLRequest sends it only
	 * when the recode is "000000".
	 */
	public static final int LOAD_LL = 1;
	private EditText et_gjjdkje, et_gjjdkll;
	private RadioGroup rg_hkfs;
	private Spinner sp_dknx;
	private Button btn_dkss_js, btn_dkss_reset;
	/**
	 * loanDuration holds the term in years as a string; "20" matches the default spinner position
	 * 18 set in onCreate. commercialLoanInterestRateTmp stays "0" unless a response carries a
	 * commercial rate, and it is forwarded unchanged.
	 */
	private String repaymentType, loanDuration = "20",
			surplusLoanInterestRate, surplusLoanAmount,
			commercialLoanInterestRateTmp = "0",surplusLoanAmountTmp,surplusLoanInterestRateTmp;
	/** pull */
	private PullToRefreshAttacher mPullToRefreshAttacher;
	private DkssdkqxAdapter mAdapter;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dkss);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.dkss);
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		et_gjjdkje = (EditText) findViewById(R.id.et_gjjdkje);
		et_gjjdkll = (EditText) findViewById(R.id.et_gjjdkll);
		btn_dkss_js = (Button) findViewById(R.id.btn_dkss_js);
		btn_dkss_reset = (Button) findViewById(R.id.btn_dkss_reset);
		rg_hkfs = (RadioGroup) findViewById(R.id.rg_hkfs);
		// repaymentType is read again from the checked button when calculating, so this listener
		// only keeps the field current between clicks.
		rg_hkfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_hkfs_debx:
					repaymentType = "10";
					break;
				case R.id.rb_hkfs_debj:
					repaymentType = "20";
					break;
				}
			}
		});
		sp_dknx = (Spinner) findViewById(R.id.sp_dknx);
		mAdapter = new DkssdkqxAdapter(this, getData());
		sp_dknx.setAdapter(mAdapter);
		sp_dknx.setPrompt("请选择贷款期限");
		// Position 18 is the "20年  240期" entry, which agrees with the initial loanDuration of
		// "20".
		sp_dknx.setSelection(18);
		sp_dknx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long id) {
				// Spinner position maps to years as pos + 2 because getData starts at 2 years, so
				// pos 18 gives "20". Each change fetches the rate for the new term and shows the
				// refresh indicator until the response is handled.
				loanDuration = String.valueOf(pos + 2);
				mPullToRefreshAttacher.setRefreshing(true);
				httpLLRequest("http://www.gjjapp.example/YBMAP/appapi00905.json"
						+ GjjApplication.getInstance().getPublicField("5082")
						+ "&loanDuration=" + loanDuration);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		btn_dkss_js.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				surplusLoanAmountTmp=et_gjjdkje.getText().toString().trim();
				surplusLoanInterestRateTmp=et_gjjdkll.getText().toString().trim();
				// A leading "." gets a "0" prefix, so ".5" becomes "0.5"; a lone "." (length 1) is
				// left as is, and the next checks report it as malformed.
				if (!surplusLoanAmountTmp.equals("") && surplusLoanAmountTmp.length() != 1) {
					if(surplusLoanAmountTmp.substring(0, 1).equals(".")){
						surplusLoanAmountTmp = "0" + surplusLoanAmountTmp;
					Log.i(TAG, "et_gjjdkje===0"+et_gjjdkje.getText().toString().trim());
					}
				}
				if (!surplusLoanInterestRateTmp.equals("") && surplusLoanInterestRateTmp.length() != 1) {
					if(surplusLoanInterestRateTmp.substring(0, 1).equals(".")){
					surplusLoanInterestRateTmp = "0" + surplusLoanInterestRateTmp;
					}
				}
				// Checks run in order and stop at the first failure, showing one toast. The amount
				// is in ten-thousands, so once the negative and zero cases are ruled out, any
				// value below 1 (for example "0.5") is rejected as under one ten-thousand.
				if (surplusLoanAmountTmp.equals("")) {
					Toast.makeText(DkssActivity.this, "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show();
				} else if (surplusLoanAmountTmp.substring(0, 1).equals(".")) {
					Toast.makeText(DkssActivity.this, "请正确输入公积金贷款金额！", Toast.LENGTH_SHORT).show();
				}
				else if (!surplusLoanAmountTmp.equals("") && Double.valueOf(surplusLoanAmountTmp)<0) {
					Toast.makeText(DkssActivity.this, "公积金贷款金额不能小于0！", Toast.LENGTH_SHORT).show();
				}
				else if (!surplusLoanAmountTmp.equals("") && Double.valueOf(surplusLoanAmountTmp)==0) {
					Toast.makeText(DkssActivity.this, "公积金贷款金额不能为0！", Toast.LENGTH_SHORT).show();
				}
				else if (!surplusLoanAmountTmp.equals("") && Double.valueOf(surplusLoanAmountTmp)<1) {
					Toast.makeText(DkssActivity.this, "公积金贷款金额不能小于1万！", Toast.LENGTH_SHORT).show();
				} 
				else if (surplusLoanInterestRateTmp.equals("")) {
					Toast.makeText(DkssActivity.this, "请输入公积金贷款利率！", Toast.LENGTH_SHORT).show();
				} else if (surplusLoanInterestRateTmp.substring(0, 1)
						.equals(".")) {
					Toast.makeText(DkssActivity.this, "请正确输入公积金贷款利率！", Toast.LENGTH_SHORT).show();
				} else if (Double.valueOf(surplusLoanInterestRateTmp) > 100) {
					Toast.makeText(DkssActivity.this, "公积金贷款利率不能大于100！", Toast.LENGTH_SHORT).show();
				} else if (Double.valueOf(surplusLoanInterestRateTmp)==0) {
					Toast.makeText(DkssActivity.this, "公积金贷款利率不能为0！", Toast.LENGTH_SHORT).show();
				}
				else if (Double.valueOf(surplusLoanInterestRateTmp)<0) {
					Toast.makeText(DkssActivity.this, "公积金贷款利率不能小于0！", Toast.LENGTH_SHORT).show();
				}
				else {
					// Converts the ten-thousand unit to a plain amount, so "30" becomes
					// "300000.0".
					surplusLoanAmount=String.valueOf(Double.valueOf(surplusLoanAmountTmp)*10000);
					Intent intent = new Intent(DkssActivity.this,
							DkssresultActivity.class);
					intent.putExtra("surplusLoanAmount", surplusLoanAmount);
					intent.putExtra("loanDuration", loanDuration);
					intent.putExtra("surplusLoanInterestRate", surplusLoanInterestRateTmp);
					intent.putExtra("commercialLoanInterestRate",
							commercialLoanInterestRateTmp);
					// If neither button is checked, no repaymentType extra is added.
					int hkfs = rg_hkfs.getCheckedRadioButtonId();
					if (hkfs == R.id.rb_hkfs_debx) {
						repaymentType = "10";
						intent.putExtra("repaymentType", repaymentType);
					} else if (hkfs == R.id.rb_hkfs_debj) {
						repaymentType = "20";
						intent.putExtra("repaymentType", repaymentType);
					}
					// The commercial amount is fixed at "0", so only the housing-fund part is
					// calculated.
					intent.putExtra("commercialLoanAmount", "0");
					startActivity(intent);
					DkssActivity.this.overridePendingTransition(
							R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});
		btn_dkss_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Restores the 20-year term and clears the amount, then fetches the rate directly.
				// This refills the rate field even when the spinner was already at position 18 and
				// reports no change.
				sp_dknx.setSelection(18);
				et_gjjdkje.setText("");
				mPullToRefreshAttacher.setRefreshing(true);
				httpLLRequest("http://www.gjjapp.example/YBMAP/appapi00905.json"
						+ GjjApplication.getInstance().getPublicField("5082")
						+ "&loanDuration=" + loanDuration);
			}
		});
		// First rate fetch for the default term; its result reaches the rate field through
		// handler.
		mPullToRefreshAttacher.setRefreshing(true);
		httpLLRequest("http://www.gjjapp.example/YBMAP/appapi00905.json"
				+ GjjApplication.getInstance().getPublicField("5082")
				+ "&loanDuration=" + loanDuration);
	}

	/**
	 * Queues a request for the rate of the term given in url. A "000000" recode stores whichever
	 * rate fields the result has and leaves the UI update to handler. Any other recode shows the
	 * server msg; a missing recode, a parse exception or a network error shows a generic failure
	 * toast. Each failure path ends the refresh indicator itself.
	 */
	private void httpLLRequest(String url) {
		JsonObjectTwentyHoursRequest mRequest = new JsonObjectTwentyHoursRequest(
				url, null, new Response.Listener<JSONObject>() {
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
								// With "000000" but no "result", or a result that lacks a key, the
								// previous rate value is kept and is still written to the field.
								if (recode.equals("000000")) {
									if (response.has("result")) {
										JSONObject result = response
												.getJSONObject("result");
										if (result.has("surplusLoanInterestRate")) {
											surplusLoanInterestRate = result
													.getString("surplusLoanInterestRate");
										}
										if (result
												.has("commercialLoanInterestRate")) {
											commercialLoanInterestRateTmp = result
													.getString("commercialLoanInterestRate");
										}
									}
									Message message = new Message();
									message.what = LOAD_LL;
									handler.sendMessage(message);
								} else {
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(DkssActivity.this, msg, Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(DkssActivity.this, "获取利率失败！", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(DkssActivity.this, "获取利率失败！", Toast.LENGTH_SHORT)
									.show();
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(DkssActivity.this, "获取利率失败！", Toast.LENGTH_SHORT).show();
					}
				});
		// queue is not declared in this class, and the request is sent only once it is added
		// there.
		queue.add(mRequest);

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_LL:
				// Replaces whatever rate the user typed with the fetched one. If no response has
				// supplied a rate yet, surplusLoanInterestRate is null here.
				et_gjjdkll.setText(surplusLoanInterestRate);
				mPullToRefreshAttacher.setRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	public String[] getHkfsData() {
		String[] list = { "等额本息", "等额本金" };
		return list;
	}

	public String[] getDklxData() {
		String[] list = { "公积金贷款", "组合贷款" };
		return list;
	}

	/**
	 * Index i is a term of i + 2 years with 12 × (i + 2) periods, giving 29 entries from 2 to 30
	 * years. This is why the spinner listener adds 2 to its position.
	 */
	public String[] getData() {
		String[] list = { "2年  24期", "3年  36期", "4年  48期", "5年  60期", "6年  72期",
				"7年  84期", "8年  96期", "9年  108期", "10年  120期", "11年  132期",
				"12年  144期", "13年  156期", "14年  168期", "15年  180期",
				"16年  192期", "17年  204期", "18年  216期", "19年  228期",
				"20年  240期", "21年  252期", "22年  264期", "23年  276期",
				"24年  288期", "25年  300期", "26年  312期", "27年  324期",
				"28年  336期", "29年  348期", "30年  360期" };
		return list;
	}
}
