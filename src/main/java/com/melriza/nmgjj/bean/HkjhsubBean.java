/*
 * Holds one title/info pair shown inside a repayment-plan row.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;

public class HkjhsubBean implements Serializable {
	private String title;
	private String info;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
