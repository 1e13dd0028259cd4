/*
 * Shows a service point's location: the title goes in the action bar, then address text, longitude
 * and latitude, and an image. All values come from Intent string extras named title, info, x, y
 * and img.
 */
package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网点位置: 地址、经纬度和网点图片
 */
public class MapActivity_1 extends BaseActivity implements Constant {
	public static final String TAG = "MapActivity_1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		// The action-bar title comes from the caller's "title" extra.
		getSupportActionBar().setTitle(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.info)).setText(intent
				.getStringExtra("info"));
		((TextView) findViewById(R.id.coordinate)).setText("经度："
				+ intent.getStringExtra("x") + "  纬度："
				+ intent.getStringExtra("y"));
		// The image loads asynchronously from the "img" URL through Universal Image Loader's
		// shared singleton.
		ImageLoader.getInstance().displayImage(intent.getStringExtra("img"),
				(ImageView) findViewById(R.id.image));
	}
}
