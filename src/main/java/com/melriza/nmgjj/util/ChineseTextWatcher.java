package com.melriza.nmgjj.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

public class ChineseTextWatcher implements TextWatcher {
	Context context;
	List<Integer> list;
	
	
	public ChineseTextWatcher(Context context){
		this.context = context;
		this.list = new ArrayList<Integer>();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	    list = new ArrayList<Integer>();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		for(int i=start;i<start+count;i++){
			if(StringUtil.isCN(s.charAt(i)+"")){
				list.add(i);
			}
		}
	}

	
	@Override
	public void afterTextChanged(Editable s) {
		if((0!=list.size())&&(0!=s.length())){
			// Each Chinese character goes where it was typed, last first so the earlier positions
			// hold. The deletes call this watcher again, which replaces list.
			List<Integer> typed = list;
			for (int i = typed.size() - 1; i >= 0; i--) {
				s.delete(typed.get(i), typed.get(i) + 1);
			}
		}
	}
}
