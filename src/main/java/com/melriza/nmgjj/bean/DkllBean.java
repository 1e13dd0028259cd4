/*
 * Holds a loan-rate entry's date, num and rate, all as unparsed Strings in a Serializable bean.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;

public class DkllBean implements Serializable {
	private String date;
	private String num;
	private String rate;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
