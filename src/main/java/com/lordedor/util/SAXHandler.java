/*
 * SAX callback that fills the list the caller supplies: each city start tag adds one CityCode, all
 * other elements are ignored, and getdata returns that same list.
 */
package com.lordedor.util;

import com.lordedor.bean.CityCode;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads raw/city_code: one <city name="…" code="…"/> element a city, into the list it is given.
 */
public class SAXHandler extends DefaultHandler {
	private List<CityCode> data;

	public SAXHandler(List<CityCode> data) {
		this.data = data;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Both names are checked, so the tag is found whether or not the parser is
		// namespace-aware.
		if ("city".equals(localName) || "city".equals(qName)) {
			CityCode city = new CityCode();
			city.setName(attributes.getValue("name"));
			city.setCode(attributes.getValue("code"));
			data.add(city);
		}
	}

	public List<CityCode> getdata() {
		return data;
	}
}
