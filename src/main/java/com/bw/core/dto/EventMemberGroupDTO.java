/*
 * Describes a member group for an event: the group id, which is also the object id, the event id,
 * the leader's member id, a quota, a registration start and end date, and an optional linked
 * EventDTO. Strings start empty, while the dates and the linked event start as null.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class EventMemberGroupDTO extends DTO {

	private static final long serialVersionUID = -7790590862141402663L;

	private String eventMemberGroupId = "";

	private String eventId = "";

	private String groupLeaderMemberId = "";

	/**
	 * Starts at 0, and the setter takes any int, negatives included, with no check.
	 */
	private int quota = 0;

	/**
	 * Null until set, and nothing here checks that the start date comes before
	 * registrationEndDate.
	 */
	private Date registrationStartDate = null;

	private Date registrationEndDate = null;

	private EventDTO event = null;

	public EventMemberGroupDTO() {
	}

	@Override
	public String getObjectId() {
		return this.eventMemberGroupId;
	}

	@Override
	public void setObjectId(String objectId) {
		this.eventMemberGroupId = objectId;
	}

	/**
	 * Falls back to a single space when the id is null or empty, so the result is never empty.
	 */
	@Override
	public String toString() {
		if (this.eventMemberGroupId != null && !this.eventMemberGroupId.equals("")) {
			return this.eventMemberGroupId;
		} else {
			return " ";
		}
	}

	public String getEventMemberGroupId() {
		return this.eventMemberGroupId;
	}

	public void setEventMemberGroupId(String aEventMemberGroupId) {
		this.eventMemberGroupId = aEventMemberGroupId;
	}

	public String getEventId() {
		return this.eventId;
	}

	public void setEventId(String aEventId) {
		this.eventId = aEventId;
	}

	public String getGroupLeaderMemberId() {
		return this.groupLeaderMemberId;
	}

	public void setGroupLeaderMemberId(String aGroupLeaderMemberId) {
		this.groupLeaderMemberId = aGroupLeaderMemberId;
	}

	public int getQuota() {
		return this.quota;
	}

	public void setQuota(int aQuota) {
		this.quota = aQuota;
	}

	public Date getRegistrationStartDate() {
		return this.registrationStartDate;
	}

	public void setRegistrationStartDate(Date aRegistrationStartDate) {
		this.registrationStartDate = aRegistrationStartDate;
	}

	public Date getRegistrationEndDate() {
		return this.registrationEndDate;
	}

	public void setRegistrationEndDate(Date aRegistrationEndDate) {
		this.registrationEndDate = aRegistrationEndDate;
	}

	public EventDTO getEvent() {
		return this.event;
	}

	public void setEvent(EventDTO anEvent) {
		this.event = anEvent;
	}

}
