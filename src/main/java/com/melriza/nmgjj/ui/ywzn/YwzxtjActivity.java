/*
 * Collects one free-text condition for a consult item and forwards it. onCreate reads the item id,
 * item name, condition label and optional title id from the starting intent. The query button
 * passes them on, with the trimmed condition, to YwzxydActivity, which runs the lookup.
 */
package com.melriza.nmgjj.ui.ywzn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.nmgjj.R;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;

/**
 * 业务资讯条件查询: 输入查询条件后跳转到详情页面
 */
public class YwzxtjActivity extends BaseActivity implements Constant {
	public static final String TAG = "YwzxtjActivity";
	private EditText et_condition;
	private String consultitemid, consultitem, conditionTitle, titleid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywzxtj);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		consultitemid = intent.getStringExtra("consultitemid");
		consultitem = intent.getStringExtra("consultitem");
		conditionTitle = intent.getStringExtra("conditionTitle");
		// Null when the caller sent no titleid; it is forwarded unchanged, and the detail screen
		// turns null into an empty parameter.
		titleid = intent.getStringExtra("titleid");// 可能为空
		getSupportActionBar().setTitle(consultitem);
		((TextView) findViewById(R.id.condition_title)).setText(conditionTitle);
		et_condition = (EditText) findViewById(R.id.condition);
		Button btn_query = (Button) findViewById(R.id.btn_query);
		btn_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means input of only spaces counts as empty, and " 2 " is sent on as
				// "2".
				String condition = et_condition.getText().toString().trim();
				if (condition.length() == 0) {
					Toast.makeText(YwzxtjActivity.this, "请输入" + conditionTitle,
							Toast.LENGTH_SHORT).show();
					// Returning here starts no activity, so the screen stays put until a condition
					// is typed.
					return;
				}
				Intent intent1 = new Intent(YwzxtjActivity.this,
						YwzxydActivity.class);
				intent1.putExtra("consultitemid", consultitemid);
				intent1.putExtra("consultitem", consultitem);
				intent1.putExtra("titleid", titleid);
				intent1.putExtra("condition", condition);// 查询条件
				startActivity(intent1);
				// Slide animation for the new screen; it has to follow startActivity to apply to
				// that transition.
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
	}
}
