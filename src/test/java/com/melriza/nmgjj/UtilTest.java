/*
 * Checks the loan-progress timeline adapter and ContentAdapter by inflating rows straight from the
 * application context, with no activity. It then calls the small utilities directly: the countdown
 * button, the watcher that strips Chinese characters, the string and number helpers, and the
 * charset detection and conversion helpers. Drawables are identified through Robolectric's record
 * of the resource id they were created from.
 */
package com.melriza.nmgjj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melriza.nmgjj.adapter.ContentAdapter;
import com.melriza.nmgjj.adapter.DkjdcxAdapter;
import com.melriza.nmgjj.bean.ContentBean;
import com.melriza.nmgjj.bean.DkjdcxBean;
import com.melriza.nmgjj.bean.ResultBean;
import com.melriza.nmgjj.common.TimeCount;
import com.melriza.nmgjj.util.ChineseTextWatcher;
import com.melriza.nmgjj.util.EncodingUtil;
import com.melriza.nmgjj.util.NumberHelper;
import com.melriza.nmgjj.util.StringUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Progress timeline, utilities, and ContentAdapter's markers. */
public class UtilTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A Drawable does not expose its source resource, so Robolectric's shadow is asked for the id
	 * it was inflated from.
	 */
	private static int resId(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void timelineDrawsStepsDoneCurrentAndPending() {
		List<DkjdcxBean> steps = new ArrayList<DkjdcxBean>();
		for (String id : new String[] { "1", "2", "3" }) {
			DkjdcxBean step = new DkjdcxBean();
			step.setApprflagID(id);
			step.setApprflagMSG("步骤" + id);
			step.setApprflagDate("2014-07-0" + id);
			steps.add(step);
		}
		ListView list = new ListView(context);
		// Three steps with ids 1 to 3, and step "2" given as the current one.
		list.setAdapter(new DkjdcxAdapter(context, steps, "2"));
		int blue = context.getResources().getColor(R.color.main_bg_blue);
		int grey = context.getResources().getColor(R.color.main_divider_color);
		// Expected per row: the first two rows (done and current) get the dark icon and
		// background, the third the light pair. The upper line is blue down to the current row,
		// while the lower line is blue only for the row before it, so row 2's lower line is
		// already grey.
		int[][] expected = { // icon, background, upper line, lower line
				{ R.drawable.icon_jd_dh, R.drawable.icon_jd_l, blue, blue },
				{ R.drawable.icon_jd_dh, R.drawable.icon_jd_l, blue, grey },
				{ R.drawable.icon_jd_dh_h, R.drawable.icon_jd_h, grey, grey } };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertTrue(texts(row).contains("步骤" + (i + 1)));
			assertEquals(expected[i][0], resId(((ImageView) row.findViewById(R.id.icon)).getDrawable()));
			assertEquals(expected[i][1], resId(row.findViewById(R.id.layout).getBackground()));
			assertEquals(expected[i][2], ((ColorDrawable) row.findViewById(R.id.line_up).getBackground()).getColor());
			assertEquals(expected[i][3], ((ColorDrawable) row.findViewById(R.id.line_down).getBackground()).getColor());
			// The first row hides its upper line and the last row hides its lower line, so the
			// timeline has no loose ends.
			assertEquals(i == 0 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.line_up).getVisibility());
			assertEquals(i == 2 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.line_down).getVisibility());
		}
	}

	@Test
	public void contentAdapterPlacesEachMarkerWhereverItStands() {
		List<ContentBean> content = new ArrayList<ContentBean>();
		// The marked entries are listed in the order map, time, tel, but the checks expect tel in
		// info2, time in info3 and the address in info4. Each view is chosen by its marker, the
		// marker is stripped from the text, and each gets its own right-hand icon.
		for (String info : new String[] { "青城区管理部", "map://新华大街63号", "time://8:30-17:00", "tel://0471-1234567" }) {
			ContentBean bean = new ContentBean();
			bean.setTitle("项");
			bean.setInfo(info);
			content.add(bean);
		}
		ResultBean branch = new ResultBean();
		branch.setContent(content);
		List<ResultBean> branches = new ArrayList<ResultBean>();
		branches.add(branch);
		ListView list = new ListView(context);
		View row = new ContentAdapter(context, branches).getView(0, null, list);
		int[] ids = { R.id.info2, R.id.info3, R.id.info4 };
		String[] texts = { "0471-1234567", "8:30-17:00", "新华大街63号" };
		int[] icons = { R.drawable.icon_phone, R.drawable.icon_time, R.drawable.icon_add };
		for (int i = 0; i < 3; i++) {
			TextView info = (TextView) row.findViewById(ids[i]);
			assertEquals(texts[i], info.getText().toString());
			assertEquals(icons[i], resId(info.getCompoundDrawables()[2]));
		}
		// Only the phone entry's row is checked for a tap handler.
		assertTrue(row.findViewById(R.id.rlayout_tel).hasOnClickListeners());
	}

	@Test
	public void utilitiesGiveTheirDocumentedResults() throws Exception {
		Button button = new Button(context);
		TimeCount count = new TimeCount(60000, 1000, button);
		// 59500 ms shows as "59s", so the remaining time is cut down to whole seconds rather than
		// rounded up. The button stays disabled until onFinish relabels it and turns it back on.
		count.onTick(59500);
		assertEquals("59s", button.getText().toString());
		assertFalse(button.isEnabled());
		count.onFinish();
		assertEquals("重发", button.getText().toString());
		assertTrue(button.isEnabled());

		EditText field = new EditText(context);
		field.addTextChangedListener(new ChineseTextWatcher(context));
		// The watcher drops Chinese characters whether they are set, appended or inserted
		// mid-text, and keeps Latin ones.
		field.setText("ab中文");
		assertEquals("ab", field.getText().toString());
		field.append("c");
		assertEquals("abc", field.getText().toString());
		field.getText().insert(1, "中");
		assertEquals("abc", field.getText().toString());

		// Splits on '#', gives the index of an element in the split (c is index 2), joins with no
		// separator, and lowercases ASCII letters while leaving Chinese untouched.
		assertArrayEquals(new String[] { "a", "b", "c" }, StringUtil.strToSubArray("a#b#c"));
		assertEquals(2, StringUtil.sIndexofss("a#b#c", "c"));
		assertEquals("ab", StringUtil.toLongStr(new String[] { "a", "b" }));
		assertEquals("abc中", StringUtil.upToLowChar("AbC中"));
		assertTrue(StringUtil.isCN("中"));
		assertFalse(StringUtil.isCN("a"));
		// Single digits get a leading zero, while two-digit numbers pass through as they are.
		assertEquals("05", NumberHelper.LeftPad_Tow_Zero(5));
		assertEquals("12", NumberHelper.LeftPad_Tow_Zero(12));

		File text = File.createTempFile("text", ".txt");
		Files.write(text.toPath(), "住房公积金管理中心办事指南，缴存、提取与贷款业务说明。".getBytes("UTF-8"));
		// Detection reads the file through its URL. A missing file yields null rather than an
		// exception.
		assertEquals("UTF-8", EncodingUtil.checkEncoding(text.toURI().toURL()));
		Files.write(text.toPath(), "plain text".getBytes("US-ASCII"));
		assertEquals("US-ASCII", EncodingUtil.checkEncoding(text.toURI().toURL()));
		assertNull(EncodingUtil.checkEncoding(new File(text.getPath() + ".gone").toURI().toURL()));
		// UTF-8 bytes wrongly decoded as ISO-8859-1 are turned back into bytes and decoded as
		// UTF-8, which recovers "中".
		assertEquals("中", EncodingUtil.encod(new String("中".getBytes("UTF-8"), "ISO-8859-1"), "ISO-8859-1", "UTF-8"));
	}
}
