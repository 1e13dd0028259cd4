/*
 * Lists service point details in two modes, chosen by the starting intent. Opened from
 * AreaActivity with a "mList" extra, it wraps that content and map into one ResultBean without any
 * request. Opened without it, it builds a search query from areaId, typeId, busTypeId and keyword,
 * loads the matching ResultBeans from the server, and repeats the request on pull-down. Both paths
 * fill mAllList, the single list object ContentAdapter shows, so later loads must change that list
 * in place.
 */
package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.ContentAdapter;
import com.melriza.nmgjj.bean.ContentBean;
import com.melriza.nmgjj.bean.ListBean;
import com.melriza.nmgjj.bean.NewMapBean;
import com.melriza.nmgjj.bean.ResultBean;
import com.melriza.nmgjj.common.BaseFragmentActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContentActivity extends BaseFragmentActivity implements Constant {
	public static final String TAG = "ContentActivity";
	private List<ContentBean> mList;
	private NewMapBean mapList;
	/**
	 * Created once and never replaced. The adapter keeps this reference, so reassigning the field
	 * would leave the screen on the old list.
	 */
	private List<ResultBean> mAllList = new ArrayList<ResultBean>();
	/**
	 * Overwritten in onCreate by the "title" extra, which is null when that extra is absent.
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
		mList = (List<ContentBean>) intent.getSerializableExtra("mList");
		mapList = (NewMapBean)intent.getSerializableExtra("mapList");
		
		getSupportActionBar().setTitle(title);

		mListView = (PullToRefreshListView) findViewById(R.id.lv_content);

		// This must run before the adapter is built, because the adapter is handed mAllList.
		// Started by the condition search (no mList), the matching branches are loaded instead,
		// and a pull-down loads them again.
		if (mList != null) {
			getData();
		} else {
			// Each parameter is encoded on its own, so a missing extra is sent as an empty value
			// rather than the text "null".
			final String url = "http://www.12329app.cn/YBMAP/appapi10101.json"
					+ GjjApplication.getInstance().getPublicField("5101")
					+ "&areaId=" + encode(intent.getStringExtra("areaId"))
					+ "&typeId=" + encode(intent.getStringExtra("typeId"))
					+ "&busTypeId=" + encode(intent.getStringExtra("busTypeId"))
					+ "&keyword=" + encode(intent.getStringExtra("keyword"));
			// The url is built once and captured here, so every refresh sends exactly the first
			// search.
			mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					httpRequest(url);
				}
			});
			httpRequest(url);
		}
		// In the mList mode the single row is already in mAllList at this point; in search mode
		// the list stays empty until the response arrives.
		mAdapter = new ContentAdapter(this, mAllList);
		mListView.setAdapter(mAdapter);
	}

	/** UTF-8 URL-encodes a search value; an absent one is sent empty. */
	private static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Loads the branches of the search into mAllList, as AreaActivity loads its list.
	 */
	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Called first so the spinner stops whatever the reply holds, including
						// replies that throw below.
						mListView.onRefreshComplete();
						try {
							if (!response.has("recode")) {
								Toast.makeText(ContentActivity.this, "网络请求失败！",
										Toast.LENGTH_SHORT).show();
							} else if (response.getString("recode").equals("000000")) {
								// The list is cleared only on success, so a failed refresh keeps
								// the rows already shown. A success without "result" leaves the
								// list empty.
								mAllList.clear();
								if (response.has("result")) {
									// The TypeToken keeps the element type at run time, so Gson
									// builds ResultBean objects rather than generic maps.
									List<ResultBean> result = new Gson().fromJson(
											response.getString("result"),
											new TypeToken<List<ResultBean>>() {
											}.getType());
									mAllList.addAll(result);
								}
								mAdapter.notifyDataSetChanged();
							} else {
								// optString gives an empty string when "msg" is missing.
								Toast.makeText(ContentActivity.this,
										response.optString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Parsing failures are only logged; no toast is shown on this path.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mListView.onRefreshComplete();
						Toast.makeText(ContentActivity.this, "网络请求失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(request);
	}

	/**
	 * Builds the one row shown in the mList mode: a ResultBean with the passed content and map,
	 * plus a single ListBean carrying the screen title. Unlike AreaActivity's rows, this ListBean
	 * gets the title through setTitle, not setInfo.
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
