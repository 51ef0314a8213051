/*
 * Holds a misc charge type's key, name, phrase id and lifecycle dates. getObjectId and setObjectId
 * read and write the same key field as getMiscChargeTypeId, and toString builds a display label
 * from the name and that key.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class MiscChargeTypeDTO  extends DTO
{
	private static final long serialVersionUID = 8141810345412413847L;
	
	private String miscChargeTypeId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String phraseId = "";
	
	public MiscChargeTypeDTO()
	{	
	}
	
	/**
	 * Gives the name followed by the key in brackets; for example, name "Courier" with id "7"
	 * becomes "Courier (7)". A null or empty key gives a single space, the same blank label
	 * MemberBankAccountDTO uses, and the null test runs before equals.
	 */
	public String toString()
	{
		if(miscChargeTypeId!=null && !miscChargeTypeId.equals(""))
		{
			return this.name + " ("+this.miscChargeTypeId+")";
		}
		else
		{
			return " ";	
		}
	}

	public String getObjectId()
	{
		return miscChargeTypeId;
	}
	
	public void setObjectId(String objectId)
	{
		this.miscChargeTypeId = objectId;
	}
	
	public Date getCancelled() {
		return cancelled;
	}
	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}
	public Date getCreated() {
		return created;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public Date getDeleted() {
		return deleted;
	}
	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}
	public Date getLastUpd() {
		return lastUpd;
	}
	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}
	public String getMiscChargeTypeId() {
		return miscChargeTypeId;
	}
	public void setMiscChargeTypeId(String miscChargeTypeId) {
		this.miscChargeTypeId = miscChargeTypeId;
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
}
