/*
 * A plain record of one account row, holding id, name, balance, flagid, uid and dengluflag, all
 * stored as objects. Each constructor fills a different subset of fields and leaves the rest null.
 * DBTest builds these records and passes them to AccountDao for insert, update and the login-flag
 * updates.
 */
package com.lordedor.settingact;

public class Account {
    private Long id;
    private String name;
    /**
     * The balance is kept as a String, not as a number.
     */
    private String balance;
    private String flagid;
    private String uid;
    private String dengluflag;
    
    public Account(){
    	
    }

    /**
     * Sets only the id and dengluflag. DBTest uses this form for updateDenglu and, with a null id,
     * for updateAll.
     */
    public Account(Long id,String dengluflag){
    	this.id=id;
    	this.dengluflag=dengluflag;
    }
    public Account(Long id,String name,String balance){
    	this.id=id;
    	this.name=name;
    	this.balance=balance;
    }
    public Account(Long id,String name,String balance,String flagid){
    	this.id=id;
    	this.name=name;
    	this.balance=balance;
    	this.flagid=flagid;
    }
    /**
     * This form has no id, which suits a new row that does not yet have one.
     */
    public Account(String name,String balance,String flagid,String uid){
    	this.name=name;
    	this.balance=balance;
    	this.flagid=flagid;
    	this.uid=uid;
    }
    
    
   
  
    public Account(Long id,String name,String balance,String flagid,String uid){
    	this.id=id;
    	this.name=name;
    	this.balance=balance;
    	this.flagid=flagid;
    	this.uid=uid;
    }
    
    public Account(Long id,String name,String balance,String flagid,String uid,String dengluflag){
    	this.id=id;
    	this.name=name;
    	this.balance=balance;
    	this.flagid=flagid;
    	this.uid=uid;
    	this.dengluflag=dengluflag;
    }
    
    /**
     * This form has every field except the id.
     */
    public Account(String name,String balance,String flagid,String uid,String dengluflag){
    	this.name=name;
    	this.balance=balance;
    	this.flagid=flagid;
    	this.uid=uid;
    	this.dengluflag=dengluflag;
    }
    
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getFlagid() {
		return flagid;
	}

	public void setFlagid(String flagid) {
		this.flagid = flagid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDengluflag() {
		return dengluflag;
	}

	public void setDengluflag(String dengluflag) {
		this.dengluflag = dengluflag;
	}

	@Override
	public String toString() {
		return "Account [id=" + id + ", name=" + name + ", balance=" + balance
				+ ", flagid=" + flagid + ", uid=" + uid + ", dengluflag="
				+ dengluflag + "]";
	}
	
	
}
