/*
 * Holds the fields of one loan-approval progress entry: flag id, message and date. All are kept as
 * Strings without parsing, in a Serializable bean.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;

public class DkjdcxBean implements Serializable {
	private String apprflagID;
	private String apprflagMSG;
	private String apprflagDate;

	public String getApprflagID() {
		return apprflagID;
	}

	public void setApprflagID(String apprflagID) {
		this.apprflagID = apprflagID;
	}

	public String getApprflagMSG() {
		return apprflagMSG;
	}

	public void setApprflagMSG(String apprflagMSG) {
		this.apprflagMSG = apprflagMSG;
	}

	public String getApprflagDate() {
		return apprflagDate;
	}

	public void setApprflagDate(String apprflagDate) {
		this.apprflagDate = apprflagDate;
	}
}
