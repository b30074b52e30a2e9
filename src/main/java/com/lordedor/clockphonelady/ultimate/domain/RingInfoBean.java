/*
 * Holds one post of a category list as mutable strings, filled through setters. Fields a source
 * does not provide stay null. The class is Serializable, so a post can travel to another screen as
 * an Intent extra.
 */
package com.lordedor.clockphonelady.ultimate.domain;

import java.io.Serializable;

/**
 * One community post as listed in its category.
 */
public class RingInfoBean implements Serializable {

	/**
	 * A fixed version number keeps serialized posts readable after the class is rebuilt, as long
	 * as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	/**
	 * flag, look, share and top are kept as text, so any number or on/off test parses or compares
	 * strings.
	 */
	private String flag;
	private String look;
	private String share;
	private String top;
	private String headUrl;
	private String autor;
	private String data;
	/**
	 * pid, tid and fid are identifiers held as text. A caller that needs a number, as FaBuActivity
	 * does with its fid, converts them with Integer.parseInt.
	 */
	private String pid;
	private String tid;
	private String fid;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getLook() {
		return look;
	}
	public void setLook(String look) {
		this.look = look;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getAutor() {
		return autor;
	}
	public void setAutor(String autor) {
		this.autor = autor;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
}
