/*
 * Shows one news item from values the caller put in the starting intent. The title and body text
 * go straight into their TextViews, and the image URL is handed to Universal Image Loader, which
 * loads it into the ImageView; nothing is fetched or stored here.
 */
package com.melriza.nmgjj.ui.xwdt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新闻详情: 显示列表传来的标题、图片和正文
 */
public class XwdtmxActivity extends BaseActivity implements Constant {
	public static final String TAG = "XwdtmxActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xwdtmx);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("新闻详情");
		Intent intent = getIntent();
		((TextView) findViewById(R.id.title)).setText(intent
				.getStringExtra("title"));
		((TextView) findViewById(R.id.text)).setText(intent
				.getStringExtra("text"));
		// ImageLoader's singleton has to be configured before displayImage runs, or the library
		// throws.
		ImageLoader.getInstance().displayImage(
				intent.getStringExtra("imgurl"),
				(ImageView) findViewById(R.id.image));
	}
}
