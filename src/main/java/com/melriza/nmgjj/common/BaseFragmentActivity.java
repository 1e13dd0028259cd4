/*
 * Does the same as BaseActivity for fragment-hosting screens: it creates a request queue per
 * instance in onCreate and stops it in onDestroy. The up button finishes the screen with a
 * left-to-right slide.
 */
package com.melriza.nmgjj.common;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.melriza.nmgjj.R;

/**
 * Fragment screen base: a request queue of its own, and the action bar's up button going back.
 */
public class BaseFragmentActivity extends SherlockFragmentActivity {
	protected RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any subclass code that follows super.onCreate, so subclasses may add requests
		// from then on.
		queue = Volley.newRequestQueue(this);
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		// The queue is stopped before the superclass teardown, so its threads do not outlive the
		// screen.
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
