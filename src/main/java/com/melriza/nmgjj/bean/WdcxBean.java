/*
 * Holds the choices offered by the service-point search: areas, point types and business types.
 * Each list holds id/name pairs, and every class here is Serializable so the whole set can be
 * passed in an Intent.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 网点查询条件：地区、网点类型、业务类型
 */
public class WdcxBean implements Serializable {
	/**
	 * A null list stays null; nothing here replaces it with an empty one.
	 */
	private List<AreaBean> areaList;
	private List<WebsiteType> websiteTypeList;
	private List<WebsiteBusType> websiteBusTypeList;

	public List<AreaBean> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<AreaBean> areaList) {
		this.areaList = areaList;
	}

	public List<WebsiteType> getWebsiteTypeList() {
		return websiteTypeList;
	}

	public void setWebsiteTypeList(List<WebsiteType> websiteTypeList) {
		this.websiteTypeList = websiteTypeList;
	}

	public List<WebsiteBusType> getWebsiteBusTypeList() {
		return websiteBusTypeList;
	}

	public void setWebsiteBusTypeList(List<WebsiteBusType> websiteBusTypeList) {
		this.websiteBusTypeList = websiteBusTypeList;
	}

	/**
	 * Holds one service-point type choice: its id and display name.
	 */
	public static class WebsiteType implements Serializable {
		private String typeId;
		private String typeName;

		public String getTypeId() {
			return typeId;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}
	}

	/**
	 * Holds one business-type choice: its id and display name.
	 */
	public static class WebsiteBusType implements Serializable {
		private String busTypeId;
		private String busTypeName;

		public String getBusTypeId() {
			return busTypeId;
		}

		public void setBusTypeId(String busTypeId) {
			this.busTypeId = busTypeId;
		}

		public String getBusTypeName() {
			return busTypeName;
		}

		public void setBusTypeName(String busTypeName) {
			this.busTypeName = busTypeName;
		}
	}
}
