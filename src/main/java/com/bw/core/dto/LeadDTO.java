/*
 * Carries one lead's data as plain fields with paired getters and setters; no logic runs between a
 * caller setting a value and reading it back. The key lives in leadId, which
 * getObjectId/setObjectId and getLeadId/setLeadId read and write directly, so both pairs always
 * see the same value. Strings start as empty strings, dates and memberDTO as null, and the three
 * unsubscribe flags as "N". Several dates have a String twin (registration, email verified,
 * assigned, cancelled) that no setter keeps in step, so whoever sets the Date must also set its
 * text.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class LeadDTO  extends DTO
{
	/**
	 * Serialization version id for this class; if instances are serialized, changing it stops
	 * older serialized forms from loading.
	 */
	private static final long serialVersionUID = 8059994654424792182L;
	
	/**
	 * Key field, empty rather than null until set, so an unsaved lead shows an empty id rather
	 * than null.
	 */
	private String leadId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;

	private String name = "";
	private String specialtyId = "";
	private String mobilePhone = "";
	/**
	 * Kept apart from mobilePhone; neither setter touches the other field, so each has to be set
	 * on its own.
	 */
	private String plainMobilePhone = "";
	private String email = "";
	private String encryptedPassword = "";
	private Date lastAccessed = null;
	private Date emailVerified = null;
	/**
	 * Opt-out flags are strings that start at "N", not booleans; their setters accept any text,
	 * including null, without checking it.
	 */
	private String unsubscribeEmail = "N";
	private String unsubscribeSms = "N";
	private String unsubscribeVoiceCall = "N";
	private Date accountLocked = null;
	private String recordSourceId = "";
	private Date registrationDate = null;
	private String specialistId = "";
	private String memberId = "";
	/**
	 * Held as a String, not a Date, so nothing here parses or checks its format, unlike created
	 * and the other Date fields.
	 */
	private String DOB = "";
	private String remark = "";
	private String websiteId = "";
	private String websiteName = "";
	
	private String gender = "";
	
	/**
	 * The only reference field with no default value, so getMemberDTO returns null until a
	 * MemberDTO is set.
	 */
	private MemberDTO memberDTO;
	/**
	 * These fields hold names and codes that go with ids set elsewhere in this object:
	 * specialistName with specialistId, recordSourceName with recordSourceId, memberCode with
	 * memberId. Nothing here looks them up or checks that they match.
	 */
	private String specialistName = "";
	private String recordSourceName = "";
	private String memberCode = "";
	/**
	 * Text form of registrationDate; it starts empty and changes only through its own setter, so
	 * calling setRegistrationDate leaves it unchanged.
	 */
	private String registrationDateString = "";
	private String emailVerifiedString = "";
	private Date assignedDate = null;
	private String assignedDateString = "";
	private String cancelledString = "";
	private String countryId = "";
	
	public LeadDTO()
	{	
	}
	
	/**
	 * Generic id accessor that returns leadId, the same field getLeadId returns.
	 */
	public String getObjectId()
	{
		return leadId;	
	}
	
	/**
	 * Writes leadId, so this and setLeadId overwrite each other and whichever runs last wins.
	 */
	public void setObjectId(String objectId)
	{
		this.leadId = objectId;
	}
	
	public String getLeadId() {
		return leadId;
	}
	public void setLeadId(String leadId) {
		this.leadId = leadId;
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
	public String getEncryptedPassword() {
		return encryptedPassword;
	}
	public void setEncryptedPassword(String encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}
	public Date getLastAccessed() {
		return lastAccessed;
	}
	public void setLastAccessed(Date lastAccessed) {
		this.lastAccessed = lastAccessed;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getPlainMobilePhone() {
		return plainMobilePhone;
	}
	public void setPlainMobilePhone(String plainMobilePhone) {
		this.plainMobilePhone = plainMobilePhone;
	}
	public Date getEmailVerified() {
		return emailVerified;
	}
	public void setEmailVerified(Date emailVerified) {
		this.emailVerified = emailVerified;
	}
	public String getUnsubscribeEmail() {
		return unsubscribeEmail;
	}
	public void setUnsubscribeEmail(String unsubscribeEmail) {
		this.unsubscribeEmail = unsubscribeEmail;
	}
	public String getUnsubscribeSms() {
		return unsubscribeSms;
	}
	public void setUnsubscribeSms(String unsubscribeSms) {
		this.unsubscribeSms = unsubscribeSms;
	}
	public String getUnsubscribeVoiceCall() {
		return unsubscribeVoiceCall;
	}
	public void setUnsubscribeVoiceCall(String unsubscribeVoiceCall) {
		this.unsubscribeVoiceCall = unsubscribeVoiceCall;
	}
	public Date getAccountLocked() {
		return accountLocked;
	}
	public void setAccountLocked(Date accountLocked) {
		this.accountLocked = accountLocked;
	}
	public String getSpecialtyId() {
		return specialtyId;
	}
	public void setSpecialtyId(String specialtyId) {
		this.specialtyId = specialtyId;
	}
	public String getRecordSourceId() {
		return recordSourceId;
	}
	public void setRecordSourceId(String recordSourceId) {
		this.recordSourceId = recordSourceId;
	}
	public Date getRegistrationDate() {
		return registrationDate;
	}
	public void setRegistrationDate(Date registrationDate) {
		this.registrationDate = registrationDate;
	}
	public String getSpecialistId() {
		return specialistId;
	}
	public void setSpecialistId(String specialistId) {
		this.specialistId = specialistId;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getDOB() {
		return DOB;
	}
	/**
	 * The parameter is named dob, so the field DOB can be assigned without this.
	 */
	public void setDOB(String dob) {
		DOB = dob;
	}
	public String getWebsiteId() {
		return websiteId;
	}
	public void setWebsiteId(String websiteId) {
		this.websiteId = websiteId;
	}
	public String getWebsiteName() {
		return websiteName;
	}
	public void setWebsiteName(String websiteName) {
		this.websiteName = websiteName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public MemberDTO getMemberDTO() {
		return memberDTO;
	}
	/**
	 * Stores the given reference as it is, so later changes made through that MemberDTO are
	 * visible from this lead.
	 */
	public void setMemberDTO(MemberDTO memberDTO) {
		this.memberDTO = memberDTO;
	}
	public String getSpecialistName() {
		return specialistName;
	}
	public void setSpecialistName(String specialistName) {
		this.specialistName = specialistName;
	}
	public String getRecordSourceName() {
		return recordSourceName;
	}
	public void setRecordSourceName(String recordSourceName) {
		this.recordSourceName = recordSourceName;
	}
	public String getMemberCode() {
		return memberCode;
	}
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}
	public String getRegistrationDateString() {
		return registrationDateString;
	}
	public void setRegistrationDateString(String registrationDateString) {
		this.registrationDateString = registrationDateString;
	}
	public String getEmailVerifiedString() {
		return emailVerifiedString;
	}
	public void setEmailVerifiedString(String emailVerifiedString) {
		this.emailVerifiedString = emailVerifiedString;
	}
	public Date getAssignedDate() {
		return assignedDate;
	}
	public void setAssignedDate(Date assignedDate) {
		this.assignedDate = assignedDate;
	}
	public String getAssignedDateString() {
		return assignedDateString;
	}
	public void setAssignedDateString(String assignedDateString) {
		this.assignedDateString = assignedDateString;
	}

	public String getCancelledString() {
		return cancelledString;
	}

	public void setCancelledString(String cancelledString) {
		this.cancelledString = cancelledString;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	
}
