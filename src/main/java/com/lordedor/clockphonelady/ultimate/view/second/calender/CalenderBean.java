/*
 * Holds one calendar record as a mutable bean: a user id, a submission time and a long list of
 * per-day observations, each kept as a String with its own getter and setter. Setters store
 * whatever they are given with no parsing or checks, so any field a caller never sets stays null.
 * The type field marks which group of observations the record carries, but nothing in the class
 * ties the other fields to that value. toString joins a fixed subset of the observation fields
 * into one string with no separators.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

/**
 * Only the implicit no-argument constructor exists, so a record is built by calling setters one at
 * a time; equals and hashCode are not overridden, so two beans holding the same values are still
 * unequal under equals.
 */
public class CalenderBean {
	/**
	 * uid is not part of toString, so two records for different users with the same observations
	 * produce the same string.
	 */
	private String uid;
	private String pubdate;// 提交时间
	/**
	 * The millisecond value is kept as text, so sorting by time or doing date arithmetic needs
	 * Long.parseLong first. Compared as strings, values of different lengths order wrongly, for
	 * example "999" sorts after "1000".
	 */
	private String pubdate_millis;// 提交时间毫秒值
	private String startdate;//月经开始时间
	private String enddate;//月经结束时间
	private String color;//月经颜色
	private String number;//月经次数
	private String clot;//月经血块
	private String tongjing;//痛经
	private String baidaicolor;//白带颜色
	private String baidainumber;//白带次数
	private String baidaiqiwei;//白带气味
	private String baidainongdu;//白带浓度
	private String temperature;
	private String tofang;//房事
	private String measure;
	private String weight;
	private String sports;
	private String sportsdate;
	private String aoye;//熬夜
	private String touteng;//头痛
	private String suantong;//肢体酸痛
	private String fuxie;//腹泻及便秘
	private String xuanyun;//晕眩
	private String rfzhangtong;//乳房胀痛
	private String fenci;//阴道分泌物
	private String futong;//腹痛
	private String yaobusuantong;//腰部酸痛
	private String bianmi;
	private String shiyu;//食欲
	private String lengyin;//水喝得少/冷饮多
	private String shimian;//睡眠
	private String exin;//恶心/呕吐
	private String zhuizhang;//腿部或脚踝水肿
	private String xinqing;
	private String bcolor;//基础体温颜色
	private String bform;//基础体温定型
	private String bsmell;//基础体温气味
	private String mianmo;
	private String baidaixingzhuang;
	private String yaoteng;
	/**
	 * Because type is a String, a check against its codes has to be a string comparison such as
	 * "0".equals(type); a numeric comparison is not possible. While type is unset it is null, and
	 * type.equals("0") would then throw.
	 */
	private String type;//0月经  1白带  2基础体温  3症状

	public String getType() {
		return type;
	}

