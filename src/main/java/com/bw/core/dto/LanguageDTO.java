/*
 * Describes one language: id, name, phrase id, ISO code, short name, website folder, a
 * system-supported flag held as a string, and created, last-update, cancelled and deleted dates.
 * getObjectId and setObjectId share the languageId field, and toString builds a label from the
 * name and id.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class LanguageDTO extends DTO {
	private static final long serialVersionUID = 5865581336519465503L;
	private String languageId = "";
	private Date created = null;
	private Date lastUpd = null;
	/**
	 * Null until set; these are Date values rather than flags, so a reader must check them for
	 * null before use.
	 */
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";		
	private String phraseId = "";
	private String isoLanguageCode = "";
	/**
	 * Kept as a string with an empty default rather than a boolean, so its accepted values are not
	 * enforced here.
	 */
	private String isSystemSupported = "";
	private String shortName = "";
	private String websiteFolder = "";
	
	/**
	 * Builds "name (id)", e.g. name English with id EN gives "English (EN)"; a null or empty id
	 * gives a single space even when a name is set.
	 */
	public String toString() {
		if(this.languageId != null && !this.languageId.equals("")) 
			return this.name + " (" + this.languageId + ")";
		else
			return " ";
	}
	public String getObjectId() {
		return this.languageId;
	}
	public void setObjectId(String languageId) {
		this.languageId = languageId;	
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
	public String getLanguageId() {
		return languageId;
	}
	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}
	public Date getLastUpd() {
		return lastUpd;
	}
	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIsSystemSupported() {
		return isSystemSupported;
	}
	public void setIsSystemSupported(String isSystemSupported) {
		this.isSystemSupported = isSystemSupported;
	}
	public String getIsoLanguageCode() {
		return isoLanguageCode;
	}
	public void setIsoLanguageCode(String isoLanguageCode) {
		this.isoLanguageCode = isoLanguageCode;
	}	
	public String getPhraseId() {
		return phraseId;
	}
	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}	
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	public String getWebsiteFolder() {
		return websiteFolder;
	}
	public void setWebsiteFolder(String websiteFolder) {
		this.websiteFolder = websiteFolder;
	}
}
