/*
 * Holds one repayment period as a list of title/info sub-items; DksshkjhAdapter renders one row
 * from it.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 还款计划的一期
 */
public class HkjhBean implements Serializable {
	private List<HkjhsubBean> hkjhsub;

	public List<HkjhsubBean> getHkjhsub() {
		return hkjhsub;
	}

	public void setHkjhsub(List<HkjhsubBean> hkjhsub) {
		this.hkjhsub = hkjhsub;
	}
}
