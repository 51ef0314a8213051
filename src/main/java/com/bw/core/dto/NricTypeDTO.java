/*
 * Holds one NRIC type: its key, name, phrase id, country id and ISO country code, a registration
 * model string, and lifecycle dates. The generic getObjectId/setObjectId pair and
 * getNricTypeId/setNricTypeId share the nricTypeId field. toString turns the name and key into a
 * label.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class NricTypeDTO extends DTO
{
	private static final long serialVersionUID = -430990019646264410L;
	
	private String nricTypeId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String phraseId = "";
	/**
	 * countryId and isoCountryCode are set independently; nothing here checks that they name the
	 * same country.
	 */
	private String countryId = "";
	private String isoCountryCode = "";
	private String registrationModel = "";
	
	public NricTypeDTO()
	{	
	}
	
	/**
	 * Builds "name (key)"; for example, name "Passport" with id "P1" gives "Passport (P1)". Unlike
	 * MemberBankAccountDTO and MiscChargeTypeDTO, a null or empty key gives an empty string here,
	 * not a single space.
	 */
	public String toString()
	{
		if(nricTypeId!=null && !nricTypeId.equals(""))
		{
			return this.name + " ("+this.nricTypeId+")";
		}
		else
		{
			return "";	
		}
	}

	public String getObjectId()
	{
		return nricTypeId;
	}
	
	public void setObjectId(String objectId)
	{
		this.nricTypeId = objectId;
	}

	public String getNricTypeId() {
		return nricTypeId;
	}

	public void setNricTypeId(String nricTypeId) {
		this.nricTypeId = nricTypeId;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getLastUpd() {
		return lastUpd;
	}

	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}

	public Date getCancelled() {
		return cancelled;
	}

	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}

	public Date getDeleted() {
		return deleted;
	}

	public void setDeleted(Date deleted) {
		this.deleted = deleted;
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

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getIsoCountryCode() {
		return isoCountryCode;
	}

	public void setIsoCountryCode(String isoCountryCode) {
		this.isoCountryCode = isoCountryCode;
	}

	public String getRegistrationModel() {
		return registrationModel;
	}

	public void setRegistrationModel(String registrationModel) {
		this.registrationModel = registrationModel;
	}
}
