package com.bw.core.dto;

import java.util.Date;

/**
 * Event with its schedules, as loaded from the server. Every value has both a getter and a setter
 * so XMLTools reads and writes all of them. The object id is eventId. String fields start as ""
 * and dates as null.
 */
@MobileAppClass
public class EventDTO extends DTO {

    private static final long serialVersionUID = 3087334831363408667L;

    private String eventId = "";
    private String name = "";
    private String shortName = "";
    private Date eventDate = null;
    private String startTime = "";
    private Date eventEndDate = null;
    private String endTime = "";
    private String venue = "";
    /**
     * A string flag; only "Y" marks a member-only event.
     */
    private String isMemberOnly = "";
    /**
     * Starts empty: callers add the schedules to a list without a null check, and
     * XMLTools leaves an empty array out.
     */
    private EventScheduleDTO[] eventScheduleDTOs = new EventScheduleDTO[0];

    public EventDTO() {
    }

    @Override
    public String getObjectId() {
        return this.eventId;
    }

    @Override
    public void setObjectId(String objectId) {
        this.eventId = objectId;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Date getEventDate() {
        return this.eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Date getEventEndDate() {
        return this.eventEndDate;
    }

    public void setEventEndDate(Date eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getVenue() {
        return this.venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getIsMemberOnly() {
        return this.isMemberOnly;
    }

    public void setIsMemberOnly(String isMemberOnly) {
        this.isMemberOnly = isMemberOnly;
    }

    public EventScheduleDTO[] getEventScheduleDTOs() {
        return this.eventScheduleDTOs;
    }

    public void setEventScheduleDTOs(EventScheduleDTO[] eventScheduleDTOs) {
        this.eventScheduleDTOs = eventScheduleDTOs;
    }
}
