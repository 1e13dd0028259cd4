/*
 * Drives the branch screens against FundBackend. The area list and keyword search open
 * AreaActivity with a selectType/selectValue pair, and tapping a branch opens a detail list whose
 * rows dial or open the map. ContentActivity_YYY shows a detail list passed in its intent, and
 * WdcxActivity_New builds a condition search. Robolectric records started intents without
 * launching them, so each step starts the next screen itself from next().
 */
package com.melriza.nmgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melriza.nmgjj.adapter.ContentAdapter_MY;
import com.melriza.nmgjj.bean.ContentBean;
import com.melriza.nmgjj.bean.MapBean;
import com.melriza.nmgjj.main.MainActivity;
import com.melriza.nmgjj.ui.bmfw.AreaActivity;
import com.melriza.nmgjj.ui.bmfw.ContentActivity;
import com.melriza.nmgjj.ui.bmfw.ContentActivity_YYY;
import com.melriza.nmgjj.ui.bmfw.MapActivity_1;
import com.melriza.nmgjj.ui.bmfw.WdcxActivity;
import com.melriza.nmgjj.ui.bmfw.WdcxActivity_New;

import backend.FundBackend;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Areas and search, branch list, both branch detail forms, map, condition search, several numbers. */
public class BranchTest extends AppTest {

	/**
	 * selectType "1" carries a keyword, "2" no value and "3" an area id, as the tests below pass
	 * them. The wait ends when the first load has set an adapter.
	 */
	private static AreaActivity area(String selectType, String selectValue) {
		AreaActivity screen = start(AreaActivity.class, new Intent().putExtra("areaName", "网点查询")
				.putExtra("selectType", selectType).putExtra("selectValue", selectValue));
		ListView list = (ListView) screen.findViewById(R.id.lv_wdcx_area);
		waitFor(() -> list.getAdapter() != null);
		return screen;
	}

	/** The branch detail screen as the branch list opens it for row position of area areaId. */
	private static ContentActivity content(String areaId, int position) {
		AreaActivity screen = area("3", areaId);
		click((ListView) screen.findViewById(R.id.lv_wdcx_area), position);
		// The captured intent is started by hand, so the detail screen sees exactly the extras the
		// list put in.
		return start(ContentActivity.class, next(screen));
	}

