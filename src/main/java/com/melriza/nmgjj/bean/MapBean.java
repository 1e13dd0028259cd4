/*
 * Holds a map position as x and y strings together with an image URL; MapActivity_1 shows the same
 * three values from Intent extras.
 */
package com.melriza.nmgjj.bean;

import java.io.Serializable;

public class MapBean implements Serializable {
	private String x;
	private String y;
	private String img;

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
