/*
 * Carries one member record between layers as a mutable bean: personal details and NRIC data, a
 * current and a home-town address, contact channels with their opt-out flags, upline and binary
 * placement, lifecycle timestamps, rank and episode values, and the users who approved or
 * cancelled. State lives in private fields reached through plain getters and setters, and no
 * method derives one field from another, so ids and their display names, raw and formatted dates,
 * and the three NRIC forms agree only if callers set them together. The parent type's generic
 * object id is mapped onto memberId, which toString also keys on. No call order is needed; any
 * setter may run at any time and simply overwrites the stored value.
 */
package com.bw.core.dto;

import java.util.Date;

/** 
 * @see DTO
 */
@MobileAppClass
public class MemberDTO extends DTO {

	/**
	 * Java serialization stores this number in each stream and rejects a stream whose number
	 * differs, so changing it makes member objects serialized earlier unreadable by this class.
	 */
	private static final long serialVersionUID = -1786712212264270729L;

	/**
	 * The only text field without an initializer: it stays null until setPlanCountryId runs, while
	 * the other text fields start as empty strings, so code calling methods on it must allow for
	 * null.
	 */
	private String planCountryId;

	/**
	 * Starts as an empty string, not null; toString treats both null and empty as no member and
	 * returns a single space, and getObjectId and setObjectId read and write this same field.
	 */
	private String memberId = "";
	
	/**
	 * Timestamps in this class start null, meaning the event has not been recorded; nothing here
	 * fills them, so whether a value is null is decided wholly by callers.
	 */
	private Date created = null;

	private Date lastUpd = null;
	/**
	 * cancelled and deleted are independent: setting one does not touch the other, so both may be
	 * non-null at once, and cancelledByUserId and cancelledByUserName are not filled in with them.
	 */
	private Date cancelled = null;
	private Date deleted = null;
	
	/**
	 * name sits between the bracketed memberCode and the parenthesised memberId in toString
	 * output.
	 */
	private String name = "";
	private String alternateName = "";
	private String nickName = "";
	private String salutationId = "";
	
	/**
	 * Printed in square brackets at the front of toString output; an empty code still prints as
	 * "[]".
	 */
	private String memberCode = "";
	private String memberCategoryId = "";
	/**
	 * maskNricNo, nricNo and plainNricNo are three separate strings; none is computed from
	 * another, so calling setNricNo leaves the masked and plain forms holding whatever they held
	 * before.
	 */
	private String maskNricNo = "";
	private String nricNo = "";
	private String nricTypeId = "";
	/**
	 * Each ...Name field beside an ...Id field is kept on its own: setting nricTypeId, raceId,
	 * religionId or preferredLanguageId does not change the matching name, so a stale name
	 * survives an id change.
	 */
	private String nricTypeName = "";
	private String alternateNricNo = "";
	private String raceId = "";
	private String raceName = "";
	private String gender = "";
	private String maritalStatus = "";
	private String nationalityCountryId = "";
	private String nationalityIsoCountryCode = "";
	private String nationalityCountryName = "";
	private String religionId = "";
	private String religionName = "";
	private String preferredLanguageId = "";
	private String preferredLanguageName = "";
	/**
	 * dob and formattedDob are independent; setDob does not refresh formattedDob, so both must be
	 * set together when the date changes.
	 */
	private Date dob = null;
	private String formattedDob = "";
	private String email = "";
	private String homePhone = "";
	private String officePhone = "";
	private String mobilePhone = "";
	private String fax = "";
	
	/**
	 * Current address; district and town exist both as id and name pairs (addressCountryDistrictId
	 * and its name) and as the plain strings addressDistrict and addressTown, and nothing here
	 * reconciles the two.
	 */
	private String addressBuildingNo = "";
	private String addressUnitNo = "";
	private String addressStreet1 = "";
	private String addressStreet2 = "";
	private String addressStreet3 = "";
	private String addressStreet4 = "";
	private String addressPostalCode = "";
	/**
	 * Country, state, city, district and ward each pair an id with a name; the name setters and id
	 * setters are separate calls with no check that they match.
	 */
	private String addressCountryId = "";
	private String addressCountryName = "";
	private String addressCountryStateId = "";
	private String addressCountryStateName = "";
	private String addressCountryCityId = "";
	private String addressCountryCityName = "";
	private String addressCountryDistrictId = "";
	private String addressCountryDistrictName = "";
	private String addressCountryWardId = "";
	private String addressCountryWardName = "";
	private String addressDistrict = "";
	private String addressTown = "";
	
	/**
	 * Delivery method and bonus payment mode also follow the id-plus-name pattern, with both
	 * halves starting empty.
	 */
	private String deliveryMethodId = "";
	private String deliveryMethodName = "";
	/**
	 * Spouse details here are plain strings and are not linked to spouseMemberId, spouseMemberCode
	 * and spouseMemberName further down; updating one group leaves the other as it was.
	 */
	private String spouseName = "";
	private String spouseNricNo = "";
	private String spouseAlternateNricNo = "";
	private String spouseMobilePhone = "";
	private String bonusPaymentModeId = "";
	private String bonusPaymentModeName = "";
	private String remark = "";
	private String externalSystemRemark = "";
	private String oldEnpId = "";
	private String taxFileNumber = "";
	
	/**
	 * lastAccessed, locked and lockedReason are set separately; clearing locked to null leaves
	 * lockedReason holding its old text.
	 */
	private Date lastAccessed = null;
	private Date locked = null; 
	private String lockedReason = "";
	
	/**
	 * The three counts are plain ints starting at 0; setters accept any int, negatives included,
	 * with no check against each other.
	 */
	private int directDownlineCount = 0;
	private int personalGroupCount = 0;
	private int groupCount = 0;
	
	/**
	 * Held apart from nricNo and maskNricNo; see the note on those fields.
	 */
	private String plainNricNo = "";
	