	/** Confirms the call dialog on screen and gives the number it dials. */
	private static String dial(FragmentActivity screen) {
		// The click only queues the fragment transaction; running it now makes the "call" dialog
		// findable by its tag.
		screen.getSupportFragmentManager().executePendingTransactions();
		DialogFragment call = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("call");
		((AlertDialog) call.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		Intent dial = next(screen);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The scheme-specific part is the bare number, such as "0471-1234567".
		return dial.getData().getSchemeSpecificPart();
	}

	@Test
	public void areasListAndSearchOpenBranchLists() {
		WdcxActivity screen = start(WdcxActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.lv_wdcx);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount());
		// Keeping the first adapter lets the wait below tell when the reload started by the pull
		// has set a new one.
		Object first = list.getAdapter();
		pullDown(list);
		// a tap while the refresh is under way reads the rows on screen
		click(list, 1);
		Intent byArea = next(screen);
		waitFor(() -> list.getAdapter() != first);
		assertEquals("3", byArea.getStringExtra("selectType"));
		assertEquals("02", byArea.getStringExtra("selectValue"));
		// An empty keyword gives selectType "2"; typed text switches to "1", with the text as
		// selectValue.
		screen.findViewById(R.id.search_button).performClick();
		assertEquals("2", next(screen).getStringExtra("selectType"));
		((EditText) screen.findViewById(R.id.search_keyword)).setText("新华");
		screen.findViewById(R.id.search_button).performClick();
		Intent byKeyword = next(screen);
		assertEquals(AreaActivity.class.getName(), byKeyword.getComponent().getClassName());
		assertEquals("1", byKeyword.getStringExtra("selectType"));
		assertEquals("新华", byKeyword.getStringExtra("selectValue"));

		// The menu is built and selected by hand. Item id 1, titled "首页", returns to MainActivity
		// with FLAG_ACTIVITY_CLEAR_TOP, so screens above it close.
		MenuBuilder menu = new MenuBuilder(screen);
		screen.onCreateOptionsMenu(menu);
		assertEquals("首页", menu.findItem(1).getTitle().toString());
		screen.onOptionsItemSelected(menu.findItem(1));
		Intent home = next(screen);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void branchListFollowsTheSelectionAndOpensTheTapped() {
		// Keyword "新华" matches 2 branches, selectType "2" lists 5, and area "03" holds 1.
		ListView list = (ListView) area("1", "新华").findViewById(R.id.lv_wdcx_area);
		assertEquals(2, list.getAdapter().getCount());
		list = (ListView) area("2", null).findViewById(R.id.lv_wdcx_area);
		assertEquals(5, list.getAdapter().getCount());
		AreaActivity screen = area("3", "03");
		ListView one = (ListView) screen.findViewById(R.id.lv_wdcx_area);
		assertEquals(1, one.getAdapter().getCount());
		assertTrue(row(one, 0).contains("敕勒川服务点"));
		Object first = one.getAdapter();
		pullDown(one);
		// As on the area list, a tap during the refresh still opens the row then on screen, here
		// "敕勒川服务点".
		click(one, 0);
		Intent detail = next(screen);
		waitFor(() -> one.getAdapter() != first);
		assertEquals(ContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("敕勒川服务点", detail.getStringExtra("title"));
	}

	@Test
	public void branchListLoadsAgainAfterAFailedLoad() {
		// Requests now go to a closed port, so the first load fails with the network toast. After
		// FundBackend.start, a pull has to load the list again.
		offline();
		AreaActivity screen = start(AreaActivity.class, new Intent().putExtra("selectType", "2"));
		waitFor(() -> toast().equals("网络请求失败！"));
		FundBackend.start();
		ListView list = (ListView) screen.findViewById(R.id.lv_wdcx_area);
		pullDown(list);
		waitFor(() -> list.getAdapter() != null);
	}

	@Test
	public void branchDetailDialsAndOpensTheMap() {
		ContentActivity screen = content("01", 0);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		// The list has one header ahead of its data, so adapter position 1 is the first branch
		// row.
		View row = list.getAdapter().getView(1, null, list);
		String shown = texts(row);
		for (String s : new String[] { "联系电话", "0471-1234567", "周一至周五 8:30-17:00", "青城区新华大街63号" }) {
			assertTrue(s, shown.contains(s));
		}
		row.findViewById(R.id.rlayout_tel).performClick();
		assertEquals("0471-1234567", dial(screen));
		row.findViewById(R.id.rlayout_map).performClick();
		Intent map = next(screen);
		assertEquals(MapActivity_1.class.getName(), map.getComponent().getClassName());
		assertEquals("青城区新华大街63号", map.getStringExtra("info"));
		assertEquals("111.6708", map.getStringExtra("x"));

		ContentActivity none = content("03", 0);
		ListView noneList = ((PullToRefreshListView) none.findViewById(R.id.lv_content)).getRefreshableView();
		// Branch "03" has no phone, so its tel area gets no listener, even when the "01" row,
		// which has one, is passed back for reuse.
		assertFalse(noneList.getAdapter().getView(1, null, noneList).findViewById(R.id.rlayout_tel).hasOnClickListeners());
		assertFalse(noneList.getAdapter().getView(1, row, noneList).findViewById(R.id.rlayout_tel).hasOnClickListeners());
	}

	@Test
	public void secondDetailFormDialsAndOpensTheMap() {
		MapBean map = new MapBean();
		map.setX("111.6");
		map.setY("40.8");
		map.setImg("http://www.gjj-app.example/images/wd1.png");
		ContentActivity_YYY screen = start(ContentActivity_YYY.class, new Intent().putExtra("title", "青城区管理部")
				.putExtra("mList", new ArrayList<ContentBean>(Arrays.asList(bean("联系电话", "tel://0471-1234567"),
						bean("网点地址", "map://新华大街63号"), bean("办公时间", "8:30-17:00"))))
				.putExtra("mapList", map));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		// Three beans give three data rows, so the address bean, second in the list, sits at
		// adapter position 2 behind the header.
		assertEquals(3, rows(list));
		assertTrue(row(list, 2).contains("新华大街63号"));
		// Reusing the plain hours row for the tel row must still show its image.
		View plain = list.getAdapter().getView(3, null, list);
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, plain, list).findViewById(R.id.image).getVisibility());
		click(list, 1);
		assertEquals("0471-1234567", dial(screen));
		click(list, 2);
		Intent intent = next(screen);
		assertEquals(MapActivity_1.class.getName(), intent.getComponent().getClassName());
		assertEquals("40.8", intent.getStringExtra("y"));
		assertEquals("青城区管理部", intent.getStringExtra("title"));
	}

