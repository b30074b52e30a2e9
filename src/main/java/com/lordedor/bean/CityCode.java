/*
 * Holds one city's name and code as plain strings, and both stay null until their setters run.
 */
package com.lordedor.bean;

/**
 * One city of raw/city_code: its name and its weather code.
 */
public class CityCode {

	private String name;
	private String code;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
