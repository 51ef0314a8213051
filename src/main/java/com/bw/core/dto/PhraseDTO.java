/*
 * Holds one phrase record, keyed by phraseId, which getObjectId and setObjectId read and write
 * directly. The record carries a group id, a context, lifecycle dates and an optional array of
 * per-language entries. toString labels the phrase as its name followed by its id.
 */
package com.bw.core.dto;

@MobileAppClass
public class PhraseDTO extends DTO{

	private static final long serialVersionUID = 4817316778602882326L;
	private String phraseId ="";
	private java.util.Date created = null; 
	private java.util.Date lastUpd = null; 
	private java.util.Date cancelled = null; 
	private java.util.Date deleted = null;
	private String name ="";	
	private String phraseGroupId = "";
	private String context = "";
	/**
	 * Per-language rows for this phrase. The field is null until set, and nothing checks that
	 * their phraseId matches this one.
	 */
	private PhraseLanguageDTO[] phraseLanguageDTOs = null;
	
	@Override
	public String getObjectId() {
		return phraseId;
	}
	@Override
	public void setObjectId(String phraseId) {
		this.phraseId = phraseId;
	}
	
	/**
	 * Returns a single space, not "", when there is no id. With name "Hello" and id "P1", it
	 * returns "Hello (P1)".
	 */
	public String toString(){
		
		if(phraseId==null || phraseId.equals(""))return " ";
		
		return name+" ("+phraseId+")";
	}
	
	public String getPhraseId() {
		return phraseId;
	}
	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}
	

	public java.util.Date getCancelled() {
		return cancelled;
	}
	public void setCancelled(java.util.Date cancelled) {
		this.cancelled = cancelled;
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
	public String getPhraseGroupId() {
		return phraseGroupId;
	}
	public void setPhraseGroupId(String phraseGroupId) {
		this.phraseGroupId = phraseGroupId;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public PhraseLanguageDTO[] getPhraseLanguageDTOs() {
		return phraseLanguageDTOs;
	}
	public void setPhraseLanguageDTOs(PhraseLanguageDTO[] phraseLanguageDTOs) {
		this.phraseLanguageDTOs = phraseLanguageDTOs;
	}
	
}
