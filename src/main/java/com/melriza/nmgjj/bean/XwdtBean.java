/*
 * Holds one news item: its id, title, introduction and image URL, all as Strings; XwdtAdapter
 * shows the last three.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;

public class XwdtBean implements Serializable {
	private String titleId;
	private String title;
	private String introduction;
	private String imgUrl;

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
