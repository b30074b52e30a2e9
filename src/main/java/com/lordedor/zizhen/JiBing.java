/*
 * Holds nine string fields for one list row, each behind a getter and setter with no validation.
 * ZiZhenFirstActivity shows jibing and jbexplain in each row and turns id into the row's numeric
 * item id.
 */
package com.lordedor.zizhen;

public class JiBing {
	/**
	 * Must hold decimal integer text such as "12" once shown in ZiZhenFirstActivity, whose adapter
	 * parses it with Integer.parseInt; other text throws NumberFormatException there.
	 */
	private String id;//#号
	private String tid;
	private String jibing;
	private String keshi;
	private String explain;
	private String jbexplain;
	private String pic;
	private String canshu;
	private String jibie;
	public String getJibing() {
		return jibing;
	}
	public void setJibing(String jibing) {
		this.jibing = jibing;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getKeshi() {
		return keshi;
	}
	public void setKeshi(String keshi) {
		this.keshi = keshi;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getJbexplain() {
		return jbexplain;
	}
	public void setJbexplain(String jbexplain) {
		this.jbexplain = jbexplain;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getCanshu() {
		return canshu;
	}
	public void setCanshu(String canshu) {
		this.canshu = canshu;
	}
	public String getJibie() {
		return jibie;
	}
	public void setJibie(String jibie) {
		this.jibie = jibie;
	}
	@Override
	public String toString() {
		// Labels the output ZiZhen and omits jibing, so log lines will not show the row title.
		return "ZiZhen [id=" + id + ", tid=" + tid + ", keshi=" + keshi
				+ ", explain=" + explain + ", jbexplain=" + jbexplain
				+ ", pic=" + pic + ", canshu=" + canshu + ", jibie=" + jibie
				+ "]";
	}
	
	
}
