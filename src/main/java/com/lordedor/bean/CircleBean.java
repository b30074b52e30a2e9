/*
 * Holds a circle as a radius and a centre point, in mutable fields set without any checks.
 */
package com.lordedor.bean;

/**
 * 圆对象
 * */
public class CircleBean {
	private double r; // 圆半径
	private PointBean c; // 圆心

	public void setR(double r) {
		this.r = r;
	}

	public void setCC(PointBean c) {
		this.c = c;
	}

	public double getR() {
		return r;
	}

	public PointBean getCC() {
		return c;
	}

}