	/**
	 * effectiveRankName and effectiveRankId are independent; rankEffectiveDate and previousRankId
	 * below are not updated when either changes.
	 */
	private String effectiveRankName = "";
	private String effectiveRankId = "";
	/**
	 * suspended and unsuspended are separate dates; setting one does not clear the other, so both
	 * can be non-null and callers decide which is current.
	 */
	private Date suspended = null;
	
	/**
	 * Flag strings such as isCompany start as "N"; setters store whatever string is passed, null
	 * included, so a flag read back may be something other than "N" or "Y".
	 */
	private String isCompany = "N";
	private String companyRegistrationNo = "";
	private String companyOwnerName = "";
	/**
	 * Company registration and NRIC date fields start null and are stored as given, with no check
	 * that issue precedes expiry.
	 */
	private Date companyRegistrationDate = null;
	private Date nricExpiryDate = null;
	private Date nricIssueDate = null;
	private String nricPlaceOfIssue = "";
	
	/**
	 * membershipExpiryDate and formattedMembershipExpiryDate are not linked; changing the date
	 * leaves the formatted string unchanged.
	 */
	private Date membershipExpiryDate = null;
	private String formattedMembershipExpiryDate = "";
	
	/**
	 * The three episode values are held as strings and set independently of each other and of the
	 * rank fields.
	 */
	private String effectiveBonusItemEpisodeId = "";
	private String effectiveSubPeriodEpisodeId = "";
	private String effectiveEpisode = "";
	
	private String travelDocumentNumber = "";
	private Date travelDocumentExpiryDate = null;

	/**
	 * membershipStatus is a free string starting empty; no method here moves it when
	 * transferredIn, approved, cancelled or deleted is set.
	 */
	private Date transferredIn = null;
	private String membershipStatus = "";
	private String preferredContactMode = "";
	
	/**
	 * pendingApproval starts as "N" and approved as null; setting approved does not change
	 * pendingApproval, so callers keep the two consistent.
	 */
	private String pendingApproval = "N";
	private Date approved = null;

	private String recordSourceId = "";
	
	/**
	 * emailVerified and emailDefunct are independent dates; a member may carry both.
	 */
	private Date emailVerified = null;
	private Date emailDefunct = null;
	
	/**
	 * The three mobile verification dates are set one by one with no ordering check between
	 * requested, received and verified.
	 */
	private Date mobileVerificationRequested = null;
	private Date mobileVerificationReceived = null;
	private Date mobilePhoneVerified = null;
	
	/**
	 * Two separate strings; neither setter transforms its argument, so each getter returns exactly
	 * what was last passed in.
	 */
	private String defaultPassword = "";
	private String encryptedPassword = "";
	
	/**
	 * isAgent starts as "N"; the agent member id, country id and name are not cleared when the
	 * flag is set back.
	 */
	private String isAgent = "N";
	private String agentMemberCountryId = "";

	private String agentMemberId = "";
	private String agentName = "";

	/**
	 * Approving and cancelling users are held as id and name pairs, each set independently of the
	 * approved and cancelled dates.
	 */
	private String approvedByUserId = "";
	private String cancelledByUserId = "";
	
	private String approvedByUserName = "";
	private String cancelledByUserName = "";

	private String instantMessagingId = "";
	private String altInstantMessagingId = "";

	/**
	 * Opt-out flags start as "N"; each is read and written on its own with no shared switch
	 * covering every channel.
	 */
	private String unsubscribeSms        = "N";
	private String unsubscribeEmailer    = "N";
	private String unsubscribeIM         = "N";
	private String unsubscribeVoiceCall  = "N";

	/**
	 * Binary placement fields start empty; the upline id, code, name, node side and account suffix
	 * are stored as given without cross-checks.
	 */
	private String binaryUplineMemberId      = "";
	private String binaryNodeLeftRight       = "";
	private String binaryUplineMemberName    = "";
	private String binaryUplineMemberCode    = "";
	/**
	 * registrationVoucherId and registrationVoucherNo are set separately; one can be filled while
	 * the other stays empty.
	 */
	private String registrationVoucherId     = "";
	private String registrationVoucherNo     = ""; 
	private String uplineBinaryAccountSuffix = "";

	/**
	 * Home-town address mirrors the current address but has fewer parts: no name fields and no
	 * city, district or ward ids, only the country and state ids plus plain district and town
	 * strings.
	 */
	private String homeTownAddressBuildingNo      = "";
	private String homeTownAddressUnitNo          = "";
	private String homeTownAddressStreet1         = "";
	private String homeTownAddressStreet2         = "";
	private String homeTownAddressStreet3         = "";
	private String homeTownAddressStreet4         = "";
	private String homeTownAddressPostalCode      = "";
	private String homeTownAddressCountryId       = "";
	private String homeTownAddressCountryStateId  = "";
	private String homeTownAddressDistrict        = "";
	private String homeTownAddressTown            = "";
	
	/**
	 * Previous member id and code, and previousMemberLastInvoiceId below, are stored independently
	 * of the current member's own id, code and lastInvoiceId.
	 */
	private String previousMemberId               = "";
	private String previousMemberCode             = "";
	/**
	 * These flags start as "" rather than "N", as do isAcademyMaterialContributor and
	 * isMemberSpouseBwMember, so comparing an unset value with "N" fails for them but succeeds for
	 * isCompany or isAgent.
	 */
	private String isExemptionWHI                 = "";
	private String isOptionalTermsAgree           = "";
	private String isWorkShop                     = "";
	
	/**
	 * Kept apart from mobilePhone; setMobilePhone does not update it.
	 */
	private String plainMobilePhone               = "";

	private String lastInvoiceId                  = "";
	private String previousMemberLastInvoiceId    = "";
	
	/**
	 * rankEffectiveDate starts null and is not moved when the effective rank fields change.
	 */
	private Date rankEffectiveDate                = null;
	
	private Date registrationFormAccepted         = null;
	
	/**
	 * Starts as "N" and is set independently of isCompany.
	 */
	private String isCompanyTaxRegistered         = "N";
	
