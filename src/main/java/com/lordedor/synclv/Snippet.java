/*
 * Turns an XML response string into a list of TModel records using an XmlPullParser. Each method
 * walks the events once. A start tag matching the record tag (item or yeedao, compared ignoring
 * case) opens a fresh Hashtable, and each accepted text event is stored under the name of the tag
 * last seen. The matching end tag then copies chosen keys into a new TModel, which is appended to
 * the result. The methods differ only in their record tag, the keys they read and how strictly
 * they filter text. No method catches exceptions, so a parse failure or a bad number reaches the
 * caller and the partly built list is lost.
 */
package com.lordedor.synclv;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Snippet {

	
	
	
	
	    /**
	     * Reads item records, mapping the title, litpic, description and aid children onto title,
	     * url, sub and id. A record lacking one of these children gets null in that field, because
	     * Hashtable.get returns null for an absent key. Input with no item element gives an empty
	     * list.
	     */
	    public static List<TModel> getTimeList(String xml) throws Exception {
	        final String NODE_NAME = "item";
	        List<TModel> itemList = new ArrayList<TModel>();
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        // With namespace processing on, getName returns the local name, so a prefixed tag such
	        // as a:item still matches the record tag.
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp = factory.newPullParser();
	        InputStream is = new ByteArrayInputStream(xml.getBytes());
	        xpp.setInput(is, "UTF-8");
	        int eventType = xpp.getEventType();
	        String key = null;
	        String value = null;
	        Hashtable<String, String> tagHash = null;

	        while (eventType != XmlPullParser.END_DOCUMENT) {
	            if (eventType == XmlPullParser.START_TAG) {
	                // key holds the last tag name seen, whether opening or closing, and any text
	                // that follows is stored under it; for example <title>Foo</title> stores
	                // title=Foo.
	                key = xpp.getName();

	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    // Starting a record replaces the previous map, so values never carry from
	                    // one item to the next; a nested item tag would also start a new map.
	                    tagHash = new Hashtable<String, String>();
	                }

	            }
	            if (eventType == XmlPullParser.END_TAG) {
	                key = xpp.getName();
	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    // Child names are looked up case-sensitively, unlike the record tag
	                    // itself; if a child tag appears twice in one item, the later text wins
	                    // because put replaces the earlier value.
	                    TModel con = new TModel();
	                    con.setTitle(tagHash.get("title"));
	                    con.setUrl(tagHash.get("litpic"));
	                    con.setSub(tagHash.get("description"));
	                    con.setId(tagHash.get("aid"));
	                    itemList.add(con);
	                }
	            } else if (eventType == XmlPullParser.END_TAG) {
	                key = null;
	            } else if (eventType == XmlPullParser.TEXT
	                    && !xpp.isWhitespace()
	                    && (value = xpp.getText()).startsWith("\n") == false) {
	                // Whitespace between tags is skipped, so it does not replace the value stored
	                // under the tag just closed.
	                tagHash.put(key, value);
	                Log.d("asd", key + " = ** = " + value);
	            }
	            // next() expands entity references and merges adjacent text, so one run of
	            // characters between tags arrives as a single TEXT event.
	            eventType = xpp.next();
	        }

	        return itemList;
	    }
	    
	    /**
	     * Reads yeedao records, filling title, url, sub and id from the title, litpic, content and
	     * id children. Its text branch has no whitespace filter, so every text event, including
	     * line breaks between elements, is put under the tag name last seen, opening or closing.
	     */
	    public static List<TModel> getTimeItem(String xml) throws Exception {
	        final String NODE_NAME = "yeedao";
	        List<TModel> rtn = new ArrayList<TModel>();
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp = factory.newPullParser();
	        InputStream is = new ByteArrayInputStream(xml.getBytes());
	        xpp.setInput(is, "UTF-8");
	        int eventType = xpp.getEventType();
	        String key = null;
	        String value = null;
	        Hashtable<String, String> tagHash = null;

	        while (eventType != XmlPullParser.END_DOCUMENT) {
	            if (eventType == XmlPullParser.START_TAG) {
	                key = xpp.getName();

	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    tagHash = new Hashtable<String, String>();
	                }

	            }
	            if (eventType == XmlPullParser.END_TAG) {
	                key = xpp.getName();
	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    TModel con = new TModel();
	                    con.setTitle(tagHash.get("title"));
	                    con.setUrl(tagHash.get("litpic"));
	                    con.setSub(tagHash.get("content"));
	                    con.setId(tagHash.get("id"));

	                    rtn.add(con);
	                }
	            } else if (eventType == XmlPullParser.END_TAG) {
	                key = null;
	            } else if (eventType == XmlPullParser.TEXT
	                   ) {
	                value = xpp.getText();
	                tagHash.put(key, value);
	                Log.d("asd", key + " = ** = " + value);
	            }
	            eventType = xpp.next();
	        }

	        return rtn;
	    }
	    
	    
	    /**
	     * Reads item records with title, cover, jianjie, id, isurl and url children. Here isurl is
	     * parsed as a number, so each item must carry an isurl holding an integer. A missing one
	     * makes Integer.parseInt throw NumberFormatException, and the whole call fails.
	     */
	    public static List<TModel> getPhyList(String xml) throws Exception {
	        final String NODE_NAME = "item";
	        List<TModel> itemList = new ArrayList<TModel>();
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp = factory.newPullParser();
	        InputStream is = new ByteArrayInputStream(xml.getBytes());
	        xpp.setInput(is, "UTF-8");
	        int eventType = xpp.getEventType();
	        String key = null;
	        String value = null;
	        Hashtable<String, String> tagHash = null;

	        while (eventType != XmlPullParser.END_DOCUMENT) {
	            if (eventType == XmlPullParser.START_TAG) {
	                key = xpp.getName();

	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    tagHash = new Hashtable<String, String>();
	                }

	            }
	            if (eventType == XmlPullParser.END_TAG) {
	                key = xpp.getName();
	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    TModel con = new TModel();
	                    con.setTitle(tagHash.get("title"));
	                    // Concatenating with an empty string turns an absent cover into the
	                    // four-letter string "null" rather than a null reference.
	                    con.setUrl(tagHash.get("cover")+"");
	                    con.setSub(tagHash.get("jianjie"));
	                    con.setId(tagHash.get("id"));
	                    con.setIsUrl(Integer.parseInt(tagHash.get("isurl")));
	                    // nextUrl is copied only when the isurl text equals "1" exactly; otherwise
	                    // it stays null.
	                    if (tagHash.get("isurl").equals("1")) {
							con.setNextUrl(tagHash.get("url"));
							Log.i("xxx", "url是"+tagHash.get("url"));
						}
	                    itemList.add(con);
	                }
	            } else if (eventType == XmlPullParser.END_TAG) {
	                key = null;
	            } else if (eventType == XmlPullParser.TEXT
	                    && !xpp.isWhitespace()
	                    && (value = xpp.getText()).startsWith("\n") == false) {
	                // Reached only for text that has a non-whitespace character and does not begin
	                // with a newline, so "\n  Heart" is dropped entirely while "Heart" is stored.
	                tagHash.put(key, value);
	                Log.d("asd", key + " = ** = " + value);
	                System.out.println("xxx" + key + " = ** = " + value);
	            }
	            eventType = xpp.next();
	        }

	        return itemList;
	    }
	    
	    /**
	     * Reads yeedao records into id, title, url and sub from the id, title, url and content
	     * children. Text is stored unfiltered, as in getTimeItem, and each text event is also
	     * logged at error level.
	     */
	    public static List<TModel> getPhyItem(String xml) throws Exception {
	        final String NODE_NAME = "yeedao";
	        List<TModel> rtn = new ArrayList<TModel>();
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp = factory.newPullParser();
	        InputStream is = new ByteArrayInputStream(xml.getBytes());
	        xpp.setInput(is, "UTF-8");
	        int eventType = xpp.getEventType();
	        String key = null;
	        String value = null;
	        Hashtable<String, String> tagHash = null;

	        while (eventType != XmlPullParser.END_DOCUMENT) {
	            if (eventType == XmlPullParser.START_TAG) {
	                key = xpp.getName();

	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    tagHash = new Hashtable<String, String>();
	                }

	            }
	            if (eventType == XmlPullParser.END_TAG) {
	                key = xpp.getName();
	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    TModel con = new TModel();
	                    con.setId(tagHash.get("id"));
	                    con.setTitle(tagHash.get("title"));
	                    con.setUrl(tagHash.get("url"));
	                    con.setSub(tagHash.get("content"));

	                    rtn.add(con);
	                }
	            } else if (eventType == XmlPullParser.END_TAG) {
	                key = null;
	            } else if (eventType == XmlPullParser.TEXT
	          ) {
	                value = xpp.getText();
	                Log.e("tttta", value+"             ----         ");
	                tagHash.put(key, value);
	            }
	            eventType = xpp.next();
	        }

	        return rtn;
	    }
	    
	    
	    /**
	     * 获得医典中心图片列表
	     */
	    public static List<TModel> getCenterPic(String xml) throws Exception{
	    	// Reads yeedao records with title, cover, isurl, url and id children. Here isurl is
	    	// optional: when absent, isUrl keeps TModel's default 0 and nextUrl stays null. When
	    	// present, it must parse as an integer or the call throws.
	    	final String NODE_NAME = "yeedao";
	    	List<TModel> rtn = new ArrayList<TModel>();
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp = factory.newPullParser();
	        InputStream is = new ByteArrayInputStream(xml.getBytes());
	        xpp.setInput(is, "UTF-8");
	        int eventType = xpp.getEventType();
	        String key = null;
	        String value = null;
	        Hashtable<String, String> tagHash = null;

	        while (eventType != XmlPullParser.END_DOCUMENT) {
	            if (eventType == XmlPullParser.START_TAG) {
	                key = xpp.getName();

	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    tagHash = new Hashtable<String, String>();
	                }

	            }
	            if (eventType == XmlPullParser.END_TAG) {
	                key = xpp.getName();
	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    TModel con = new TModel();
	                    con.setTitle(tagHash.get("title"));
	                    con.setUrl(tagHash.get("cover"));
	                    if (tagHash.get("isurl")!=null) {
	                    	con.setIsUrl(Integer.parseInt(tagHash.get("isurl")));
	                    	// The numeric comparison means text such as "01" also counts as 1 and
	                    	// copies url.
	                    	if (Integer.parseInt(tagHash.get("isurl")) == 1){
		                    	con.setNextUrl(tagHash.get("url"));
		                    }
						}
	                    
	                    con.setId(tagHash.get("id"));
	                    rtn.add(con);
	                }
	            } else if (eventType == XmlPullParser.END_TAG) {
	                key = null;
	            } else if (eventType == XmlPullParser.TEXT
	                    ) {
	                value = xpp.getText();
	                	Log.d("url",value+" = ** = ");
	                // Every text event is logged, but only text that is not all whitespace and
	                // does not begin with a newline is stored.
	                if (value.startsWith("\n") == false && !xpp.isWhitespace()) {
	                	tagHash.put(key, value);
	                	Log.d("asd", key + " = ** = " + value);
	                }
	                
	            }
	            eventType = xpp.next();
	        }

	        return rtn;
	    }
	    
	    /**
	     * 获得图片列表
	     */
	    public static List<TModel> getPhyPicList(String xml) throws Exception{
	    	// Follows the same walk as getCenterPic but reads only title, cover and id, and
	    	// filters text the same way as getTimeList. Fields it never sets, such as sub and
	    	// nextUrl, stay null in each TModel.
	    	final String NODE_NAME = "yeedao";
	    	List<TModel> rtn = new ArrayList<TModel>();
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp = factory.newPullParser();
	        InputStream is = new ByteArrayInputStream(xml.getBytes());
	        xpp.setInput(is, "UTF-8");
	        int eventType = xpp.getEventType();
	        String key = null;
	        String value = null;
	        Hashtable<String, String> tagHash = null;

	        while (eventType != XmlPullParser.END_DOCUMENT) {
	            if (eventType == XmlPullParser.START_TAG) {
	                key = xpp.getName();

	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    tagHash = new Hashtable<String, String>();
	                }

	            }
	            if (eventType == XmlPullParser.END_TAG) {
	                key = xpp.getName();
	                if (key.equalsIgnoreCase(NODE_NAME)) {
	                    TModel con = new TModel();
	                    con.setTitle(tagHash.get("title"));
	                    con.setUrl(tagHash.get("cover"));
	                    con.setId(tagHash.get("id"));
	                    
	                    rtn.add(con);
	                }
	            } else if (eventType == XmlPullParser.END_TAG) {
	                key = null;
	            } else if (eventType == XmlPullParser.TEXT
	                    && !xpp.isWhitespace()
	                    && (value = xpp.getText()).startsWith("\n") == false) {
	                tagHash.put(key, value);
	                Log.d("asd", key + " = ** = " + value);
	            }
	            eventType = xpp.next();
	        }
	        
	        return rtn;
	    }
	
	    
}
