/*
 * Carries one event attendance record between layers: the ticket (number, invoice, product, who
 * procured it and who owns it), the attendee as a member or a guest, check-in details, and
 * optional linked EventDTO, EventScheduleDTO and InvoiceDTO objects. The generic object id and
 * eventAttendanceId are the same field, so setObjectId and setEventAttendanceId overwrite each
 * other. Every String field except updateAttendanceRequired starts as an empty string, and every
 * Date and linked DTO starts as null. A setter given null stores null, after which its getter
 * returns null too. No method checks that related fields agree.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class EventAttendanceDTO extends DTO {

	private static final long serialVersionUID = -4691761107711328998L;

	private String eventAttendanceId = "";

	private String ticketNumber = "";

	private String checkInMethod = "";

	private String remark = "";

	/**
	 * Starts at 0 and is only stored and returned. Nothing in this class gives its values a
	 * meaning or sets it from other fields.
	 */
	private int errorCode = 0;

	/**
	 * Unlike the other String fields, this one starts as "Y" rather than empty, so a freshly built
	 * instance reports "Y" until setUpdateAttendanceRequired is called. Being a String, it accepts
	 * any value, and no method checks it.
	 */
	private String updateAttendanceRequired = "Y";

	/**
	 * The three owner director upline fields are separate strings. Nothing here derives them from
	 * ticketOwnerMemberId or keeps them in step with it.
	 */
	private String ownerDirectorUplineName = "";

	private String ownerDirectorUplineMemberCode = "";

	private String ownerDirectorUplineRank = "";

	/**
	 * Attendee code and name sit apart from attendeeMemberId, and setting one does not fill in the
	 * others.
	 */
	private String attendeeMemberCode = "";

	private String attendeeMemberName = "";

	@Override
	public String getObjectId() {
		return this.eventAttendanceId;
	}

	@Override
	public void setObjectId(String objectId) {
		this.eventAttendanceId = objectId;
	}

	/**
	 * A plain id string that setEventSchedule does not change, so when both are used the caller
	 * keeps them consistent.
	 */
	private String eventScheduleId = "";

	/**
	 * Null means no cancellation time has been set. The getter hands back this same Date object,
	 * so changing it through the returned reference changes this record.
	 */
	private Date cancelled = null;

	private String ticketGrantedByUserId = "";

	private String ticketInvoiceId = "";

	private String ticketInvoiceNumber = "";

	private String ticketProductId = "";

	/**
	 * Procurer and owner each have an id, a code and a name in separate fields, each set on its
	 * own.
	 */
	private String ticketProcurerMemberId = "";

	private String ticketProcurerMemberCode = "";

	private String ticketProcurerMemberName = "";

	private String ticketOwnerMemberId = "";

	private String ticketOwnerMemberCode = "";

	private String ticketOwnerMemberName = "";

	/**
	 * Guest name fields are held alongside the member id fields, and no method here enforces that
	 * only one of them is filled.
	 */
	private String ticketOwnerGuestName = "";

	private String attendeeMemberId = "";

	private String attendeeGuestName = "";

	private String attendeeGuestOfMemberId = "";

	/**
	 * Null until a check-in time is set. Like cancelled, the getter returns the stored Date
	 * itself.
	 */
	private Date attended = null;

	private String checkedInByUserId = "";

	/**
	 * Linked objects start as null and are set independently of the id fields; for example,
	 * setInvoice leaves ticketInvoiceId and ticketInvoiceNumber unchanged.
	 */
	private EventDTO event = null;

	private EventScheduleDTO eventSchedule = null;

	private InvoiceDTO invoice = null;

	public EventAttendanceDTO() {
	}

	/**
	 * Returns the id when it is neither null nor empty, otherwise a single space, so the result is
	 * never null or empty. A new instance gives " ", and after setEventAttendanceId("A1") it gives
	 * "A1".
	 */
	@Override
	public String toString() {
		if (this.eventAttendanceId != null && !this.eventAttendanceId.equals("")) {
			return this.eventAttendanceId;
		} else {
			return " ";
		}
	}

	public String getEventAttendanceId() {
		return this.eventAttendanceId;
	}

	public void setEventAttendanceId(String aEventAttendanceId) {
		this.eventAttendanceId = aEventAttendanceId;
	}

	public String getEventScheduleId() {
		return this.eventScheduleId;
	}

	public void setEventScheduleId(String aEventScheduleId) {
		this.eventScheduleId = aEventScheduleId;
	}

	public Date getCancelled() {
		return this.cancelled;
	}

	public void setCancelled(Date aCancelled) {
		this.cancelled = aCancelled;
	}

	public String getTicketNumber() {
		return this.ticketNumber;
	}

	public void setTicketNumber(String aTicketNumber) {
		this.ticketNumber = aTicketNumber;
	}

	public String getTicketGrantedByUserId() {
		return this.ticketGrantedByUserId;
	}

	public void setTicketGrantedByUserId(String aTicketGrantedByUserId) {
		this.ticketGrantedByUserId = aTicketGrantedByUserId;
	}

	public String getTicketInvoiceId() {
		return this.ticketInvoiceId;
	}

	public void setTicketInvoiceId(String aTicketInvoiceId) {
		this.ticketInvoiceId = aTicketInvoiceId;
	}

	public String getTicketProductId() {
		return this.ticketProductId;
	}

	public void setTicketProductId(String aTicketProductId) {
		this.ticketProductId = aTicketProductId;
	}

	public String getTicketProcurerMemberId() {
		return this.ticketProcurerMemberId;
	}

	public void setTicketProcurerMemberId(String aTicketProcurerMemberId) {
		this.ticketProcurerMemberId = aTicketProcurerMemberId;
	}

	public String getTicketOwnerMemberId() {
		return this.ticketOwnerMemberId;
	}

	public void setTicketOwnerMemberId(String aTicketOwnerMemberId) {
		this.ticketOwnerMemberId = aTicketOwnerMemberId;
	}

	public String getTicketOwnerGuestName() {
		return this.ticketOwnerGuestName;
	}

	public void setTicketOwnerGuestName(String aTicketOwnerGuestName) {
		this.ticketOwnerGuestName = aTicketOwnerGuestName;
	}

	public String getAttendeeMemberId() {
		return this.attendeeMemberId;
	}

	public void setAttendeeMemberId(String aAttendeeMemberId) {
		this.attendeeMemberId = aAttendeeMemberId;
	}

	public String getAttendeeGuestName() {
		return this.attendeeGuestName;
	}

	public void setAttendeeGuestName(String aAttendeeGuestName) {
		this.attendeeGuestName = aAttendeeGuestName;
	}

	public String getAttendeeGuestOfMemberId() {
		return this.attendeeGuestOfMemberId;
	}

	public void setAttendeeGuestOfMemberId(String aAttendeeGuestOfMemberId) {
		this.attendeeGuestOfMemberId = aAttendeeGuestOfMemberId;
	}

	public String getCheckInMethod() {
		return this.checkInMethod;
	}

	public void setCheckInMethod(String aCheckInMethod) {
		this.checkInMethod = aCheckInMethod;
	}

	public Date getAttended() {
		return this.attended;
	}

	public void setAttended(Date aAttended) {
		this.attended = aAttended;
	}

	public String getCheckedInByUserId() {
		return this.checkedInByUserId;
	}

	public void setCheckedInByUserId(String aCheckedInByUserId) {
		this.checkedInByUserId = aCheckedInByUserId;
	}

	public String getTicketInvoiceNumber() {
		return this.ticketInvoiceNumber;
	}

	public void setTicketInvoiceNumber(String aTicketInvoiceNumber) {
		this.ticketInvoiceNumber = aTicketInvoiceNumber;
	}

	public String getTicketOwnerMemberCode() {
		return this.ticketOwnerMemberCode;
	}

	public void setTicketOwnerMemberCode(String aTicketOwnerMemberCode) {
		this.ticketOwnerMemberCode = aTicketOwnerMemberCode;
	}

	public String getTicketOwnerMemberName() {
		return this.ticketOwnerMemberName;
	}

	public void setTicketOwnerMemberName(String aTicketOwnerMemberName) {
		this.ticketOwnerMemberName = aTicketOwnerMemberName;
	}

	public String getTicketProcurerMemberCode() {
		return this.ticketProcurerMemberCode;
	}

	public void setTicketProcurerMemberCode(String aTicketProcurerMemberCode) {
		this.ticketProcurerMemberCode = aTicketProcurerMemberCode;
	}

	public String getTicketProcurerMemberName() {
		return this.ticketProcurerMemberName;
	}

	public void setTicketProcurerMemberName(String aTicketProcurerMemberName) {
		this.ticketProcurerMemberName = aTicketProcurerMemberName;
	}

	public EventDTO getEvent() {
		return this.event;
	}

	public void setEvent(EventDTO anEvent) {
		this.event = anEvent;
	}

	public InvoiceDTO getInvoice() {
		return this.invoice;
	}

	public void setInvoice(InvoiceDTO anInvoice) {
		this.invoice = anInvoice;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String aRemark) {
		this.remark = aRemark;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(int aErrorCode) {
		this.errorCode = aErrorCode;
	}

	public String getUpdateAttendanceRequired() {
		return this.updateAttendanceRequired;
	}

	/**
	 * Stores the flag as given, null included; nothing else in the class reads it.
	 */
	public void setUpdateAttendanceRequired(String aUpdateAttendanceRequired) {
		this.updateAttendanceRequired = aUpdateAttendanceRequired;
	}

	public String getOwnerDirectorUplineName() {
		return this.ownerDirectorUplineName;
	}

	public void setOwnerDirectorUplineName(String aOwnerDirectorUplineName) {
		this.ownerDirectorUplineName = aOwnerDirectorUplineName;
	}

	public String getOwnerDirectorUplineMemberCode() {
		return this.ownerDirectorUplineMemberCode;
	}

	public void setOwnerDirectorUplineMemberCode(String aOwnerDirectorUplineMemberCode) {
		this.ownerDirectorUplineMemberCode = aOwnerDirectorUplineMemberCode;
	}

	public String getOwnerDirectorUplineRank() {
		return this.ownerDirectorUplineRank;
	}

	public void setOwnerDirectorUplineRank(String aOwnerDirectorUplineRank) {
		this.ownerDirectorUplineRank = aOwnerDirectorUplineRank;
	}

	public EventScheduleDTO getEventSchedule() {
		return this.eventSchedule;
	}

	public void setEventSchedule(EventScheduleDTO anEventSchedule) {
		this.eventSchedule = anEventSchedule;
	}

	public String getAttendeeMemberCode() {
		return this.attendeeMemberCode;
	}

	public void setAttendeeMemberCode(String aAttendeeMemberCode) {
		this.attendeeMemberCode = aAttendeeMemberCode;
	}

	public String getAttendeeMemberName() {
		return this.attendeeMemberName;
	}

	public void setAttendeeMemberName(String aAttendeeMemberName) {
		this.attendeeMemberName = aAttendeeMemberName;
	}

}