	private Date unsuspended                      = null;
	
	/**
	 * defaultSchemeId starts empty and is stored as given.
	 */
	private String defaultSchemeId                = "";
	private String isAcademyMaterialContributor   = "";
	
	/**
	 * Effective upline code and name plus uplineNricNo are display values set independently of the
	 * binary upline fields.
	 */
	private String effectiveUplineMemberCode      = "";
	private String effectiveUplineMemberName      = "";
	private String uplineNricNo                   = "";
	
	/**
	 * Statement country follows the id-plus-name pattern, both halves starting empty.
	 */
	private String statementCountryId             = "";
	private String statementCountryName           = "";
	private String uploadFileId                   = "";
	private String createdBy                      = "";

	private String memberHighlight                = "";
	
	/**
	 * bonusPayToExsAccount starts as "N"; setting it does not stamp bonusPayToExsAccountLastUpd,
	 * which callers must set themselves.
	 */
	private String bonusPayToExsAccount           = "N";
	private Date bonusPayToExsAccountLastUpd      = null;
	/**
	 * clanId and isClanLeader are independent; a leader flag of "Y" with an empty clanId is not
	 * rejected here.
	 */
	private String clanId                         = "";
	private String isClanLeader                   = "N";
	private String previousRankId                 = "";
	
	private String collectionCentreEntityId       = "";
	
	/**
	 * Self-termination reason, other reason and request date are set separately; none is cleared
	 * when another changes.
	 */
	private String selfTerminationReason          = "";
	private String selfTerminationOtherReason     = "";
	private Date selfTerminationRequested         = null;
	
	private String recordSourceReference          = "";
	
	/**
	 * Status before termination and previous director values start empty and are stored as given.
	 */
	private String statusBeforeTerminated         = "";
	private String previousDirectorMemberId       = "";
	private String previousDirectorRankId         = "";
	
	
	/**
	 * Spouse-as-member fields start empty; isMemberSpouseBwMember starts as "" and is not derived
	 * from whether spouseMemberId is filled.
	 */
	private String spouseMemberId                 = "";
	private String spouseMemberCode               = "";
	private String spouseMemberName               = "";
	private String isMemberSpouseBwMember         = "";
	
	
	
	
	
	/**
	 * Returns the stored string as is: "N" by default, or whatever was last set, null included.
	 */
	public String getIsClanLeader() {
		return isClanLeader;
	}

	public void setIsClanLeader(String isClanLeader) {
		this.isClanLeader = isClanLeader;
	}

	public String getClanId() {
		return clanId;
	}

	public void setClanId(String clanId) {
		this.clanId = clanId;
	}

	public String getMemberHighlight() {
		return memberHighlight;
	}

	public void setMemberHighlight(String memberHighlight) {
		this.memberHighlight = memberHighlight;
	}

	public String getBinaryUplineMemberName() {
		return binaryUplineMemberName;
	}

	public void setBinaryUplineMemberName(String binaryUplineMemberName) {
		this.binaryUplineMemberName = binaryUplineMemberName;
	}

	
	public String getPlainNricNo() {
		return plainNricNo;
	}

	public void setPlainNricNo(String plainNricNo) {
		this.plainNricNo = plainNricNo;
	}


	/**
	 * Only calls super(); field initializers run after super() returns, so the defaults declared
	 * above are in place once construction finishes.
	 */
	public MemberDTO() {
		super();
	}
	
	/**
	 * Builds "[memberCode] name (memberId)"; for example code "M001", name "Ann" and id "42" give
	 * "[M001] Ann (42)". When memberId is null or empty it returns a single space instead, and a
	 * null code or name prints as "null" through string concatenation.
	 */
	@Override
	public String toString() {
		// The null test must come first, because calling equals on a null memberId would throw
		// before the empty check ran.
		if (memberId == null || memberId.equals("")) {
			return " ";
		}
		return "[" + memberCode + "] " + name + " (" + memberId + ")";
	}
	
	/**
	 * Lets code written against DTO read the member key; it returns memberId directly, so an unset
	 * key reads as the empty string.
	 */
	@Override
	public String getObjectId() {
		return memberId;
	}

	/**
	 * Writes the same field as setMemberId, so whichever of the two runs last decides the id; a
	 * null argument is kept and toString then returns a single space.
	 */
	@Override
	public void setObjectId(String id) {
		memberId = id;
	}
	
	/**
	 * Returns the stored Date instance itself, not a copy, so changing it through the returned
	 * reference changes this object's value.
	 */
	public Date getCancelled() {
		return cancelled;
	}

	/**
	 * Keeps the caller's Date instance; later changes to that instance show through getCancelled,
	 * and passing null clears the value.
	 */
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

