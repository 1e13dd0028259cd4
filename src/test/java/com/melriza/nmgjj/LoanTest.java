/*
 * Tests for the loan calculator screen, its result screen, the repayment plan list and the
 * rate-table adapter. The calculator tests type into DkssActivity and look at the Intent it
 * starts. The result and plan tests build that Intent themselves, using the same string extras the
 * calculator sends, so each screen is checked on its own. The rate-table test builds the adapter's
 * list of maps by hand and binds rows directly.
 */
package com.melriza.nmgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.melriza.nmgjj.adapter.DkllAdapter;
import com.melriza.nmgjj.bean.DkllBean;
import com.melriza.nmgjj.ui.bmfw.DksshkjhActivity;
import com.melriza.nmgjj.ui.bmfw.DkssActivity;
import com.melriza.nmgjj.ui.bmfw.DkssresultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Calculator, result, repayment plan, rate table. */
public class LoanTest extends AppTest {

	/**
	 * The screen fills the rate field only after it has started, so this waits for the default 3.1
	 * to appear. Without the wait, a late fill could overwrite the rate that calculate types.
	 */
	private static DkssActivity calculator() {
		DkssActivity screen = start(DkssActivity.class, null);
		EditText rate = (EditText) screen.findViewById(R.id.et_gjjdkll);
		waitFor(() -> rate.getText().toString().equals("3.1"));
		return screen;
	}

	/**
	 * Sets the amount, then the rate, then presses calculate. The tests treat a null result as the
	 * input having been refused and no screen having been opened.
	 */
	private static Intent calculate(DkssActivity screen, String amount, String rate) {
		((EditText) screen.findViewById(R.id.et_gjjdkje)).setText(amount);
		((EditText) screen.findViewById(R.id.et_gjjdkll)).setText(rate);
		screen.findViewById(R.id.btn_dkss_js).performClick();
		return next(screen);
	}

