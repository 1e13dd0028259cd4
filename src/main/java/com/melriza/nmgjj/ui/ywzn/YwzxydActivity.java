/*
 * Fetches and shows the answer to one consult query. onCreate builds a GET URL from the shared
 * public fields plus the URL-encoded item id, title id and condition from the intent. httpRequest
 * queues a Volley JSON request whose listeners either fill the content TextView or show a toast.
 * The reply's result field is itself JSON text, so it is parsed a second time.
 */
package com.melriza.nmgjj.ui.ywzn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务资讯详情
 */
public class YwzxydActivity extends BaseActivity implements Constant {
	public static final String TAG = "YwzxydActivity";
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywzxyd);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		getSupportActionBar().setTitle(intent.getStringExtra("consultitem"));
		tv_content = (TextView) findViewById(R.id.content);
		// May be absent, so it is replaced by an empty string below; URLEncoder.encode throws on
		// null, so consultitemid and condition must be present.
		String titleid = intent.getStringExtra("titleid");
		try {
			// The public-field string is appended right after the path, so it has to open the
			// query string; every later parameter begins with '&'.
			httpRequest("http://app.example/YBMAP/appapi20102.json"
					+ GjjApplication.getInstance().getPublicField("5201")
					+ "&consultitemid="
					+ URLEncoder.encode(intent.getStringExtra("consultitemid"), "UTF-8")
					+ "&titleid="
					+ URLEncoder.encode(titleid == null ? "" : titleid, "UTF-8")
					+ "&condition="
					+ URLEncoder.encode(intent.getStringExtra("condition"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, no request is sent and the content stays empty.
			e.printStackTrace();
		}
	}

	private void httpRequest(String url) {
		Log.i(TAG, "url = " + url);
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
				Method.GET, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						// Only recode "000000" leads to the content. A missing recode or result
						// field, or a result that is not JSON, throws JSONException, which is only
						// printed.
						try {
							// result: {"content":"..."}
							if (result.getString("recode").equals("000000")) {
								tv_content.setText(new JSONObject(result
										.getString("result")).getString("content"));
							} else {// 返回异常信息
								// optString gives "" when msg is missing, so the toast may be
								// empty.
								Toast.makeText(YwzxydActivity.this,
										result.optString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error ends here, whether there is no connection or the server
						// returns an error status.
						Toast.makeText(YwzxydActivity.this, "网络请求失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
		// queue is inherited from BaseActivity; the listeners run later, after onCreate has
		// returned.
		queue.add(request);
	}
}
