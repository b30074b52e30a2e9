/*
 * Parses an XML raw resource into a list of CityCode objects with a SAX parser, passing element
 * events to a SAXHandler built around that list.
 */
package com.lordedor.util;

import android.content.Context;

import com.lordedor.bean.CityCode;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class XmlUtils {
	/**
	 * 此方法用于解析xml资源文件中的内容
	 * 
	 * @param context
	 * @param source
	 *            要解析的xml文件
	 * @return 解析好的数据
	 */
	public static List<CityCode> parserXML(Context context, int source) {
		List<CityCode> list = new ArrayList<CityCode>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXHandler saxHandler = new SAXHandler(list);
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			// 设置处理器
			xmlReader.setContentHandler(saxHandler);
			// The resource is read as a byte stream, with UTF-8 set explicitly as its encoding.
			InputSource input=new InputSource(context.getResources().openRawResource(source));
			input.setEncoding("utf-8");
			xmlReader.parse(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parse errors are only printed, and the handler's data is returned either way.
		return saxHandler.getdata();
	}
}
