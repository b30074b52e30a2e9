/*
 * Holds two public double fields that are read and written directly, both starting at 0.0.
 */
package com.lordedor.clockphonelady.ultimate.domain.clock;

/**
 * A point given by its x and y: the centre of a CircleBean.
 */
public class PointBean {
	public double x;
	public double y;
}
