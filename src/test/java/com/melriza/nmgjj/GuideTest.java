/*
 * Walks the guide screens against FundBackend. A consult list for a business type opens either a
 * sub-item list or a condition screen for each row, and both lead to YwzxydActivity. The two guide
 * menus list seven types, and tapping one opens the consult list. Each step starts the next screen
 * from the intent the previous one recorded.
 */
package com.melriza.nmgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melriza.nmgjj.ui.bmfw.BsznActivity;
import com.melriza.nmgjj.ui.bmfw.YwznActivity;
import com.melriza.nmgjj.ui.ywzn.YwzxActivity;
import com.melriza.nmgjj.ui.ywzn.YwzxsubActivity;
import com.melriza.nmgjj.ui.ywzn.YwzxtjActivity;
import com.melriza.nmgjj.ui.ywzn.YwzxydActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Consult list, sub-items, condition query, guide detail, 办事指南, 业务指南. */
public class GuideTest extends AppTest {

	/** Opens the consult list of 缴存 (type 10) and taps a row; gives the started intent. */
	private static Intent consult(int position) {
		// Type "10" rows behave differently by position: 0 opens the sub-item list, 1 the
		// condition query with titleid "01", and 2 a sub-item list that comes back empty.
		Intent intent = new Intent().putExtra("bussinesstype", "10").putExtra("title", "公积金业务指南");
		YwzxActivity screen = start(YwzxActivity.class, intent);
		ListView list = (ListView) screen.findViewById(R.id.lv_ywzx_list);
		waitFor(() -> list.getAdapter() != null);
		click(list, position);
		return next(screen);
	}

	@Test
	public void consultListOpensByGuide() {
		YwzxActivity screen = start(YwzxActivity.class,
				new Intent().putExtra("bussinesstype", "20").putExtra("title", "提取业务指南"));
		ListView list = (ListView) screen.findViewById(R.id.lv_ywzx_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(row(list, 0).contains("购房提取"));
		// A tap while the refresh started by the pull is running still opens the first row.
		pullDown(list);
		click(list, 0);
		assertEquals(YwzxsubActivity.class.getName(), next(screen).getComponent().getClassName());
		assertEquals(YwzxsubActivity.class.getName(), consult(0).getComponent().getClassName());
		Intent query = consult(1);
		assertEquals(YwzxtjActivity.class.getName(), query.getComponent().getClassName());
		assertEquals("01", query.getStringExtra("titleid"));
	}

	@Test
	public void subItemsOpenTheirDetailAndAnEmptyListSaysSo() {
		YwzxsubActivity screen = start(YwzxsubActivity.class, consult(0));
		ListView list = (ListView) screen.findViewById(R.id.lv_ywzxsub_list);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(row(list, 1).contains("所需材料"));
		click(list, 1);
		Intent detail = next(screen);
		assertEquals(YwzxydActivity.class.getName(), detail.getComponent().getClassName());
		// The sub-item's titleid "02" and the consult item's id "1001" reach the detail screen
		// together.
		assertEquals("02", detail.getStringExtra("titleid"));
		assertEquals("1001", detail.getStringExtra("consultitemid"));

		start(YwzxsubActivity.class, consult(2));
		// The empty sub-item list reports itself with a toast instead of rows.
		assertEquals("未找到符合的数据", toast());
	}

	@Test
	public void conditionQueryRefusesAnEmptyCondition() {
		YwzxtjActivity screen = start(YwzxtjActivity.class, consult(1));
		assertTrue(texts(screen.findViewById(android.R.id.content)).contains("请输入单位类别"));
		screen.findViewById(R.id.btn_query).performClick();
		assertTrue(toast().startsWith("请输入"));
		// The empty click shows a toast and starts nothing.
		assertNull(next(screen));
		((EditText) screen.findViewById(R.id.condition)).setText(" 2 ");
		screen.findViewById(R.id.btn_query).performClick();
		Intent detail = next(screen);
		assertEquals(YwzxydActivity.class.getName(), detail.getComponent().getClassName());
		// The surrounding spaces are trimmed, and the item id of row 1 is carried through.
		assertEquals("2", detail.getStringExtra("condition"));
		assertEquals("1002", detail.getStringExtra("consultitemid"));
	}

	@Test
	public void guideDetailShowsTheTextOrTheServersMessage() {
		Intent intent = new Intent().putExtra("consultitemid", "1002").putExtra("consultitem", "缴存比例查询")
				.putExtra("titleid", "01");
		// Condition "2" returns content text; "9" returns a recode other than "000000", whose msg
		// is shown as a toast.
		TextView content = (TextView) start(YwzxydActivity.class, new Intent(intent).putExtra("condition", "2"))
				.findViewById(R.id.content);
		waitFor(() -> content.getText().toString().contains("企业缴存比例"));
		start(YwzxydActivity.class, new Intent(intent).putExtra("condition", "9"));
		waitFor(() -> toast().equals("未找到符合的数据"));
	}

	@Test
	public void bsznListsSevenTypesAndOpensTheTapped() {
		BsznActivity screen = start(BsznActivity.class, null);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_xwdt)).getRefreshableView();
		// Seven data rows, not counting the pull-to-refresh header.
		assertEquals(7, rows(list));
		click(list, 5);
		Intent consult = next(screen);
		assertEquals(YwzxActivity.class.getName(), consult.getComponent().getClassName());
		assertEquals("05", consult.getStringExtra("bussinesstype"));
		assertEquals("提前还款业务", consult.getStringExtra("title"));
	}

	@Test
	public void ywznListsSevenRowsWithIconsAndOpensTheTapped() {
		YwznActivity screen = start(YwznActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.common_lv);
		assertEquals(7, list.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			// Every one of the seven rows must carry an icon drawable.
			android.widget.ImageView icon = (android.widget.ImageView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.icon);
			assertTrue(icon.getDrawable() != null);
		}
		click(list, 6);
		// The last row opens the consult list for business type "60".
		assertEquals("60", next(screen).getStringExtra("bussinesstype"));
	}
}
