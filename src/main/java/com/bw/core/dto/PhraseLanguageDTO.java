/*
 * Holds one language-specific display text of a phrase, linking phraseId to languageId under its
 * own phraseLanguageId, which is also the object id. Its fields are public, so they can be written
 * without going through the setters.
 */
package com.bw.core.dto;

@MobileAppClass
public class PhraseLanguageDTO extends DTO{

	
	/**
	 * Public fields, so direct assignment bypasses the setters and has the same effect.
	 */
	public String phraseLanguageId="";
	public String phraseId="";
	public String languageId ="";
	public String phraseDisplayName="";
	

	/**
	 * The blank test uses phraseId, but the label shows phraseLanguageId. With phraseId "" the
	 * result is " " whatever the other fields hold; with display name "Hi" and phraseLanguageId
	 * "L1" it is "Hi (L1)".
	 */
	public String toString(){
		
		if(phraseId==null ||phraseId.equals(""))return " ";
		
		return phraseDisplayName + " ("+phraseLanguageId+")";
	}

	@Override
	public String getObjectId() {
		return phraseLanguageId;
	}

	@Override
	public void setObjectId(String phraseLanguageId) {
		this.phraseLanguageId = phraseLanguageId;
	}

	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public String getPhraseDisplayName() {
		return phraseDisplayName;
	}

	public void setPhraseDisplayName(String phraseDisplayName) {
		this.phraseDisplayName = phraseDisplayName;
	}

	public String getPhraseId() {
		return phraseId;
	}

	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}

	public String getPhraseLanguageId() {
		return phraseLanguageId;
	}

	public void setPhraseLanguageId(String phraseLanguageId) {
		this.phraseLanguageId = phraseLanguageId;
	}
	
	
}
