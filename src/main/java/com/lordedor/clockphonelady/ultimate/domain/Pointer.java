/*
 * Holds an immutable pair of float coordinates: there are no setters, so a moved point needs a new
 * instance.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * A point of a chart: the centre of a day's or a month's circle, or where a touch landed.
 */
public class Pointer {

	private float x;
	private float y;

	public Pointer(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	@Override
	public String toString() {
		// Prints as Pointer(x,y) with Java's float formatting, which is handy in logs.
		return "Pointer(" + x + "," + y + ")";
	}
}
