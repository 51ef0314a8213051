/*
 * Holds one plan record, keyed by planId, which is also what getObjectId and setObjectId use. The
 * record carries a name, the country it belongs to, a phrase id and lifecycle dates, and toString
 * gives the name with the id in brackets.
 */
package com.bw.core.dto;

@MobileAppClass
public class PlanDTO extends DTO{

	
	private String planId="";
	private java.util.Date created = null; 
	private java.util.Date lastUpd = null; 
	private java.util.Date cancelled = null; 
	private java.util.Date deleted = null;
	private String name ="";	
	/**
	 * Defaults to "", so an unset country reads as empty rather than null.
	 */
	private String countryId = "";
	private String phraseId = "";
	

	@Override
	public String getObjectId() {
		return planId;
	}

	/**
	 * Writes the same field as setPlanId.
	 */
	@Override
	public void setObjectId(String planId) {
		this.planId = planId;
	}
	
	/**
	 * With name "Basic" and id "B1", it returns "Basic (B1)". A null or empty id gives a single
	 * space.
	 */
	public String toString(){
		
		if(planId==null || planId.equals(""))return " ";
		
		return name+" ("+planId+")";
	}
	
	

	public java.util.Date getCancelled() {
		return cancelled;
	}

	public void setCancelled(java.util.Date cancelled) {
		this.cancelled = cancelled;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public java.util.Date getCreated() {
		return created;
	}

	public void setCreated(java.util.Date created) {
		this.created = created;
	}

	public java.util.Date getDeleted() {
		return deleted;
	}

	public void setDeleted(java.util.Date deleted) {
		this.deleted = deleted;
	}

	public java.util.Date getLastUpd() {
		return lastUpd;
	}

	public void setLastUpd(java.util.Date lastUpd) {
		this.lastUpd = lastUpd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhraseId() {
		return phraseId;
	}

	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	
	
}
