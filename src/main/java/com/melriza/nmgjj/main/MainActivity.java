/*
 * Home screen with two action-bar tabs, news and business guide, each swapping its fragment into
 * the content area. The options menu is built from two parallel arrays, and a menu item's id is
 * its index, which picks the screen to start. The activity registers itself with the application
 * object on creation.
 */
package com.melriza.nmgjj.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;
import com.melriza.nmgjj.ui.bmfw.BsznActivity;
import com.melriza.nmgjj.ui.bmfw.DkssActivity;
import com.melriza.nmgjj.ui.bmfw.WdcxActivity;
import com.melriza.nmgjj.ui.bmfw.WdcxActivity_New;
import com.melriza.nmgjj.ui.bmfw.YwznActivity;
import com.melriza.nmgjj.ui.xwdt.MainFragmentXwdt;
import com.melriza.nmgjj.ui.ywzn.MainFragmentYwzn;

/**
 * 首页: tabs 新闻动态 and 业务指南, and a menu to the service screens.
 */
public class MainActivity extends SherlockFragmentActivity implements Constant {
	public static final String TAG = "MainActivity";
	/** Menu item i opens MENU_SCREENS[i]. */
	private static final String[] MENU_TITLES = { "网点查询", "网点条件查询", "贷款试算",
			"办事指南", "业务指南" };
	/**
	 * Must stay the same length and order as MENU_TITLES; an item's index selects its entry here.
	 */
	private static final Class<?>[] MENU_SCREENS = { WdcxActivity.class,
			WdcxActivity_New.class, DkssActivity.class, BsznActivity.class,
			YwznActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GjjApplication.getInstance().addActivity(this);
		ActionBar bar = getSupportActionBar();
		bar.setTitle(R.string.app_name);
		// Tab mode must be set before tabs are added for them to appear as tabs.
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		bar.addTab(bar.newTab().setText("新闻动态")
				.setTabListener(new TabListener(new MainFragmentXwdt())));
		bar.addTab(bar.newTab().setText("业务指南")
				.setTabListener(new TabListener(MainFragmentYwzn.getInstance())));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU_TITLES.length; i++) {
			// Id and order both equal i, so the third item, "贷款试算", has id 2 and opens
			// DkssActivity.
			menu.add(0, i, i, MENU_TITLES[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Uses the selected item's id as an index into MENU_SCREENS.
		startActivity(new Intent(this, MENU_SCREENS[item.getItemId()]));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		return true;
	}

	/**
	 * Shows its fragment in the content area while its tab is selected.
	 */
	private static class TabListener implements ActionBar.TabListener {
		private final Fragment fragment;

		TabListener(Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			// replace removes whichever fragment was showing, so unselect needs no step of its
			// own.
			ft.replace(android.R.id.content, fragment);
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}
	}
}