	public Date getLastUpd() {
		return lastUpd;
	}

	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}

	public String getMemberId() {
		return memberId;
	}

	/**
	 * Same field as setObjectId; an empty or null id makes toString return a single space.
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlternateName() {
		return alternateName;
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public String getAddressBuildingNo() {
		return addressBuildingNo;
	}

	public void setAddressBuildingNo(String addressBuildingNo) {
		this.addressBuildingNo = addressBuildingNo;
	}

	public String getAddressCountryId() {
		return addressCountryId;
	}

	public void setAddressCountryId(String addressCountryId) {
		this.addressCountryId = addressCountryId;
	}

	public String getAddressCountryStateId() {
		return addressCountryStateId;
	}

	public void setAddressCountryStateId(String addressCountryStateId) {
		this.addressCountryStateId = addressCountryStateId;
	}

	public String getAddressDistrict() {
		return addressDistrict;
	}

	public void setAddressDistrict(String addressDistrict) {
		this.addressDistrict = addressDistrict;
	}
	
	public String getAddressPostalCode() {
		return addressPostalCode;
	}

	public void setAddressPostalCode(String addressPostalCode) {
		this.addressPostalCode = addressPostalCode;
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

	public String getAddressTown() {
		return addressTown;
	}

	public void setAddressTown(String addressTown) {
		this.addressTown = addressTown;
	}

	public String getAddressUnitNo() {
		return addressUnitNo;
	}

	public void setAddressUnitNo(String addressUnitNo) {
		this.addressUnitNo = addressUnitNo;
	}

	public String getAlternateNricNo() {
		return alternateNricNo;
	}

	public void setAlternateNricNo(String alternateNricNo) {
		this.alternateNricNo = alternateNricNo;
	}

	public String getBonusPaymentModeId() {
		return bonusPaymentModeId;
	}

	public void setBonusPaymentModeId(String bonusPaymentModeId) {
		this.bonusPaymentModeId = bonusPaymentModeId;
	}

	public String getBonusPaymentModeName() {
		return bonusPaymentModeName;
	}

	public void setBonusPaymentModeName(String bonusPaymentModeName) {
		this.bonusPaymentModeName = bonusPaymentModeName;
	}

	public String getDeliveryMethodId() {
		return deliveryMethodId;
	}

	public void setDeliveryMethodId(String deliveryMethodId) {
		this.deliveryMethodId = deliveryMethodId;
	}

	public String getDeliveryMethodName() {
		return deliveryMethodName;
	}

	public void setDeliveryMethodName(String deliveryMethodName) {
		this.deliveryMethodName = deliveryMethodName;
	}

	/**
	 * Returns the stored instance, which may be null; formattedDob is not consulted.
	 */
	public Date getDob() {
		return dob;
	}

	/**
	 * Does not refresh formattedDob; set both when the date changes.
	 */
	public void setDob(Date dob) {
		this.dob = dob;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getMemberCategoryId() {
		return memberCategoryId;
	}

	public void setMemberCategoryId(String memberCategoryId) {
		this.memberCategoryId = memberCategoryId;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getNationalityCountryId() {
		return nationalityCountryId;
	}

	public void setNationalityCountryId(String nationalityCountryId) {
		this.nationalityCountryId = nationalityCountryId;
	}

	public String getNationalityIsoCountryCode() {
		return nationalityIsoCountryCode;
	}

	public void setNationalityIsoCountryCode(String nationalityIsoCountryCode) {
		this.nationalityIsoCountryCode = nationalityIsoCountryCode;
	}

	public String getNricNo() {
		return nricNo;
	}

	public void setNricNo(String nricNo) {
		this.nricNo = nricNo;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getOldEnpId() {
		return oldEnpId;
	}

	public void setOldEnpId(String oldEnpId) {
		this.oldEnpId = oldEnpId;
	}

	public String getPreferredLanguageId() {
		return preferredLanguageId;
	}

	public void setPreferredLanguageId(String preferredLanguageId) {
		this.preferredLanguageId = preferredLanguageId;
	}

	public String getRaceId() {
		return raceId;
	}

	public void setRaceId(String raceId) {
		this.raceId = raceId;
	}

	public String getReligionId() {
		return religionId;
	}

	public void setReligionId(String religionId) {
		this.religionId = religionId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSalutationId() {
		return salutationId;
	}

	public void setSalutationId(String salutationId) {
		this.salutationId = salutationId;
	}

	public String getSpouseAlternateNricNo() {
		return spouseAlternateNricNo;
	}

	public void setSpouseAlternateNricNo(String spouseAlternateNricNo) {
		this.spouseAlternateNricNo = spouseAlternateNricNo;
	}

	public String getSpouseName() {
		return spouseName;
	}

	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}

	public String getSpouseNricNo() {
		return spouseNricNo;
	}

	public void setSpouseNricNo(String spouseNricNo) {
		this.spouseNricNo = spouseNricNo;
	}

	public String getTaxFileNumber() {
		return taxFileNumber;
	}

	public void setTaxFileNumber(String taxFileNumber) {
		this.taxFileNumber = taxFileNumber;
	}

	public Date getLastAccessed() {
		return lastAccessed;
	}

	public void setLastAccessed(Date lastAccessed) {
		this.lastAccessed = lastAccessed;
	}
	
	public Date getLocked() {
		return locked;
	}

	public void setLocked(Date locked) {
		this.locked = locked;
	}


	/**
	 * Returns the stored count, 0 until set.
	 */
	public int getDirectDownlineCount() {
		return directDownlineCount;
	}

	/**
	 * Accepts any int, including negatives, with no check against groupCount or
	 * personalGroupCount.
	 */
	public void setDirectDownlineCount(int directDownlineCount) {
		this.directDownlineCount = directDownlineCount;
	}
	public int getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public int getPersonalGroupCount() {
		return personalGroupCount;
	}

	public void setPersonalGroupCount(int personalGroupCount) {
		this.personalGroupCount = personalGroupCount;
	}

	public String getAddressCountryName() {
		return addressCountryName;
	}

	public void setAddressCountryName(String addressCountryName) {
		this.addressCountryName = addressCountryName;
	}

	public String getAddressCountryStateName() {
		return addressCountryStateName;
	}

	public void setAddressCountryStateName(String addressCountryStateName) {
		this.addressCountryStateName = addressCountryStateName;
	}

	public String getNationalityCountryName() {
		return nationalityCountryName;
	}

	public void setNationalityCountryName(String nationalityCountryName) {
		this.nationalityCountryName = nationalityCountryName;
	}

	public String getPreferredLanguageName() {
		return preferredLanguageName;
	}

	public void setPreferredLanguageName(String preferredLanguageName) {
		this.preferredLanguageName = preferredLanguageName;
	}

	public String getRaceName() {
		return raceName;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public String getReligionName() {
		return religionName;
	}

	public void setReligionName(String religionName) {
		this.religionName = religionName;
	}

	
	public String getEffectiveRankName() {
		return effectiveRankName;
	}

	public void setEffectiveRankName(String effectiveRankName) {
		this.effectiveRankName = effectiveRankName;
	}


	
	public String getEffectiveUplineMemberCode() {
		return effectiveUplineMemberCode;
	}

	public void setEffectiveUplineMemberCode(String effectiveUplineMemberCode) {
		this.effectiveUplineMemberCode = effectiveUplineMemberCode;
	}

	public String getEffectiveUplineMemberName() {
		return effectiveUplineMemberName;
	}

	public void setEffectiveUplineMemberName(String effectiveUplineMemberName) {
		this.effectiveUplineMemberName = effectiveUplineMemberName;
	}

	
	public Date getSuspended() {
		return suspended;
	}

	public void setSuspended(Date suspended) {
		this.suspended = suspended;
	}

	public String getCompanyOwnerName() {
		return companyOwnerName;
	}

	public void setCompanyOwnerName(String companyOwnerName) {
		this.companyOwnerName = companyOwnerName;
	}

	public Date getCompanyRegistrationDate() {
		return companyRegistrationDate;
	}

	public void setCompanyRegistrationDate(Date companyRegistrationDate) {
		this.companyRegistrationDate = companyRegistrationDate;
	}

	public String getCompanyRegistrationNo() {
		return companyRegistrationNo;
	}

	public void setCompanyRegistrationNo(String companyRegistrationNo) {
		this.companyRegistrationNo = companyRegistrationNo;
	}

	public String getIsCompany() {
		return isCompany;
	}

	public void setIsCompany(String isCompany) {
		this.isCompany = isCompany;
	}

	public Date getNricExpiryDate() {
		return nricExpiryDate;
	}

	public void setNricExpiryDate(Date nricExpiryDate) {
		this.nricExpiryDate = nricExpiryDate;
	}

	/**
	 * The only setter whose field starts null; until it is called getPlanCountryId returns null.
	 */
	public void setPlanCountryId(String planCountryId) {
		this.planCountryId = planCountryId;
	}

	public String getPlanCountryId() {
		return planCountryId;
	}

	public String getEffectiveBonusItemEpisodeId() {
		return effectiveBonusItemEpisodeId;
	}

	public void setEffectiveBonusItemEpisodeId(String effectiveBonusItemEpisodeId) {
		this.effectiveBonusItemEpisodeId = effectiveBonusItemEpisodeId;
	}

	public String getEffectiveEpisode() {
		return effectiveEpisode;
	}

	public void setEffectiveEpisode(String effectiveEpisode) {
		this.effectiveEpisode = effectiveEpisode;
	}

	public String getNricTypeId() {
		return nricTypeId;
	}

	public void setNricTypeId(String nricTypeId) {
		this.nricTypeId = nricTypeId;
	}

	public String getStatementCountryId() {
		return statementCountryId;
	}

	public void setStatementCountryId(String statementCountryId) {
		this.statementCountryId = statementCountryId;
	}

	public String getStatementCountryName() {
		return statementCountryName;
	}

	public void setStatementCountryName(String statementCountryName) {
		this.statementCountryName = statementCountryName;
	}

	public String getUploadFileId() {
		return uploadFileId;
	}

	public void setUploadFileId(String uploadFileId) {
		this.uploadFileId = uploadFileId;
	}
	
	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getMembershipExpiryDate() {
		return membershipExpiryDate;
	}

	public void setMembershipExpiryDate(Date membershipExpiryDate) {
		this.membershipExpiryDate = membershipExpiryDate;
	}

	public String getNricTypeName() {
		return nricTypeName;
	}

	public void setNricTypeName(String nricTypeName) {
		this.nricTypeName = nricTypeName;
	}

	public String getEffectiveRankId() {
		return effectiveRankId;
	}

	public void setEffectiveRankId(String effectiveRankId) {
		this.effectiveRankId = effectiveRankId;
	}

	public String getAddressCountryCityId() {
		return addressCountryCityId;
	}

	public void setAddressCountryCityId(String addressCountryCityId) {
		this.addressCountryCityId = addressCountryCityId;
	}

	public String getAddressCountryCityName() {
		return addressCountryCityName;
	}

	public void setAddressCountryCityName(String addressCountryCityName) {
		this.addressCountryCityName = addressCountryCityName;
	}

	public Date getTravelDocumentExpiryDate() {
		return travelDocumentExpiryDate;
	}

	public void setTravelDocumentExpiryDate(Date travelDocumentExpiryDate) {
		this.travelDocumentExpiryDate = travelDocumentExpiryDate;
	}

	public String getTravelDocumentNumber() {
		return travelDocumentNumber;
	}

	public void setTravelDocumentNumber(String travelDocumentNumber) {
		this.travelDocumentNumber = travelDocumentNumber;
	}

	public Date getTransferredIn() {
		return transferredIn;
	}

	public void setTransferredIn(Date transferredIn) {
		this.transferredIn = transferredIn;
	}

	public String getMembershipStatus() {
		return membershipStatus;
	}

	public void setMembershipStatus(String membershipStatus) {
		this.membershipStatus = membershipStatus;
	}

	public Date getApproved() {
		return approved;
	}

	public void setApproved(Date approved) {
		this.approved = approved;
	}

	public String getPendingApproval() {
		return pendingApproval;
	}

	public void setPendingApproval(String pendingApproval) {
		this.pendingApproval = pendingApproval;
	}

	public String getPreferredContactMode() {
		return preferredContactMode;
	}

	public void setPreferredContactMode(String preferredContactMode) {
		this.preferredContactMode = preferredContactMode;
	}

	public Date getEmailVerified() {
		return emailVerified;
	}

	public void setEmailVerified(Date emailVerified) {
		this.emailVerified = emailVerified;
	}

	public String getRecordSourceId() {
		return recordSourceId;
	}

	public void setRecordSourceId(String recordSourceId) {
		this.recordSourceId = recordSourceId;
	}

	public Date getMobilePhoneVerified() {
		return mobilePhoneVerified;
	}

	public void setMobilePhoneVerified(Date mobilePhoneVerified) {
		this.mobilePhoneVerified = mobilePhoneVerified;
	}

	public String getDefaultPassword() {
		return defaultPassword;
	}

	public void setDefaultPassword(String defaultPassword) {
		this.defaultPassword = defaultPassword;
	}

	public String getIsAgent() {
		return isAgent;
	}

	public void setIsAgent(String isAgent) {
		this.isAgent = isAgent;
	}

	public String getAgentMemberId() {
		return agentMemberId;
	}

	public void setAgentMemberId(String agentMemberId) {
		this.agentMemberId = agentMemberId;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getApprovedByUserId() {
		return approvedByUserId;
	}

	public void setApprovedByUserId(String approvedByUserId) {
		this.approvedByUserId = approvedByUserId;
	}

	public String getCancelledByUserId() {
		return cancelledByUserId;
	}

	public void setCancelledByUserId(String cancelledByUserId) {
		this.cancelledByUserId = cancelledByUserId;
	}

	public String getApprovedByUserName() {
		return approvedByUserName;
	}

	public void setApprovedByUserName(String approvedByUserName) {
		this.approvedByUserName = approvedByUserName;
	}

	public String getCancelledByUserName() {
		return cancelledByUserName;
	}

	public void setCancelledByUserName(String cancelledByUserName) {
		this.cancelledByUserName = cancelledByUserName;
	}

	public String getInstantMessagingId() {
		return instantMessagingId;
	}

	public void setInstantMessagingId(String instantMessagingId) {
		this.instantMessagingId = instantMessagingId;
	}

	public String getUnsubscribeSms() {
		return unsubscribeSms;
	}

	public void setUnsubscribeSms(String unsubscribeSms) {
		this.unsubscribeSms = unsubscribeSms;
	}

	public String getUplineNricNo() {
		return uplineNricNo;
	}

	public void setUplineNricNo(String uplineNricNo) {
		this.uplineNricNo = uplineNricNo;
	}

	/**
	 * Returns the stored string only; it is never computed from dob.
	 */
	public String getFormattedDob() {
		return formattedDob;
	}

	public void setFormattedDob(String formattedDob) {
		this.formattedDob = formattedDob;
	}

	public String getFormattedMembershipExpiryDate() {
		return formattedMembershipExpiryDate;
	}

	/**
	 * Stored as given and not checked against membershipExpiryDate.
	 */
	public void setFormattedMembershipExpiryDate(
			String formattedMembershipExpiryDate) {
		this.formattedMembershipExpiryDate = formattedMembershipExpiryDate;
	}

	public String getEffectiveSubPeriodEpisodeId() {
		return effectiveSubPeriodEpisodeId;
	}

	public void setEffectiveSubPeriodEpisodeId(String effectiveSubPeriodEpisodeId) {
		this.effectiveSubPeriodEpisodeId = effectiveSubPeriodEpisodeId;
	}

	public String getSpouseMobilePhone() {
		return spouseMobilePhone;
	}

	public void setSpouseMobilePhone(String spouseMobilePhone) {
		this.spouseMobilePhone = spouseMobilePhone;
	}

	public String getBinaryNodeLeftRight() {
		return binaryNodeLeftRight;
	}

	public void setBinaryNodeLeftRight(String binaryNodeLeftRight) {
		this.binaryNodeLeftRight = binaryNodeLeftRight;
	}

	public String getBinaryUplineMemberId() {
		return binaryUplineMemberId;
	}

	public void setBinaryUplineMemberId(String binaryUplineMemberId) {
		this.binaryUplineMemberId = binaryUplineMemberId;
	}

	public String getBinaryUplineMemberCode() {
		return binaryUplineMemberCode;
	}

	public void setBinaryUplineMemberCode(String binaryUplineMemberCode) {
		this.binaryUplineMemberCode = binaryUplineMemberCode;
	}

	public String getUnsubscribeEmailer() {
		return unsubscribeEmailer;
	}

	public void setUnsubscribeEmailer(String unsubscribeEmailer) {
		this.unsubscribeEmailer = unsubscribeEmailer;
	}

	public Date getNricIssueDate() {
		return nricIssueDate;
	}

	public void setNricIssueDate(Date nricIssueDate) {
		this.nricIssueDate = nricIssueDate;
	}

	public String getRegistrationVoucherId() {
		return registrationVoucherId;
	}

	public void setRegistrationVoucherId(String registrationVoucherId) {
		this.registrationVoucherId = registrationVoucherId;
	}

	public String getRegistrationVoucherNo() {
		return registrationVoucherNo;
	}

	public void setRegistrationVoucherNo(String registrationVoucherNo) {
		this.registrationVoucherNo = registrationVoucherNo;
	}

	public String getUplineBinaryAccountSuffix() {
		return uplineBinaryAccountSuffix;
	}

	public void setUplineBinaryAccountSuffix(String uplineBinaryAccountSuffix) {
		this.uplineBinaryAccountSuffix = uplineBinaryAccountSuffix;
	}

	public String getHomeTownAddressBuildingNo() {
		return homeTownAddressBuildingNo;
	}

	public void setHomeTownAddressBuildingNo(String homeTownAddressBuildingNo) {
		this.homeTownAddressBuildingNo = homeTownAddressBuildingNo;
	}

	public String getHomeTownAddressCountryId() {
		return homeTownAddressCountryId;
	}

	public void setHomeTownAddressCountryId(String homeTownAddressCountryId) {
		this.homeTownAddressCountryId = homeTownAddressCountryId;
	}

	public String getHomeTownAddressCountryStateId() {
		return homeTownAddressCountryStateId;
	}

	public void setHomeTownAddressCountryStateId(
			String homeTownAddressCountryStateId) {
		this.homeTownAddressCountryStateId = homeTownAddressCountryStateId;
	}

	public String getHomeTownAddressDistrict() {
		return homeTownAddressDistrict;
	}

	public void setHomeTownAddressDistrict(String homeTownAddressDistrict) {
		this.homeTownAddressDistrict = homeTownAddressDistrict;
	}

	public String getHomeTownAddressPostalCode() {
		return homeTownAddressPostalCode;
	}

	public void setHomeTownAddressPostalCode(String homeTownAddressPostalCode) {
		this.homeTownAddressPostalCode = homeTownAddressPostalCode;
	}

	public String getHomeTownAddressStreet1() {
		return homeTownAddressStreet1;
	}

	public void setHomeTownAddressStreet1(String homeTownAddressStreet1) {
		this.homeTownAddressStreet1 = homeTownAddressStreet1;
	}

	public String getHomeTownAddressStreet2() {
		return homeTownAddressStreet2;
	}

	public void setHomeTownAddressStreet2(String homeTownAddressStreet2) {
		this.homeTownAddressStreet2 = homeTownAddressStreet2;
	}

	public String getHomeTownAddressStreet3() {
		return homeTownAddressStreet3;
	}

	public void setHomeTownAddressStreet3(String homeTownAddressStreet3) {
		this.homeTownAddressStreet3 = homeTownAddressStreet3;
	}

	public String getHomeTownAddressStreet4() {
		return homeTownAddressStreet4;
	}

	public void setHomeTownAddressStreet4(String homeTownAddressStreet4) {
		this.homeTownAddressStreet4 = homeTownAddressStreet4;
	}

	public String getHomeTownAddressTown() {
		return homeTownAddressTown;
	}

	public void setHomeTownAddressTown(String homeTownAddressTown) {
		this.homeTownAddressTown = homeTownAddressTown;
	}

	public String getHomeTownAddressUnitNo() {
		return homeTownAddressUnitNo;
	}

	public void setHomeTownAddressUnitNo(String homeTownAddressUnitNo) {
		this.homeTownAddressUnitNo = homeTownAddressUnitNo;
	}

	public Date getEmailDefunct() {
		return emailDefunct;
	}

	public void setEmailDefunct(Date emailDefunct) {
		this.emailDefunct = emailDefunct;
	}

	/**
	 * Returns the flag as stored, "N" until set; the last-update date is kept separately.
	 */
	public String getBonusPayToExsAccount() {
		return bonusPayToExsAccount;
	}

	/**
	 * Does not update bonusPayToExsAccountLastUpd; callers set that date themselves.
	 */
	public void setBonusPayToExsAccount(String bonusPayToExsAccount) {
		this.bonusPayToExsAccount = bonusPayToExsAccount;
	}

	public String getExternalSystemRemark() {
		return externalSystemRemark;
	}

	public void setExternalSystemRemark(String externalSystemRemark) {
		this.externalSystemRemark = externalSystemRemark;
	}

	public String getPreviousMemberId() {
		return previousMemberId;
	}

	public void setPreviousMemberId(String previousMemberId) {
		this.previousMemberId = previousMemberId;
	}

	public String getPreviousMemberCode() {
		return previousMemberCode;
	}

	public void setPreviousMemberCode(String previousMemberCode) {
		this.previousMemberCode = previousMemberCode;
	}

	public String getIsExemptionWHI() {
		return isExemptionWHI;
	}

	public void setIsExemptionWHI(String isExemptionWHI) {
		this.isExemptionWHI = isExemptionWHI;
	}

	public String getAgentMemberCountryId() {
		return agentMemberCountryId;
	}

	public void setAgentMemberCountryId(String agentMemberCountryId) {
		this.agentMemberCountryId = agentMemberCountryId;
	}

	public String getUnsubscribeVoiceCall() {
		return unsubscribeVoiceCall;
	}

	public void setUnsubscribeVoiceCall(String unsubscribeVoiceCall) {
		this.unsubscribeVoiceCall = unsubscribeVoiceCall;
	}

	public String getIsOptionalTermsAgree() {
		return isOptionalTermsAgree;
	}

	public void setIsOptionalTermsAgree(String isOptionalTermsAgree) {
		this.isOptionalTermsAgree = isOptionalTermsAgree;
	}

	public String getAltInstantMessagingId() {
		return altInstantMessagingId;
	}

	public void setAltInstantMessagingId(String altInstantMessagingId) {
		this.altInstantMessagingId = altInstantMessagingId;
	}

	/**
	 * Returns the string exactly as last passed to the setter.
	 */
	public String getEncryptedPassword() {
		return encryptedPassword;
	}

	public void setEncryptedPassword(String encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}

	public String getDefaultSchemeId() {
		return defaultSchemeId;
	}

	public void setDefaultSchemeId(String defaultSchemeId) {
		this.defaultSchemeId = defaultSchemeId;
	}

	public String getIsWorkShop() {
		return isWorkShop;
	}

	public void setIsWorkShop(String isWorkShop) {
		this.isWorkShop = isWorkShop;
	}
	

	public String getPlainMobilePhone() {
		return plainMobilePhone;
	}

	public void setPlainMobilePhone(String plainMobilePhone) {
		this.plainMobilePhone = plainMobilePhone;
	}

	public String getLastInvoiceId() {
		return lastInvoiceId;
	}

	public void setLastInvoiceId(String lastInvoiceId) {
		this.lastInvoiceId = lastInvoiceId;
	}

	public String getPreviousMemberLastInvoiceId() {
		return previousMemberLastInvoiceId;
	}

	public void setPreviousMemberLastInvoiceId(String previousMemberLastInvoiceId) {
		this.previousMemberLastInvoiceId = previousMemberLastInvoiceId;
	}

	public String getCollectionCentreEntityId() {
		return collectionCentreEntityId;
	}

	public void setCollectionCentreEntityId(String collectionCentreEntityId) {
		this.collectionCentreEntityId = collectionCentreEntityId;
	}

	public Date getRankEffectiveDate() {
		return rankEffectiveDate;
	}

	public void setRankEffectiveDate(Date rankEffectiveDate) {
		this.rankEffectiveDate = rankEffectiveDate;
	}

	public String getPreviousRankId() {
		return previousRankId;
	}

	public void setPreviousRankId(String previousRankId) {
		this.previousRankId = previousRankId;
	}

	public String getAddressCountryDistrictId() {
		return addressCountryDistrictId;
	}

	public void setAddressCountryDistrictId(String addressCountryDistrictId) {
		this.addressCountryDistrictId = addressCountryDistrictId;
	}

	public String getAddressCountryDistrictName() {
		return addressCountryDistrictName;
	}

	public void setAddressCountryDistrictName(String addressCountryDistrictName) {
		this.addressCountryDistrictName = addressCountryDistrictName;
	}

	public String getAddressCountryWardId() {
		return addressCountryWardId;
	}

	public void setAddressCountryWardId(String addressCountryWardId) {
		this.addressCountryWardId = addressCountryWardId;
	}

	public String getAddressCountryWardName() {
		return addressCountryWardName;
	}
	
	public void setAddressCountryWardName(String addressCountryWardName) {
		this.addressCountryWardName = addressCountryWardName;
	}

	
	public Date getMobileVerificationRequested() {
		return mobileVerificationRequested;
	}

	public void setMobileVerificationRequested(Date mobileVerificationRequested) {
		this.mobileVerificationRequested = mobileVerificationRequested;
	}

	public Date getMobileVerificationReceived() {
		return mobileVerificationReceived;
	}

	public void setMobileVerificationReceived(Date mobileVerificationReceived) {
		this.mobileVerificationReceived = mobileVerificationReceived;
	}

	public Date getRegistrationFormAccepted() {
		return registrationFormAccepted;
	}

	public void setRegistrationFormAccepted(Date registrationFormAccepted) {
		this.registrationFormAccepted = registrationFormAccepted;
	}

	public String getNricPlaceOfIssue() {
		return nricPlaceOfIssue;
	}

	public void setNricPlaceOfIssue(String nricPlaceOfIssue) {
		this.nricPlaceOfIssue = nricPlaceOfIssue;
	}

	public String getIsCompanyTaxRegistered() {
		return isCompanyTaxRegistered;
	}

	public void setIsCompanyTaxRegistered(String isCompanyTaxRegistered) {
		this.isCompanyTaxRegistered = isCompanyTaxRegistered;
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

	public void setSelfTerminationOtherReason(String selfTerminationOtherReason) {
		this.selfTerminationOtherReason = selfTerminationOtherReason;
	}

	public Date getSelfTerminationRequested() {
		return selfTerminationRequested;
	}

	public void setSelfTerminationRequested(Date selfTerminationRequested) {
		this.selfTerminationRequested = selfTerminationRequested;
	}

	public String getRecordSourceReference() {
		return recordSourceReference;
	}

	public void setRecordSourceReference(String recordSourceReference) {
		this.recordSourceReference = recordSourceReference;
	}

	public String getStatusBeforeTerminated() {
		return statusBeforeTerminated;
	}

	public void setStatusBeforeTerminated(String statusBeforeTerminated) {
		this.statusBeforeTerminated = statusBeforeTerminated;
	}

	public String getPreviousDirectorMemberId() {
		return previousDirectorMemberId;
	}

	public void setPreviousDirectorMemberId(String previousDirectorMemberId) {
		this.previousDirectorMemberId = previousDirectorMemberId;
	}

	public String getPreviousDirectorRankId() {
		return previousDirectorRankId;
	}

	public void setPreviousDirectorRankId(String previousDirectorRankId) {
		this.previousDirectorRankId = previousDirectorRankId;
	}

	public Date getBonusPayToExsAccountLastUpd() {
		return bonusPayToExsAccountLastUpd;
	}

	public void setBonusPayToExsAccountLastUpd(Date bonusPayToExsAccountLastUpd) {
		this.bonusPayToExsAccountLastUpd = bonusPayToExsAccountLastUpd;
	}
	
	/**
	 * Returns the masked form as set by callers; it is not derived from nricNo here.
	 */
	public String getMaskNricNo() {
		return maskNricNo;
	}

	public void setMaskNricNo(String maskNricNo) {
		this.maskNricNo = maskNricNo;
	}

	public String getLockedReason() {
		return lockedReason;
	}

	public void setLockedReason(String lockedReason) {
		this.lockedReason = lockedReason;
	}

	public String getSpouseMemberId() {
		return spouseMemberId;
	}

	public void setSpouseMemberId(String spouseMemberId) {
		this.spouseMemberId = spouseMemberId;
	}

	public String getSpouseMemberCode() {
		return spouseMemberCode;
	}

	public void setSpouseMemberCode(String spouseMemberCode) {
		this.spouseMemberCode = spouseMemberCode;
	}

	public String getSpouseMemberName() {
		return spouseMemberName;
	}

	public void setSpouseMemberName(String spouseMemberName) {
		this.spouseMemberName = spouseMemberName;
	}

	public String getIsMemberSpouseBwMember() {
		return isMemberSpouseBwMember;
	}

	public void setIsMemberSpouseBwMember(String isMemberSpouseBwMember) {
		this.isMemberSpouseBwMember = isMemberSpouseBwMember;
	}

	public String getUnsubscribeIM() {
		return unsubscribeIM;
	}

	public void setUnsubscribeIM(String unsubscribeIM) {
		this.unsubscribeIM = unsubscribeIM;
	}

	/**
	 * Returns the stored date, which may be non-null while suspended is also non-null.
	 */
	public Date getUnsuspended() {
		return unsuspended;
	}

	public void setUnsuspended(Date unsuspended) {
		this.unsuspended = unsuspended;
	}

	public String getIsAcademyMaterialContributor() {
		return isAcademyMaterialContributor;
	}

	/**
	 * Stores any string; the field starts as "" rather than "N".
	 */
	public void setIsAcademyMaterialContributor(String isAcademyMaterialContributor) {
		this.isAcademyMaterialContributor = isAcademyMaterialContributor;
	}
	

}