	@Test
	public void calculatorFillsTheRateAndSendsGoodInput() {
		DkssActivity screen = calculator();
		Spinner term = (Spinner) screen.findViewById(R.id.sp_dknx);
		// Position 3 is sent as loanDuration "5" and refills the rate with 2.6. Position 18 is the
		// default term, which goes with 3.1.
		term.setSelection(3);
		EditText rate = (EditText) screen.findViewById(R.id.et_gjjdkll);
		waitFor(() -> rate.getText().toString().equals("2.6"));
		// This radio button is sent as repaymentType "20". The result test shows that "10" is
		// displayed as 等额本息.
		screen.findViewById(R.id.rb_hkfs_debj).performClick();
		// The amount is entered in units of ten thousand: 1.5 is sent as 15000.0. ".5" is sent
		// normalised as "0.5". The commercial rate of 4.75 comes from the chosen term, not from
		// anything typed.
		Intent result = calculate(screen, "1.5", ".5");
		assertEquals(DkssresultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("15000.0", result.getStringExtra("surplusLoanAmount"));
		assertEquals("5", result.getStringExtra("loanDuration"));
		assertEquals("0.5", result.getStringExtra("surplusLoanInterestRate"));
		assertEquals("4.75", result.getStringExtra("commercialLoanInterestRate"));
		assertEquals("20", result.getStringExtra("repaymentType"));

		// Reset clears the amount at once, but the term and rate return to position 18 and 3.1
		// only later, hence the wait.
		screen.findViewById(R.id.btn_dkss_reset).performClick();
		assertEquals("", ((EditText) screen.findViewById(R.id.et_gjjdkje)).getText().toString());
		waitFor(() -> term.getSelectedItemPosition() == 18 && rate.getText().toString().equals("3.1"));
	}

	@Test
	public void calculatorChecksAmountThenRate() {
		DkssActivity screen = calculator();
		// Each row holds an amount, a rate and the expected toast. The first row has a valid rate
		// but no amount and still gets the amount message. The bad-amount rows leave the rate
		// empty, so the amount must be checked before the rate is read. "0.5" fails because the
		// minimum is 1 (ten thousand).
		String[][] cases = { { "", "3.1", "请输入公积金贷款金额！" }, { ".", "", "请正确输入公积金贷款金额！" },
				{ "0", "", "公积金贷款金额不能为0！" }, { "0.5", "", "公积金贷款金额不能小于1万！" },
				{ "1", "", "请输入公积金贷款利率！" }, { "1", ".", "请正确输入公积金贷款利率！" },
				{ "1", "100.5", "公积金贷款利率不能大于100！" }, { "1", "0", "公积金贷款利率不能为0！" } };
		for (String[] c : cases) {
			// The same screen is reused for every case, so none of the clicks may open the next
			// screen.
			assertNull(calculate(screen, c[0], c[1]));
			assertEquals(c[2], toast());
		}
	}

	@Test
	public void resultShowsTheInputAndOpensThePlan() {
		// A duration of "20" must show as 20年, a rate of "3.1" as 3.1%, and type "10" as 等额本息.
		Intent input = new Intent().putExtra("surplusLoanAmount", "150000.0").putExtra("loanDuration", "20")
				.putExtra("surplusLoanInterestRate", "3.1").putExtra("commercialLoanInterestRate", "4.9")
				.putExtra("repaymentType", "10").putExtra("commercialLoanAmount", "0");
		DkssresultActivity screen = start(DkssresultActivity.class, input);
		String shown = texts(screen.findViewById(android.R.id.content));
		for (String s : new String[] { "150000.0", "20年", "3.1%", "等额本息" }) {
			assertTrue(s, shown.contains(s));
		}
		// The plan button forwards the amount and repayment type unchanged.
		screen.findViewById(R.id.btn_hkjh).performClick();
		Intent plan = next(screen);
		assertEquals(DksshkjhActivity.class.getName(), plan.getComponent().getClassName());
		assertEquals("150000.0", plan.getStringExtra("surplusLoanAmount"));
		assertEquals("10", plan.getStringExtra("repaymentType"));
	}

	/**
	 * 100000 over 2 years gives 24 monthly periods. The adapter is set only once the plan data has
	 * arrived, so this waits for it.
	 */
	private static ListView plan(String repaymentType) {
		Intent input = new Intent().putExtra("surplusLoanAmount", "100000.0").putExtra("loanDuration", "2")
				.putExtra("surplusLoanInterestRate", "3.1").putExtra("repaymentType", repaymentType);
		ListView list = (ListView) start(DksshkjhActivity.class, input).findViewById(R.id.lv_hkjh_list);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void planHasOnePeriodPerMonthForEitherRepaymentType() {
		ListView equal = plan("10");
		assertEquals(24, equal.getAdapter().getCount());
		// With a monthly rate r = 3.1%/12 ≈ 0.0025833, the equal payment P·r·(1+r)^24/((1+r)^24−1)
		// comes to about 4302.55. The last row must show a remaining balance of 0.00.
		assertTrue(row(equal, 0).contains("4302.55"));
		assertTrue(row(equal, 23).contains("0.00"));
		ListView principal = plan("20");
		assertEquals(24, principal.getAdapter().getCount());
		// For equal principal, 100000/24 = 4166.67 is repaid each month. The first month's
		// interest is 100000 × 0.031/12 = 258.33.
		assertTrue(row(principal, 0).contains("4166.67"));
		assertTrue(row(principal, 0).contains("258.33"));
	}

	@Test
	public void rateTableHasASubRowPerRate() {
		List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
		for (String type : new String[] { "公积金贷款", "商业贷款" }) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", type);
			// Each type's second rate is derived from the length of its name. "公积金贷款" has 5
			// characters, giving 5.1; "商业贷款" has 4, giving 4.1.
			map.put("data", new ArrayList<DkllBean>(Arrays.asList(rate("五年以下", "2.6"), rate("五年以上", type.length() + ".1"))));
			types.add(map);
		}
		((List<DkllBean>) types.get(1).get("data")).add(rate("十年以上", "4.9"));
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		list.setAdapter(new DkllAdapter(list.getContext(), types));
		// There is one row per loan type, not per rate. The second type carries three rates, the
		// first only two.
		assertEquals(2, list.getAdapter().getCount());
		String second = row(list, 1);
		assertTrue(second.contains("商业贷款") && second.contains("五年以下") && second.contains("4.1"));
		// a recycled row fits the number of rates of the type bound to it
		android.view.View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		// The row built for position 0 has two rate lines. Reusing it for position 1 must grow it
		// to three, and reusing that view for position 0 must shrink it back.
		assertTrue(texts(recycled).contains("十年以上"));
		assertFalse(texts(list.getAdapter().getView(0, recycled, list)).contains("十年以上"));
	}

	/**
	 * Builds one table entry. The date is the term label, num is fixed at "12", and only the rate
	 * varies.
	 */
	private static DkllBean rate(String date, String rate) {
		DkllBean bean = new DkllBean();
		bean.setDate(date);
		bean.setNum("12");
		bean.setRate(rate);
		return bean;
	}
}
