/*
 * Holds one event material link: its own id, the owning event id, a description phrase id, a URI
 * string and a description text, all starting as empty strings. getObjectId and setObjectId read
 * and write eventMaterialId.
 */
package com.bw.core.dto;

@MobileAppClass
public class EventMaterialURIDTO extends DTO {

	private static final long serialVersionUID = 1L;

	private String eventMaterialId = "";

	private String eventId = "";

	private String descriptionPhraseId = "";

	private String uri = "";

	private String description = "";

	public EventMaterialURIDTO() {
	}

	@Override
	public String getObjectId() {
		return this.eventMaterialId;
	}

	@Override
	public void setObjectId(String aObjectId) {
		this.eventMaterialId = aObjectId;
	}

	public String getEventMaterialId() {
		return this.eventMaterialId;
	}

	public void setEventMaterialId(String aEventMaterialId) {
		this.eventMaterialId = aEventMaterialId;
	}

	public String getEventId() {
		return this.eventId;
	}

	public void setEventId(String aEventId) {
		this.eventId = aEventId;
	}

	public String getDescriptionPhraseId() {
		return this.descriptionPhraseId;
	}

	public void setDescriptionPhraseId(String aDescriptionPhraseId) {
		this.descriptionPhraseId = aDescriptionPhraseId;
	}

	/**
	 * By the JavaBeans naming rule these accessors expose a property called URI rather than uri,
	 * since a name whose first two letters are capitals keeps its case.
	 */
	public String getURI() {
		return this.uri;
	}

	public void setURI(String aURI) {
		this.uri = aURI;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String aDescription) {
		this.description = aDescription;
	}

}
