/*
 * Serializable holder of three int counters with getters and setters; an unset field reads as 0.
 */
package com.lordedor.clockphonelady.ultimate.domain;

import java.io.Serializable;

public class NumberInfo implements Serializable {
	
	private int rmid;
	private int qid;
	private int qiandao;
	
	/**
	 * Changing this value breaks deserialization of copies written before.
	 */
	private static final long serialVersionUID = -6070321723565188855L;
	public int getRmid() {
		return rmid;
	}
	public void setRmid(int rmid) {
		this.rmid = rmid;
	}
	public int getQid() {
		return qid;
	}
	public void setQid(int qid) {
		this.qid = qid;
	}
	public int getQiandao() {
		return qiandao;
	}
	public void setQiandao(int qiandao) {
		this.qiandao = qiandao;
	}
	
	

}
