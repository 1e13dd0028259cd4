/*
 * Shows a loan trial result from the Intent extras: amount, term in years, rate in percent and the
 * repayment type. The button forwards every extra unchanged to the repayment-plan screen.
 */
package com.melriza.nmgjj.ui.bmfw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;

/**
 * 贷款试算结果: 显示输入的金额、期限、利率和还款方式
 */
public class DkssresultActivity extends BaseActivity implements Constant {
	public static final String TAG = "DkssresultActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dkss_result);
		// Hides the icon and shows the up arrow, which BaseActivity handles by finishing.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("试算结果");
		Intent intent = getIntent();
		((TextView) findViewById(R.id.amount)).setText(intent
				.getStringExtra("surplusLoanAmount"));
		((TextView) findViewById(R.id.duration)).setText(intent
				.getStringExtra("loanDuration") + "年");
		((TextView) findViewById(R.id.rate)).setText(intent
				.getStringExtra("surplusLoanInterestRate") + "%");
		// 10 等额本息, 20 等额本金; 未选择时为空
		String repaymentType = intent.getStringExtra("repaymentType");
		((TextView) findViewById(R.id.repayment_type)).setText("10"
				.equals(repaymentType) ? "等额本息" : "20".equals(repaymentType) ? "等额本金" : "");
		Button btn_hkjh = (Button) findViewById(R.id.btn_hkjh);
		btn_hkjh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(DkssresultActivity.this,
						DksshkjhActivity.class);
				// Copies every extra from the incoming Intent, so DksshkjhActivity reads the same
				// keys.
				intent1.putExtras(getIntent());
				startActivity(intent1);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
	}
}
