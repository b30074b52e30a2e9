/*
 * Holds a circle as a radius and a PointBean centre.
 */
package com.lordedor.clockphonelady.ultimate.domain.clock;

public class CircleBean {
	
	/**
	 * 半径
	 */
	private double r;
	/**
	 * 圆心
	 */
	private PointBean cc;
		
	public void setR(double radius) {
		this.r = radius;
	}
	public void setCC(PointBean centerOfCir) {
		this.cc = centerOfCir;
	}
	public double getR() {
		return r;
	}
	public PointBean getCC() {
		return cc;
	}
}
