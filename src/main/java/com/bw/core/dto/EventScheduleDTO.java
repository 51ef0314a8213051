/*
 * Holds one scheduled session of an event: its id, which is also the object id, the event id, a
 * name given both as a phrase id and as phrase text, a date, start and end times, a venue with a
 * common-venue flag, and four street lines plus a postal code. Every field except scheduleDate
 * starts as an empty string, and scheduleDate starts as null. The fields are plain storage, and no
 * method validates or combines them.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class EventScheduleDTO extends DTO {

	private static final long serialVersionUID = 5198918121749405498L;

	private String eventScheduleId = "";

	private String eventId = "";

	private String scheduleNamePhraseId = "";

	/**
	 * The phrase text is stored apart from scheduleNamePhraseId, and setting either leaves the
	 * other untouched, so a caller that changes one must update the other itself.
	 */
	private String scheduleNamePhrase = "";

	private Date scheduleDate = null;

	/**
	 * Times are free-form strings, kept separate from the Date in scheduleDate. No format is
	 * enforced, and nothing here joins them into one instant.
	 */
	private String scheduleStartTime = "";

	private String scheduleEndTime = "";

	/**
	 * A String flag that starts empty and accepts any value.
	 */
	private String isCommonVenue = "";

	private String venue = "";

	private String addressStreet1 = "";

	private String addressStreet2 = "";

	private String addressStreet3 = "";

	private String addressStreet4 = "";

	private String addressPostalCode = "";

	public EventScheduleDTO() {
	}

	@Override
	public String getObjectId() {
		return this.eventScheduleId;
	}

	@Override
	public void setObjectId(String objectId) {
		this.eventScheduleId = objectId;
	}

	/**
	 * Returns the id, or a single space when the id is null or empty; for example, "" gives " ".
	 */
	@Override
	public String toString() {
		if (this.eventScheduleId != null && !this.eventScheduleId.equals("")) {
			return this.eventScheduleId;
		} else {
			return " ";
		}
	}

	public String getEventScheduleId() {
		return this.eventScheduleId;
	}

	public void setEventScheduleId(String aEventScheduleId) {
		this.eventScheduleId = aEventScheduleId;
	}

	public String getEventId() {
		return this.eventId;
	}

	public void setEventId(String aEventId) {
		this.eventId = aEventId;
	}

	public String getScheduleNamePhraseId() {
		return this.scheduleNamePhraseId;
	}

	public void setScheduleNamePhraseId(String aScheduleNamePhraseId) {
		this.scheduleNamePhraseId = aScheduleNamePhraseId;
	}

	public Date getScheduleDate() {
		return this.scheduleDate;
	}

	public void setScheduleDate(Date aScheduleDate) {
		this.scheduleDate = aScheduleDate;
	}

	public String getScheduleStartTime() {
		return this.scheduleStartTime;
	}

	public void setScheduleStartTime(String aScheduleStartTime) {
		this.scheduleStartTime = aScheduleStartTime;
	}

	public String getScheduleEndTime() {
		return this.scheduleEndTime;
	}

	public void setScheduleEndTime(String aScheduleEndTime) {
		this.scheduleEndTime = aScheduleEndTime;
	}

	public String getIsCommonVenue() {
		return this.isCommonVenue;
	}

	public void setIsCommonVenue(String aIsCommonVenue) {
		this.isCommonVenue = aIsCommonVenue;
	}

	public String getVenue() {
		return this.venue;
	}

	public void setVenue(String aVenue) {
		this.venue = aVenue;
	}

	public String getAddressStreet1() {
		return this.addressStreet1;
	}

	public void setAddressStreet1(String aAddressStreet1) {
		this.addressStreet1 = aAddressStreet1;
	}

	public String getAddressStreet2() {
		return this.addressStreet2;
	}

	public void setAddressStreet2(String aAddressStreet2) {
		this.addressStreet2 = aAddressStreet2;
	}

	public String getAddressStreet3() {
		return this.addressStreet3;
	}

	public void setAddressStreet3(String aAddressStreet3) {
		this.addressStreet3 = aAddressStreet3;
	}

	public String getAddressStreet4() {
		return this.addressStreet4;
	}

	public void setAddressStreet4(String aAddressStreet4) {
		this.addressStreet4 = aAddressStreet4;
	}

	public String getAddressPostalCode() {
		return this.addressPostalCode;
	}

	public void setAddressPostalCode(String aAddressPostalCode) {
		this.addressPostalCode = aAddressPostalCode;
	}

	public String getScheduleNamePhrase() {
		return this.scheduleNamePhrase;
	}

	public void setScheduleNamePhrase(String aScheduleNamePhrase) {
		this.scheduleNamePhrase = aScheduleNamePhrase;
	}

}
