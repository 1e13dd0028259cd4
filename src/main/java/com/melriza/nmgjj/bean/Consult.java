/*
 * Holds one consultation item: its id, its text, guide and condition-title strings, and its list
 * of sub-items. It is Serializable so the whole tree can be passed between screens.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;
import java.util.List;

public class Consult implements Serializable {
	private String guide;
	private String consultitemid;
	private String consultitem;
	private String conditionTitle;
	/**
	 * Nested sub-items, each a Consultsub; a null field stays null.
	 */
	private List<Consultsub> consultsubitem;

	public String getGuide() {
		return guide;
	}

	public void setGuide(String guide) {
		this.guide = guide;
	}

	public String getConsultitemid() {
		return consultitemid;
	}

	public void setConsultitemid(String consultitemid) {
		this.consultitemid = consultitemid;
	}

	public String getConsultitem() {
		return consultitem;
	}

	public void setConsultitem(String consultitem) {
		this.consultitem = consultitem;
	}

	public String getConditionTitle() {
		return conditionTitle;
	}

	public void setConditionTitle(String conditionTitle) {
		this.conditionTitle = conditionTitle;
	}

	public List<Consultsub> getConsultsubitem() {
		return consultsubitem;
	}

	public void setConsultsubitem(List<Consultsub> consultsubitem) {
		this.consultsubitem = consultsubitem;
	}
}
