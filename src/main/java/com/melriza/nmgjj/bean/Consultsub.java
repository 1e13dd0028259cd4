/*
 * Holds one consultation sub-item's title and id as plain Serializable strings.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;

public class Consultsub implements Serializable {
	private String title;
	private String titleid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleid() {
		return titleid;
	}

	public void setTitleid(String titleid) {
		this.titleid = titleid;
	}
}
