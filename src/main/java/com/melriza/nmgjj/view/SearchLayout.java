/*
 * Compound view that inflates a keyword field and a search button into itself. Callers attach a
 * click handler through setClickListener and read the trimmed keyword inside it.
 */
package com.melriza.nmgjj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melriza.nmgjj.R;

/**
 * 搜索栏：关键字输入框 + 搜索按钮
 */
public class SearchLayout extends LinearLayout {

	private EditText et_keyword;
	private Button btn_search;

	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes the inflated views children of this layout, so the findViewById
		// calls below find them.
		LayoutInflater.from(context).inflate(R.layout.search_layout, this, true);
		et_keyword = (EditText) findViewById(R.id.search_keyword);
		btn_search = (Button) findViewById(R.id.search_button);
	}

	public void setClickListener(View.OnClickListener l) {
		btn_search.setOnClickListener(l);
	}

	public String getKeyWord() {
		// Gives "" when nothing or only spaces were typed.
		return et_keyword.getText().toString().trim();
	}
}
