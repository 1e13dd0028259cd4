package com.melriza.nmgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melriza.nmgjj.common.GjjApplication;
import com.melriza.nmgjj.main.MainActivity;
import com.melriza.nmgjj.ui.bmfw.DkssActivity;
import com.melriza.nmgjj.ui.xwdt.MainFragmentXwdt;
import com.melriza.nmgjj.ui.xwdt.XwdtmxActivity;
import com.melriza.nmgjj.ui.ywzn.MainFragmentYwzn;
import com.melriza.nmgjj.ui.ywzn.YwzxActivity;

import backend.FundBackend;

import org.junit.Test;
import org.robolectric.Shadows;

/** Start, news list, news detail, guide tab. */
public class MainTest extends AppTest {

	@Test
	public void startStoresDefaultsAndShowsBothTabs() {
		MainActivity main = start(MainActivity.class, null);
		GjjApplication app = GjjApplication.getInstance();
		// The application stores a center id and a channel as soon as the main screen starts.
		assertEquals("00047102", app.getCenterId());
		assertEquals("10", app.getChannel());
		assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
		ActionBar bar = main.getSupportActionBar();
		assertEquals(2, bar.getTabCount());
		assertEquals("新闻动态", bar.getTabAt(0).getText());
		assertEquals("业务指南", bar.getTabAt(1).getText());
		// At start, the first tab's news fragment occupies the content frame.
		assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MainFragmentXwdt);
		bar.selectTab(bar.getTabAt(1));
		// selectTab only commits the fragment swap. Without executing pending transactions,
		// findFragmentById would still return the news fragment.
		main.getSupportFragmentManager().executePendingTransactions();
		MainFragmentYwzn ywzn = (MainFragmentYwzn) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
		ListView list = (ListView) ywzn.getView().findViewById(R.id.common_lv);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(row(list, 2).contains("贷款业务指南"));

		// The options menu is built into an ActionBarSherlock MenuBuilder so it can be counted and
		// its items fired without a real action bar. The third item opens the loan calculator.
		MenuBuilder menu = new MenuBuilder(main);
		main.onCreateOptionsMenu(menu);
		assertEquals(5, menu.size());
		main.onOptionsItemSelected(menu.getItem(2));
		assertEquals(DkssActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void newsListPagesOnlyAfterAFullPage() throws Exception {
		Fragment news = start(MainActivity.class, null).getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		PullToRefreshListView ptr = (PullToRefreshListView) news.getView().findViewById(R.id.fragment_xwdt_lv);
		ListView list = ptr.getRefreshableView();
		// A page holds 10 rows, so the second pull-from-end brings the list to 20.
		waitFor(() -> rows(list) == 10);
		assertTrue(row(list, 1).contains("缴存基数调整通知"));
		pull(ptr, Mode.PULL_FROM_END);
		waitFor(() -> rows(list) == 20);
		pull(ptr, Mode.PULL_FROM_END);
		// The third page is empty. The backend answers with its no-more-news message, which
		// appears as a toast, the list keeps its 20 rows and the refresh indicator stops.
		waitFor(() -> toast().equals("暂时没有新的新闻信息"));
		assertEquals(20, rows(list));
		assertFalse(ptr.isRefreshing());

		// a second switch before the first is answered: only the last category is listed
		((RadioButton) news.getView().findViewById(R.id.fragment_xwdt_zcjd)).performClick();
		((RadioButton) news.getView().findViewById(R.id.fragment_xwdt_xwzx)).performClick();
		// After the three rows appear, the wait continues a further 300 ms. This gives a late
		// answer to the first click time to arrive, so the check below shows that only the last
		// category's items remain.
		long settled = System.currentTimeMillis() + 300;
		waitFor(() -> rows(list) == 3 && System.currentTimeMillis() > settled);
		assertTrue(row(list, 1).contains("公积金年度结息完成"));
		// Pulling from the start reloads the same category: the count stays at 3 and the refresh
		// ends.
		pull(ptr, Mode.PULL_FROM_START);
		waitFor(() -> rows(list) == 3 && !ptr.isRefreshing());
	}

	@Test
	public void newsLoadAfterAFailedLoadAndEndWithoutNetwork() throws Exception {
		// The first load fails with a network-error toast. Once the backend is up, a pull-from-end
		// must load the first 10 rows, not skip ahead to a later page.
		offline();
		MainActivity main = start(MainActivity.class, null);
		waitFor(() -> toast().equals("网络请求失败！"));
		FundBackend.start();
		PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.fragment_xwdt_lv);
		pull(ptr, Mode.PULL_FROM_END);
		waitFor(() -> rows(ptr.getRefreshableView()) == 10);

		// Removing the active network through Robolectric's shadow means the next pull must end
		// the refresh straight away; the assertion runs without waiting.
		Shadows.shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(ptr, Mode.PULL_FROM_START);
		assertFalse(ptr.isRefreshing());
	}

	@Test
	public void tappedNewsOpensItsDetail() {
		MainActivity main = start(MainActivity.class, null);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.fragment_xwdt_lv)).getRefreshableView();
		waitFor(() -> rows(list) == 10);
		click(list, 2);
		// The Intent from the tapped row is then started explicitly, so the detail screen gets
		// exactly what the list sent. The title and body must be shown, and the image arrives
		// asynchronously.
		Intent detail = next(main);
		assertEquals(XwdtmxActivity.class.getName(), detail.getComponent().getClassName());
		XwdtmxActivity screen = start(XwdtmxActivity.class, detail);
		String shown = texts(screen.getWindow().getDecorView());
		assertTrue(shown.contains("贷款利率调整公告"));
		assertTrue(shown.contains("五年以上公积金贷款年利率调整为3.1%"));
		ImageView image = (ImageView) screen.findViewById(R.id.image);
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void guideTabOpensTheGuideOfTheTappedRow() {
		MainActivity main = start(MainActivity.class, null);
		main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(1));
		main.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) main.findViewById(R.id.common_lv);
		int[] icons = { 0x7f0200dc, 0x7f0200fb, 0x7f0200d1 };
		for (int i = 0; i < 3; i++) {
			ImageView icon = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.icon);
			// Row i must show the drawable resource listed at the same index.
			assertEquals(icons[i], Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
			click(list, i);
			Intent guide = next(main);
			assertEquals(YwzxActivity.class.getName(), guide.getComponent().getClassName());
			// Rows 0, 1 and 2 send bussinesstype 10, 20 and 30, and the title they send is text
			// taken from the row itself.
			assertEquals(String.valueOf(10 * (i + 1)), guide.getStringExtra("bussinesstype"));
			assertTrue(row(list, i).contains(guide.getStringExtra("title")));
		}
	}
}