	/**
	 * Any string is accepted here, including values outside the codes listed on the field.
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * bate, tool and chuxue are declared after the type accessors rather than with the other
	 * fields. Like uid, pubdate, pubdate_millis and type, they are left out of toString.
	 */
	private String bate;//体温
	private String tool;
	private String chuxue;
	public String getBate() {
		return bate;
	}
	public void setBate(String bate) {
		this.bate = bate;
	}
	public String getTool() {
		return tool;
	}
	public void setTool(String tool) {
		this.tool = tool;
	}
	public String getChuxue() {
		return chuxue;
	}
	public void setChuxue(String chuxue) {
		this.chuxue = chuxue;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPubdate() {
		return pubdate;
	}
	public String getPubdate_millis() {
		return pubdate_millis;
	}
	public void setPubdate_millis(String pubdate_millis) {
		this.pubdate_millis = pubdate_millis;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getClot() {
		return clot;
	}

	public void setClot(String clot) {
		this.clot = clot;
	}

	public String getTongjing() {
		return tongjing;
	}

	public void setTongjing(String tongjing) {
		this.tongjing = tongjing;
	}

	public String getBaidaicolor() {
		return baidaicolor;
	}

	public void setBaidaicolor(String baidaicolor) {
		this.baidaicolor = baidaicolor;
	}

	public String getBaidainumber() {
		return baidainumber;
	}

	public void setBaidainumber(String baidainumber) {
		this.baidainumber = baidainumber;
	}

	public String getBaidaiqiwei() {
		return baidaiqiwei;
	}

	public void setBaidaiqiwei(String baidaiqiwei) {
		this.baidaiqiwei = baidaiqiwei;
	}

	public String getBaidainongdu() {
		return baidainongdu;
	}

	public void setBaidainongdu(String baidainongdu) {
		this.baidainongdu = baidainongdu;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getTofang() {
		return tofang;
	}

	public void setTofang(String tofang) {
		this.tofang = tofang;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getSports() {
		return sports;
	}

	public void setSports(String sports) {
		this.sports = sports;
	}

	public String getSportsdate() {
		return sportsdate;
	}

	public void setSportsdate(String sportsdate) {
		this.sportsdate = sportsdate;
	}

	public String getAoye() {
		return aoye;
	}

	public void setAoye(String aoye) {
		this.aoye = aoye;
	}

	public String getTouteng() {
		return touteng;
	}

	public void setTouteng(String touteng) {
		this.touteng = touteng;
	}

	public String getSuantong() {
		return suantong;
	}

	public void setSuantong(String suantong) {
		this.suantong = suantong;
	}

	public String getFuxie() {
		return fuxie;
	}

	public void setFuxie(String fuxie) {
		this.fuxie = fuxie;
	}

	public String getXuanyun() {
		return xuanyun;
	}

	public void setXuanyun(String xuanyun) {
		this.xuanyun = xuanyun;
	}

	public String getRfzhangtong() {
		return rfzhangtong;
	}

	public void setRfzhangtong(String rfzhangtong) {
		this.rfzhangtong = rfzhangtong;
	}

	public String getFenci() {
		return fenci;
	}

	public void setFenci(String fenci) {
		this.fenci = fenci;
	}

	public String getFutong() {
		return futong;
	}

	public void setFutong(String futong) {
		this.futong = futong;
	}

	public String getYaobusuantong() {
		return yaobusuantong;
	}

	public void setYaobusuantong(String yaobusuantong) {
		this.yaobusuantong = yaobusuantong;
	}

	public String getBianmi() {
		return bianmi;
	}

	public void setBianmi(String bianmi) {
		this.bianmi = bianmi;
	}

	public String getShiyu() {
		return shiyu;
	}

	public void setShiyu(String shiyu) {
		this.shiyu = shiyu;
	}

	public String getLengyin() {
		return lengyin;
	}

	public void setLengyin(String lengyin) {
		this.lengyin = lengyin;
	}

	public String getShimian() {
		return shimian;
	}

	public void setShimian(String shimian) {
		this.shimian = shimian;
	}

	public String getExin() {
		return exin;
	}

	public void setExin(String exin) {
		this.exin = exin;
	}

	public String getZhuizhang() {
		return zhuizhang;
	}

	public void setZhuizhang(String zhuizhang) {
		this.zhuizhang = zhuizhang;
	}

	public String getXinqing() {
		return xinqing;
	}

	public void setXinqing(String xinqing) {
		this.xinqing = xinqing;
	}

	public String getBcolor() {
		return bcolor;
	}

	public void setBcolor(String bcolor) {
		this.bcolor = bcolor;
	}

	public String getBform() {
		return bform;
	}

	public void setBform(String bform) {
		this.bform = bform;
	}

	public String getBsmell() {
		return bsmell;
	}

	public void setBsmell(String bsmell) {
		this.bsmell = bsmell;
	}

	public String getMianmo() {
		return mianmo;
	}

	public void setMianmo(String mianmo) {
		this.mianmo = mianmo;
	}

	public String getBaidaixingzhuang() {
		return baidaixingzhuang;
	}

	public void setBaidaixingzhuang(String baidaixingzhuang) {
		this.baidaixingzhuang = baidaixingzhuang;
	}

	public String getYaoteng() {
		return yaoteng;
	}

	public void setYaoteng(String yaoteng) {
		this.yaoteng = yaoteng;
	}

	/**
	 * The result chains the 38 fields from startdate through yaoteng, in declaration order. The
	 * seven fields uid, pubdate, pubdate_millis, type, bate, tool and chuxue are not included, so
	 * a change to only those fields leaves the string the same.
	 */
	@Override
	public String toString() {
		// Every operand is a String, so a null field adds the text "null". For example, with
		// startdate "3", enddate "7" and nothing else set, the result is "37" followed by 36
		// copies of "null". Since nothing separates the values, startdate "1" with enddate "23"
		// gives the same leading text as startdate "12" with enddate "3".
		return  startdate+enddate+color+number+clot+tongjing+baidaicolor+baidainumber
				+baidaiqiwei+baidainongdu+temperature+tofang+measure+weight+sports
				+sportsdate+aoye+touteng+suantong+fuxie+xuanyun+rfzhangtong+fenci
				+futong+yaobusuantong+bianmi+shiyu+lengyin+shimian+exin+zhuizhang
				+xinqing+bcolor+bform+bsmell+mianmo+baidaixingzhuang+yaoteng;
	}
}