	@Test
	public void mapScreenShowsPlaceCoordinatesAndPicture() {
		MapActivity_1 screen = start(MapActivity_1.class, new Intent().putExtra("title", "南湖区管理部")
				.putExtra("info", "南湖区迎宾大街18号").putExtra("x", "111.7104").putExtra("y", "40.7905")
				.putExtra("img", "http://www.gjj-app.example/images/wd3.png"));
		assertEquals("南湖区管理部", screen.getSupportActionBar().getTitle());
		// Reads every text under the content root, so the place and coordinates only need to
		// appear somewhere on screen.
		String shown = texts(screen.findViewById(android.R.id.content));
		assertTrue(shown.contains("南湖区迎宾大街18号"));
		assertTrue(shown.contains("111.7104") && shown.contains("40.7905"));
		android.widget.ImageView image = (android.widget.ImageView) screen.findViewById(R.id.image);
		// The picture loads asynchronously, so the test waits for a drawable.
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void conditionSearchListsTheMatchingBranches() {
		WdcxActivity_New screen = start(WdcxActivity_New.class, null);
		Spinner areaSpinner = (Spinner) screen.findViewById(R.id.area);
		// The area choices load asynchronously, so the wait ends once the spinner's adapter is
		// set.
		waitFor(() -> areaSpinner.getAdapter() != null);
		assertEquals(5, areaSpinner.getAdapter().getCount());
		assertEquals(3, ((Spinner) screen.findViewById(R.id.wdlx)).getAdapter().getCount());
		assertEquals(4, ((Spinner) screen.findViewById(R.id.ywlx)).getAdapter().getCount());
		((Spinner) screen.findViewById(R.id.wdlx)).setSelection(2);
		((Spinner) screen.findViewById(R.id.ywlx)).setSelection(1);
		// Idles once so the spinner selection callbacks run before the search.
		waitFor(() -> true);
		((EditText) screen.findViewById(R.id.keyword)).setText("新华");
		screen.findViewById(R.id.search).performClick();
		Intent search = next(screen);
		assertEquals("02", search.getStringExtra("typeId"));
		// The search intent is started as a ContentActivity, which loads the matches; with one
		// match, the data row is at position 1.
		ContentActivity result = start(ContentActivity.class, search);
		ListView list = ((PullToRefreshListView) result.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(list) == 1);
		assertTrue(row(list, 1).contains("草原银行新华支行"));
	}

	@Test
	public void extraNumbersBecomeDialableRows() {
		ContentActivity screen = content("01", 0);
		ListView list = new ListView(screen);
		list.setAdapter(new ContentAdapter_MY(screen, Arrays.asList(bean("联系电话", "tel://0471-1111111,0471-2222222,0471-3333333"),
				bean("传真", "tel://"))));
		View row = list.getAdapter().getView(0, null, list);
		LinearLayout group = (LinearLayout) row.findViewById(R.id.infogroup);
		// Each number becomes its own text child of the info group, in order.
		assertEquals(3, group.getChildCount());
		assertEquals("0471-1111111", ((TextView) group.getChildAt(0)).getText().toString());
		group.getChildAt(2).performClick();
		assertEquals("0471-3333333", dial(screen));
		// a recycled row shows only the numbers of the item bound to it
		assertEquals(3, ((LinearLayout) list.getAdapter().getView(0, row, list).findViewById(R.id.infogroup)).getChildCount());
		assertEquals(1, ((LinearLayout) list.getAdapter().getView(1, row, list).findViewById(R.id.infogroup)).getChildCount());
	}

	private static ContentBean bean(String title, String info) {
		ContentBean bean = new ContentBean();
		bean.setTitle(title);
		bean.setInfo(info);
		return bean;
	}
}
