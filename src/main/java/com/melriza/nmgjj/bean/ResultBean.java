/*
 * Groups one service point's data: content for its detail rows, list for its list rows, and map
 * for location data. ArealistAdapter requires list to have at least one item, whose info is the
 * point's name.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个网点：content 为详情行，list 为列表行（第一项 info 为网点名），map 为地图信息
 */
public class ResultBean implements Serializable {
	private List<ContentBean> content;
	private List<ListBean> list;
	private NewMapBean map;

	public List<ContentBean> getContent() {
		return content;
	}

	public void setContent(List<ContentBean> content) {
		this.content = content;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public NewMapBean getMap() {
		return map;
	}

	public void setMap(NewMapBean map) {
		this.map = map;
	}
}
