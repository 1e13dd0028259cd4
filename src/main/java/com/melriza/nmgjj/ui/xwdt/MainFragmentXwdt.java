/*
 * Shows a paged news list in three categories picked by radio buttons, loaded from a JSON endpoint
 * with Volley. Every load goes through httpRequest, which sends one GET request, parses a
 * successful reply's result array with Gson into mList, appends it to mAllList and posts LOAD_DATA
 * or LOAD_MORE to the handler. The handler uses the size of that last page to decide whether
 * pull-up may fetch more and to advance pagenum. It then either builds a new adapter or notifies
 * the current one. Pull-down, a category change and view creation start again at page 0, while
 * pull-up asks for pagenum, the next unread page. classification, pagenum, mList, mAllList and
 * loadMoreFlg are shared by the listeners, the response callback and the handler.
 */
package com.melriza.nmgjj.ui.xwdt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTenMinRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.adapter.XwdtAdapter;
import com.melriza.nmgjj.bean.XwdtBean;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;
import com.melriza.nmgjj.util.ConnectionChecker;
import com.melriza.nmgjj.util.DataCleanManager;
import com.melriza.nmgjj.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 新闻动态
 */
public class MainFragmentXwdt extends Fragment implements Constant, RadioGroup.OnCheckedChangeListener {
	private static final String TAG = "MainFragmentXwdt";
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private RadioGroup xwdt_rg;
	private RadioButton xwdt_tzgg;
	private XwdtAdapter mAdapter;
	private List<XwdtBean> mList; // 每次请求获取到的数据
	/**
	 * Category code sent as classification; "02" matches the button checked by default, so
	 * checking it at startup sends no second request.
	 */
	private String classification = "02";
	/**
	 * Index of the next page to ask for; each fresh load resets it to 0, and the handler advances
	 * it only after a full page arrives.
	 */
	private int pagenum = 0;
	/**
	 * Page size sent to the server; a reply with fewer rows than this is taken as the last page.
	 */
	private int pagerows = 10;
	/**
	 * All rows shown so far for the current category; the adapter is built over this very list
	 * object.
	 */
	private List<XwdtBean> mAllList = new ArrayList<XwdtBean>();
	private Drawable loadImg;//加载图片
	private Drawable imageDrawable;//替换后的图片
	/**
	 * Set to false once a short page arrives; from then on pull-up only ends its animation.
	 */
	private Boolean loadMoreFlg = true;
	private String buzType;
	private String flag = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A fresh queue for each view, matching the stop in onDestroyView.
		queue = Volley.newRequestQueue(getActivity().getApplicationContext());
		View view = inflater.inflate(R.layout.fragment_xwdt, null);
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.fragment_xwdt_lv);
		mListView = mPullRefreshListView.getRefreshableView();
		xwdt_rg = (RadioGroup) view.findViewById(R.id.fragment_xwdt_rg);
		xwdt_tzgg = (RadioButton) view.findViewById(R.id.fragment_xwdt_tzgg);
		xwdt_rg.setOnCheckedChangeListener(this);

		/**
		 * 列表条目点击监听
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Ignores clicks while nothing is loaded, for example after a category switch has
				// cleared the list.
				if (mAllList.size() == 0) {
					return;
				}
				Intent intent = new Intent(getActivity(), XwdtmxActivity.class);
				// The code treats position 1 as the first item, mAllList.get(0), because the
				// refreshable ListView shows a header row before the items.
				intent.putExtra("titleId", mAllList.get(position - 1).getTitleId());
				intent.putExtra("title", mAllList.get(position - 1).getTitle());
				intent.putExtra("text", mAllList.get(position - 1).getIntroduction());
				intent.putExtra("imgurl", mAllList.get(position - 1).getImgUrl());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}

		});

		// 请求buzType
		buzType = "5501";
		
		// 加载图片
		loadImg = getResources().getDrawable(R.drawable.default_ptr_rotate);
		
		// 设置上拉刷新下拉刷新
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// 设置监听
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			// 上拉或下拉
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts the current category from page 0 with an empty list; the old
				// list object stays with the old adapter until the handler builds a new one.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) { // 下拉刷新
					pagenum = 0;// 当前页
					mAllList = new ArrayList<XwdtBean>();
					// The query carries the application's public fields for buzType, the category,
					// the page, the page size and an empty keyword.
					String url = "http://www.gjj-app.example/YBMAP/appapi70001.json" + GjjApplication.getInstance()
							.getPublicField(buzType)
							+ "&classification=" + classification
							+ "&pagenum=" + pagenum + "&pagerows=" + pagerows
							+ "&keyword=";
					httpRequest(url, GjjApplication.LOAD_DATA);
				} else { // 判断是否有更多数据，有则加载
					// No request is made here. STOP_LOAD only ends the pull-up animation.
					if (!loadMoreFlg) { // 没有更多数据
						Message message = new Message();
						message.what = GjjApplication.STOP_LOAD;
						handler.sendMessage(message);
					} else {
						buzType = "5501";
						String url = "http://www.gjj-app.example/YBMAP/appapi70001.json" + GjjApplication.getInstance()
								.getPublicField(buzType)
								+ "&classification=" + classification
								+ "&pagenum=" + pagenum + "&pagerows="
								+ pagerows + "&keyword=";
						// Without an adapter (the first load failed) this page is a first page.
						httpRequest(url, mAdapter == null ? GjjApplication.LOAD_DATA
								: GjjApplication.LOAD_MORE);
					}
				}
			}
		});

		// 默认选中第一个分类
		xwdt_tzgg.setChecked(true);
		
		// 请求
		String url = "http://www.gjj-app.example/YBMAP/appapi70001.json" + GjjApplication.getInstance().getPublicField(buzType)
				+ "&classification=" + classification + "&pagenum=" + pagenum
				+ "&pagerows=" + pagerows + "&keyword=";
		// Loads page 0 of category "02"; the setChecked call above does reach onCheckedChanged,
		// but it matches classification, so this is the only first request.
		httpRequest(url, GjjApplication.LOAD_DATA);
		return view;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Each case acts only when the picked category differs from the current one, so picking
		// the same button again sends nothing.
		switch (arg1) {
		case R.id.fragment_xwdt_xwzx:
			// Switching clears mAllList in place and notifies the adapter so the old rows vanish
			// at once, then loads page 0 of the new category.
			if (!classification.equals("01")) {
				classification = "01";
				pagenum = 0;
				if (mAdapter != null) {
					mAllList.clear();
					mAdapter.notifyDataSetChanged();
				}
				String url = "http://www.gjj-app.example/YBMAP/appapi70001.json"
						+ GjjApplication.getInstance().getPublicField(buzType)
						+ "&classification=" + classification + "&pagenum="
						+ pagenum + "&pagerows=" + pagerows + "&keyword=";
				httpRequest(url, GjjApplication.LOAD_DATA);
			}
			break;

		case R.id.fragment_xwdt_tzgg:
			if (!classification.equals("02")) {
				classification = "02";
				pagenum = 0;
				if (mAdapter != null) {
					mAllList.clear();
					mAdapter.notifyDataSetChanged();
				}
				String url = "http://www.gjj-app.example/YBMAP/appapi70001.json"
						+ GjjApplication.getInstance().getPublicField(buzType)
						+ "&classification=" + classification + "&pagenum="
						+ pagenum + "&pagerows=" + pagerows + "&keyword=";
				httpRequest(url, GjjApplication.LOAD_DATA);
			}
			break;

		case R.id.fragment_xwdt_zcjd:
			// Same steps as the two cases above, for category "03".
			if (!classification.equals("03")) {
				classification = "03";
				pagenum = 0;
				if (mAdapter != null) {
					mAllList.clear();
					mAdapter.notifyDataSetChanged();
				}
				String url = "http://www.gjj-app.example/YBMAP/appapi70001.json"
						+ GjjApplication.getInstance().getPublicField(buzType)
						+ "&classification=" + classification + "&pagenum="
						+ pagenum + "&pagerows=" + pagerows + "&keyword=";
				httpRequest(url, GjjApplication.LOAD_DATA);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Request queue of the current view; onDestroyView stops it.
	 */
	protected RequestQueue queue;
	/**
	 * The last request sent, kept so a newer load can cancel it and so its cache key can be
	 * cleared after an error reply.
	 */
	private JsonObjectTenMinRequest request;
	
	/**
	 * 网络请求
	 * @param index
	 */
	private void httpRequest(String url, final int index) {
		Log.e(TAG, "url===="+url);
		// mList is reset here and then replaced by the page parsed from the reply, so the
		// handler's size test looks only at this reply's rows.
		mList = new ArrayList<XwdtBean>();
		// Without a connection no request goes out, and only the refresh indicator is closed.
		if (ConnectionChecker.Check(getActivity())
				|| (mList != null && mList.size() != 0)) {
			// A new load replaces the one still in flight, so a late reply of another category or
			// page is not added to this list.
			if (request != null) {
				request.cancel();
				mProgressHUD.dismiss();
			}
			// 加载显示样式
			mProgressHUD = ProgressHUD.show(getActivity(),
					"加载中...", true, true, null);
			// index is passed to the handler: LOAD_DATA means a first page (new adapter) and LOAD_MORE
			// means an appended page.
			request = new JsonObjectTenMinRequest(Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Log.e(TAG, "response==="+response);
							String recode;
							String msg = null;
							try {
								// A reply without recode is treated as a failed request.
								if (response.has("recode")) {
									recode = response.getString("recode");
									
									if(response.has("msg")){
										msg = response.getString("msg");
									}
									
									// recode "000000" means success; the rows arrive as a JSON
									// array string under result.
									if(recode.equals("000000")){
										// 解析获取到的信息
										if (response.has("result")) {
											Gson gson = new Gson();
											String str = response.getString("result");
											// The TypeToken keeps the generic element type, so
											// Gson builds XwdtBean items rather than maps.
											mList = gson.fromJson(str,
													new TypeToken<List<XwdtBean>>() {
													}.getType());
											// Rows are appended before the handler runs, so
											// LOAD_MORE only needs a notify; for example, a second
											// full page leaves mAllList holding 20 rows.
											mAllList.addAll(mList);
											Message message = new Message();
											message.what = index;
											// The handler then closes the progress dialog and
											// updates the list.
											handler.sendMessage(message);
										}
										
									} else if("280001".equals(recode)){
										// 280001：暂时没有新的新闻信息
										Toast.makeText(getActivity(),
												"暂时没有新的新闻信息", Toast.LENGTH_SHORT)
												.show();
										// With no new rows the list keeps what it has; the HTTP
										// cache entry under this request's cache key is then
										// removed.
										mProgressHUD.dismiss();
										mPullRefreshListView.onRefreshComplete();
										// 删除缓存
										DataCleanManager.cleanActivityHttpCache(getActivity().getApplicationContext(),
												request.getCacheKey());
									} else{
										// Any other code shows the server's msg text and also
										// removes this request's cache entry.
										mProgressHUD.dismiss();
										mPullRefreshListView.onRefreshComplete();
										Toast.makeText(getActivity(),
												msg, Toast.LENGTH_SHORT)
												.show();
										// 删除缓存
										DataCleanManager.cleanActivityHttpCache(getActivity().getApplicationContext(),
												request.getCacheKey());
									}
								
								} else {
									// Reached when recode is missing from the reply.
									mProgressHUD.dismiss();
									mPullRefreshListView.onRefreshComplete();
									Toast.makeText(getActivity(),
											"网络请求失败！", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (Exception e) {
								// A JSON or parse error only closes the progress dialog.
								mProgressHUD.dismiss();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Volley errors close both the dialog and the refresh animation and
							// show a generic failure toast.
							mProgressHUD.dismiss();
							mPullRefreshListView.onRefreshComplete();
							Toast.makeText(getActivity(),
									"网络请求失败！",
									Toast.LENGTH_SHORT).show();
						}
					});
			// Volley delivers both callbacks on the main thread, where the views and the handler
			// are used.
			queue.add(request);
		} else {
			mPullRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onDestroyView() {
		// The view's request queue goes with it; onCreateView makes the next one.
		queue.stop();
		super.onDestroyView();
	}

	/**
	 * Progress dialog of the current load; the handler and the failure paths dismiss it.
	 */
	private ProgressHUD mProgressHUD;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed first, whatever the message type.
			mProgressHUD.dismiss();
			// LOAD_DATA builds a new adapter because a pull-down replaces the mAllList object, and
			// the old adapter would still hold the discarded list. LOAD_MORE appends to the same
			// list, so notifying the existing adapter is enough. STOP_LOAD only closes the refresh
			// indicator.
			switch (msg.what) {
			case GjjApplication.LOAD_DATA:
				// 设置是否有更多数据，有则加载
				if (mList.size() >= pagerows) {
					pagenum++;
					loadMoreFlg = true;
					// getLoadingLayoutProxy(false, true) targets only the bottom, pull-up loading
					// layout, so the pull-down labels stay as they are.
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(loadImg);
				} else {
					// With loading turned off, the footer labels are blanked, and the next pull-up
					// only sends STOP_LOAD.
					loadMoreFlg = false;
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("");
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(imageDrawable);
				}
				// 列表适配器
				mAdapter = new XwdtAdapter(getActivity(), mAllList);
				// 将列表适配器放到listview中
				mPullRefreshListView.setAdapter(mAdapter);
				// 刷新列表适配器
				mAdapter.notifyDataSetChanged();
				// 完成刷新
				mPullRefreshListView.onRefreshComplete();
				break;
				
			case GjjApplication.LOAD_MORE:
				// 设置是否有更多数据，有则加载
				if (mList.size() >= pagerows) {
					pagenum++;
					loadMoreFlg = true;
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(loadImg);
				} else {
					loadMoreFlg = false;
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("");
					mPullRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(imageDrawable);
				}
				// 刷新列表适配器
				mAdapter.notifyDataSetChanged();
				// 完成刷新
				mPullRefreshListView.onRefreshComplete();
				break;
				
			case GjjApplication.STOP_LOAD:
				// Ends the pull-up without touching the list once no more pages are expected.
				mPullRefreshListView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};
}
