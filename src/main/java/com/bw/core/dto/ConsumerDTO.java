/*
 * Holds one consumer's profile: identity and contact details, address, status dates such as
 * cancellation, locking, suspension and termination, opt-out flags, and links to a referrer,
 * specialist, store and event. Each instance field has a plain getter and setter, and nothing is
 * validated, derived or checked across fields. The object id accessors and the consumerId
 * accessors read and write the same field.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class ConsumerDTO extends DTO {

	private static final long serialVersionUID = 2240699897018479922L;	
	/**
	 * Shared by getObjectId/setObjectId and getConsumerId/setConsumerId, so whichever setter runs
	 * last decides the value.
	 */
	private String consumerId = "";
	/**
	 * Date fields start null and String fields start as empty strings. Callers testing for an
	 * unset value must check for null on dates and for an empty string on text.
	 */
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private Date dob = null; // Date of Birth
	/**
	 * Name, number, address and contact strings are stored exactly as given, with no trimming,
	 * format check or link between them.
	 */
	private String name = "";	
	private String consumerNumber = "";
	private String addressStreet1 = "";
	private String addressStreet2 = "";
	private String addressStreet3 = "";
	private String addressStreet4 = "";
	private String addressPostalCode = "";
	private String email = "";
	private String addressCountryId = "";
	private String addressCountryName = "";
	private String mobilePhone = "";
	private String preferredContactMode = "";
	private Date emailVerified = null;
	private Date emailDefunct = null;
	private Date mobilePhoneVerified = null;
	private String nricNo = "";
	private String gender = "";
	/**
	 * The four unsubscribe flags start as "N". Their setters take any string, including null, so
	 * nothing limits them to a fixed set of values.
	 */
	private String unsubscribeEmailer = "N";
	private String unsubscribeSms = "N";
	private String unsubscribeIM = "N";
	private String unsubscribeVoiceCall = "N";
	/**
	 * Stored and returned exactly as given; this class neither encrypts it nor checks its form.
	 */
	private String encryptedPassword = "";
	private Date locked = null;
	private Date suspended = null;
	private Date lastAccessed = null;
	private String store = "";
	/**
	 * Kept as its own field beside mobilePhone, and neither setter updates the other.
	 */
	private String plainMobilePhone = "";
	private String referrerMemberId = "";
	private String specialistId = "";
	private String specialistName = "";
	private String specialistNickName = "";
	private String specialtyId = "";
	private String specialistMemberId = "";
	/**
	 * A Date like the other status fields here, not a boolean; it stays null until set.
	 */
	private Date requestedSpecialistAssistance = null;
	private String memberId = "";
	private String referrerMemberCode = "";
	private String eventId = "";
	private String lockedReason = "";
	private String storeCountryId = "";
	private String countryCityId = "";
	private String countryStateId = "";
	private String terminationReason = "";
	private Date terminationDate = null;
	private Date selfTerminationRequested = null;
	private String selfTerminationReason = "";
	private String selfTerminationOtherReason = "";
	private String preferredLanguageId = "";
		
	public ConsumerDTO() {
		super();
	}

	/**
	 * Reads the same field as getConsumerId, so both return the same value.
	 */
	public String getObjectId() {
		return consumerId;
	}

	/**
	 * Writing here also changes what getConsumerId returns.
	 */
	public void setObjectId(String objectId) {
		this.consumerId = objectId;
	}	

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNricNo() {
		return nricNo;
	}

	public void setNricNo(String nricNo) {
		this.nricNo = nricNo;
	}

	public String getAddressCountryId() {
		return addressCountryId;
	}

	public void setAddressCountryId(String addressCountryId) {
		this.addressCountryId = addressCountryId;
	}

	public String getAddressStreet1() {
		return addressStreet1;
	}

	public void setAddressStreet1(String addressStreet1) {
		this.addressStreet1 = addressStreet1;
	}

	public String getAddressStreet2() {
		return addressStreet2;
	}

	public void setAddressStreet2(String addressStreet2) {
		this.addressStreet2 = addressStreet2;
	}

	public String getAddressStreet3() {
		return addressStreet3;
	}

	public void setAddressStreet3(String addressStreet3) {
		this.addressStreet3 = addressStreet3;
	}

	public String getAddressStreet4() {
		return addressStreet4;
	}

	public void setAddressStreet4(String addressStreet4) {
		this.addressStreet4 = addressStreet4;
	}

	public String getAddressPostalCode() {
		return addressPostalCode;
	}

	public void setAddressPostalCode(String addressPostalCode) {
		this.addressPostalCode = addressPostalCode;
	}

	/**
	 * Returns the stored Date instance itself, so a caller that mutates it changes this object.
	 * The same holds for every Date getter and setter in this class.
	 */
	public Date getCancelled() {
		return cancelled;
	}

	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}

	public String getConsumerId() {
		return consumerId;
	}

	public void setConsumerId(String consumerId) {
		this.consumerId = consumerId;
	}

	public String getConsumerNumber() {
		return consumerNumber;
	}

	public void setConsumerNumber(String consumerNumber) {
		this.consumerNumber = consumerNumber;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Date getEmailVerified() {
		return emailVerified;
	}

	/**
	 * Takes a Date rather than a flag; setting it does not touch email or emailDefunct.
	 */
	public void setEmailVerified(Date emailVerified) {
		this.emailVerified = emailVerified;
	}

	public Date getLastUpd() {
		return lastUpd;
	}

	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public Date getMobilePhoneVerified() {
		return mobilePhoneVerified;
	}

	public void setMobilePhoneVerified(Date mobilePhoneVerified) {
		this.mobilePhoneVerified = mobilePhoneVerified;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPreferredContactMode() {
		return preferredContactMode;
	}

	public void setPreferredContactMode(String preferredContactMode) {
		this.preferredContactMode = preferredContactMode;
	}

	public String getEncryptedPassword() {
		return encryptedPassword;
	}

	public void setEncryptedPassword(String encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}

	public String getAddressCountryName() {
		return addressCountryName;
	}

	public void setAddressCountryName(String addressCountryName) {
		this.addressCountryName = addressCountryName;
	}

	public String getUnsubscribeEmailer() {
		return unsubscribeEmailer;
	}

	public void setUnsubscribeEmailer(String unsubscribeEmailer) {
		this.unsubscribeEmailer = unsubscribeEmailer;
	}

	public String getUnsubscribeSms() {
		return unsubscribeSms;
	}

	public void setUnsubscribeSms(String unsubscribeSms) {
		this.unsubscribeSms = unsubscribeSms;
	}

	public String getUnsubscribeIM() {
		return unsubscribeIM;
	}

	public void setUnsubscribeIM(String unsubscribeIM) {
		this.unsubscribeIM = unsubscribeIM;
	}

	public String getUnsubscribeVoiceCall() {
		return unsubscribeVoiceCall;
	}

	public void setUnsubscribeVoiceCall(String unsubscribeVoiceCall) {
		this.unsubscribeVoiceCall = unsubscribeVoiceCall;
	}

	/**
	 * Keeps the exact Date object passed in, with no check on its range.
	 */
	public Date getDob() {
		return dob;
	}

	public void setDob(Date dob) {
		this.dob = dob;
	}

	public Date getEmailDefunct() {
		return emailDefunct;
	}

	public void setEmailDefunct(Date emailDefunct) {
		this.emailDefunct = emailDefunct;
	}

	public Date getLocked() {
		return locked;
	}

	/**
	 * locked and lockedReason are separate fields, so setting one leaves the other unchanged.
	 */
	public void setLocked(Date locked) {
		this.locked = locked;
	}

	public Date getSuspended() {
		return suspended;
	}

	public void setSuspended(Date suspended) {
		this.suspended = suspended;
	}

	public Date getLastAccessed() {
		return lastAccessed;
	}

	public void setLastAccessed(Date lastAccessed) {
		this.lastAccessed = lastAccessed;
	}

	public String getStore() {
		return store;
	}

	/**
	 * store is independent of storeCountryId and of the address country fields.
	 */
	public void setStore(String store) {
		this.store = store;
	}

	public String getPlainMobilePhone() {
		return plainMobilePhone;
	}

	public void setPlainMobilePhone(String plainMobilePhone) {
		this.plainMobilePhone = plainMobilePhone;
	}

	public String getReferrerMemberId() {
		return referrerMemberId;
	}

	/**
	 * referrerMemberId and referrerMemberCode are stored separately, and neither setter fills in
	 * the other.
	 */
	public void setReferrerMemberId(String referrerMemberId) {
		this.referrerMemberId = referrerMemberId;
	}

	public String getSpecialistId() {
		return specialistId;
	}

	/**
	 * specialistId, specialistName, specialistNickName, specialistMemberId and specialtyId are
	 * five independent fields that callers must set together if they need them consistent.
	 */
	public void setSpecialistId(String specialistId) {
		this.specialistId = specialistId;
	}

	public String getSpecialtyId() {
		return specialtyId;
	}

	public void setSpecialtyId(String specialtyId) {
		this.specialtyId = specialtyId;
	}

	public String getSpecialistMemberId() {
		return specialistMemberId;
	}

	public void setSpecialistMemberId(String specialistMemberId) {
		this.specialistMemberId = specialistMemberId;
	}

	public Date getRequestedSpecialistAssistance() {
		return requestedSpecialistAssistance;
	}

	public void setRequestedSpecialistAssistance(
			Date requestedSpecialistAssistance) {
		this.requestedSpecialistAssistance = requestedSpecialistAssistance;
	}

	public String getMemberId() {
		return memberId;
	}

	/**
	 * memberId is separate from referrerMemberId and specialistMemberId; none of the setters
	 * copies between them.
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getReferrerMemberCode() {
		return referrerMemberCode;
	}

	public void setReferrerMemberCode(String referrerMemberCode) {
		this.referrerMemberCode = referrerMemberCode;
	}

	public String getSpecialistName() {
		return specialistName;
	}

	public void setSpecialistName(String specialistName) {
		this.specialistName = specialistName;
	}

	public String getSpecialistNickName() {
		return specialistNickName;
	}

	public void setSpecialistNickName(String specialistNickName) {
		this.specialistNickName = specialistNickName;
	}

	public String getStoreCountryId() {
		return storeCountryId;
	}

	/**
	 * storeCountryId and addressCountryId are kept apart, so changing the address does not move
	 * the store country.
	 */
	public void setStoreCountryId(String storeCountryId) {
		this.storeCountryId = storeCountryId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getLockedReason() {
		return lockedReason;
	}

	public void setLockedReason(String lockedReason) {
		this.lockedReason = lockedReason;
	}

	public String getCountryCityId() {
		return countryCityId;
	}

	/**
	 * City, state and country ids are set independently, and nothing checks that the city belongs
	 * to the state or country.
	 */
	public void setCountryCityId(String countryCityId) {
		this.countryCityId = countryCityId;
	}

	public String getCountryStateId() {
		return countryStateId;
	}

	public void setCountryStateId(String countryStateId) {
		this.countryStateId = countryStateId;
	}

	public String getPreferredLanguageId() {
		return preferredLanguageId;
	}

	public void setPreferredLanguageId(String preferredLanguageId) {
		this.preferredLanguageId = preferredLanguageId;
	}

	public String getTerminationReason() {
		return terminationReason;
	}

	/**
	 * terminationReason and terminationDate are set independently. The self-termination fields
	 * below form a separate group with no link to them.
	 */
	public void setTerminationReason(String terminationReason) {
		this.terminationReason = terminationReason;
	}

	public Date getTerminationDate() {
		return terminationDate;
	}

	public void setTerminationDate(Date terminationDate) {
		this.terminationDate = terminationDate;
	}

	public Date getSelfTerminationRequested() {
		return selfTerminationRequested;
	}

	/**
	 * Recording a self-termination request does not set terminationDate or any other status field.
	 */
	public void setSelfTerminationRequested(Date selfTerminationRequested) {
		this.selfTerminationRequested = selfTerminationRequested;
	}

	public String getSelfTerminationReason() {
		return selfTerminationReason;
	}

	public void setSelfTerminationReason(String selfTerminationReason) {
		this.selfTerminationReason = selfTerminationReason;
	}

	public String getSelfTerminationOtherReason() {
		return selfTerminationOtherReason;
	}

	/**
	 * Holds free text apart from selfTerminationReason, and the class does not tie one to a value
	 * of the other.
	 */
	public void setSelfTerminationOtherReason(String selfTerminationOtherReason) {
		this.selfTerminationOtherReason = selfTerminationOtherReason;
	}
		
}
