/*
 * Holds an area's id and display name, and is Serializable so it can travel in Intents and
 * Bundles.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
