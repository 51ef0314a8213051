/*
 * Holds one member's profile, address, rank, flag and wallet values as plain mutable fields, each
 * with its own getter and setter, with no validation and no required call order. Most string
 * fields start empty, most is-prefixed and unsubscribe flags start as "N", dates and the
 * preference array start null, numbers start at 0 and booleans at false. As a result, a fresh
 * instance cannot be told apart from one filled with those same values. The memberId field backs
 * both the objectId and memberId accessors, and toString reads it to choose between the
 * name-and-code text and a blank. Dates and the array are stored and returned by reference, never
 * copied.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class EAccessMemberDTO extends DTO
{

	/**
	 * When the class is serializable, Java serialization compares this constant with the value
	 * recorded in a serialized instance. Changing it makes previously written instances fail to
	 * load with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6002503577680080296L;
	/**
	 * Empty until set. toString treats both null and empty here as no member and prints a single
	 * space instead of the name and code. The same field is read and written through the objectId
	 * accessors.
	 */
	private String memberId = "";
	/**
	 * Kept independently of memberId; no accessor here derives one from the other or keeps them in
	 * step.
	 */
	private String memberPublicId = "";
	private String name = "";
	private String memberCode = "";
	/**
	 * The upline code and name are separate strings. Setting one leaves the other as it was, so a
	 * caller changing the upline must set both.
	 */
	private String effectiveUplineMemberCode = "";
	private String effectiveUplineMemberName = "";
	private String nricNo = "";
	private String nricTypeId = "";
	/**
	 * Dates such as this start null rather than at any default moment, so readers must check for
	 * null before comparing or formatting.
	 */
	private Date transferredIn = null;
	/**
	 * Rank id and rank name, like the promotion, address and plan id/name pairs below, are
	 * independent fields. The setters update only one side, so changing an id without its name
	 * leaves them out of step.
	 */
	private String rankId = "";
	private Date rankIdEffectiveDate = null;
	private String rankName = "";
	private String promotionRankId = "";
	private String promotionRankName = "";
	private String mobilePhone = "";
	/**
	 * Each address id in this group has a matching name field; neither setter looks up or clears
	 * the other.
	 */
	private String addressCountryId = "";
	private String addressCountryName = "";
	private String addressCountryCityId = "";
	private String addressCountryCityName = "";
	private String addressCountryStateId = "";
	private String addressCountryStateName = "";
	private String addressCountryDistrictId = "";
	private String addressCountryDistrictName = "";
	private String addressCountryWardId = "";
	private String addressCountryWardName = "";
	private String planCountryId = "";
	private String planCountryName = "";
	private String payoutEntityId = "";
	private String payoutCountryId = "";
	private Date subscriptionExpiryDate = null;
	private String addressStreet1 = "";
	private String addressStreet2 = "";
	private String addressStreet3 = "";
	private String addressStreet4 = "";
	private String addressDistrict = "";
	private String addressTown = "";
	private String addressPostalCode = "";
	private String addressName = "";
	private String contactNumber = "";
	/**
	 * Primitive boolean, so unlike the string flags below it has no unset state; false is both the
	 * default and an explicit no.
	 */
	private boolean accessibleToInternetStore = false;
	private boolean defaultShippingMethodUps = false;
	/**
	 * String flag defaulting to "N". The setter stores whatever string it receives, so values
	 * other than the default are neither checked nor normalised.
	 */
	private String isLCOwner = "N";
	private String membershipStatus = "";
	private String isAgent = "N";
	private String agentMemberCountryId = "";
	private Date lastAccessed = null;
	private String unsubscribeSms = "N";
	private String unsubscribeEmailer = "N";
	private String email = "";
	private Date joinDate = null;
	private Date dob = null;
	private String isCompany = "N";
	private String isCompanyTaxRegistered = "N";
	/**
	 * No initializer, so this stays null until set, unlike the neighbouring strings that start
	 * empty. Comparisons should call equals on a literal or check for null first.
	 */
	private String bonusPayToExsAccount;
	/**
	 * Null until set. It is not stamped when bonusPayToExsAccount changes, so callers must set
	 * both themselves.
	 */
	private Date bonusPayToExsAccountLastUpd;
	private String memberHighlight = "";
	/**
	 * A double rather than a nullable wrapper, so an unset value reads the same as a real zero.
	 */
	private double twVipPoint = 0;
	private String isTwVip = "N";
	private Date cancelled = null;
	private String isTwVipRvMember = "N";
	private String isSpecialist = "N";
	private String defaultSchemeId = "";
	private String bonusItemEpisodeEffectiveSince = "";
	private String nationalityCountryId = "";
	/**
	 * Starts empty rather than "N" like the other is-prefixed flags, so a check against "N" does
	 * not match an unset value here.
	 */
	private String isAllowedEXSWallet = "";
	private String collectionCentreEntityId = "";
	private String collectionCentreName = "";
	private String isMemberRegistrationPendingApproval = "N";
	private String isMemberUpgradePendingApproval = "N";
	private String memberLastInvoiceId = "";
	private String previousMemberId = "";
	private String previousMemberLastInvoiceId = "";
	private double thProductRollingCredit = 0;
	/**
	 * Held as a binary double, so decimal amounts such as 0.1 are approximated. The currency id,
	 * code and symbol below are set separately, and nothing here ties them to this balance.
	 */
	private double onlineStoreExsWalletAvailableBalance = 0;
	private String onlineStoreExsWalletCurrencyId = "";
	private String onlineStoreExsWalletCurrencyCode = "";
	private String onlineStoreExsWalletCurrencySymbol = "";
	/**
	 * Null by default, not an empty array, so loops over the getter's result must guard against
	 * null first.
	 */
	private MemberPreferenceDTO[] memberPreferenceDtos = null;
	private String selfTerminationReason = "";
	private String preferredContactMode = "";
	private String preferredLanguage = "";
	private Date registrationFormAccepted = null;
	private String isAllowedInbox = "N";
	
	/**
	 * Spouse code and name are independent strings; setting one leaves the other untouched.
	 */
	private String spouseMemberCode = "";
	private String spouseMemberName = "";

	/**
	 * @return the registrationFormAccepted
	 */
	public Date getRegistrationFormAccepted() {
		return registrationFormAccepted;
	}

	/**
	 * @param registrationFormAccepted the registrationFormAccepted to set
	 */
	public void setRegistrationFormAccepted(Date registrationFormAccepted) {
		// Stores the caller's Date object itself, so later changes the caller makes to it show up
		// here too.
		this.registrationFormAccepted = registrationFormAccepted;
	}

	/**
	 * Payout country is held apart from payoutEntityId and planCountryId; no setter keeps these
	 * consistent with each other.
	 */
	public String getPayoutCountryId()
	{
		return this.payoutCountryId;
	}

	public void setPayoutCountryId(String payoutCountryId)
	{
		this.payoutCountryId = payoutCountryId;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	/**
	 * Builds a display label from name and memberCode, but only when memberId holds a non-empty
	 * value.
	 */
	public String toString() {
		// The null test comes before equals so a null id does not throw; both null and empty lead
		// to the blank result.
		if (memberId == null || memberId.equals("")) {
            // One space, not an empty string, so a caller testing isEmpty on the result sees it as
            // non-empty.
            return " ";
        }
		// Example: name "Ann" and memberCode "A100" give "Ann (A100)". A null name prints as the
		// word null, because string concatenation turns a null reference into that text.
		return name + " (" + memberCode + ")";
	}

	public String getIsLCOwner() {
		return isLCOwner;
	}

	public void setIsLCOwner(String isLCOwner) {
		this.isLCOwner = isLCOwner;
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

	public String getIsAgent() {
		return isAgent;
	}

	public void setIsAgent(String isAgent) {
		this.isAgent = isAgent;
	}

	/**
	 * Returns the same field as getMemberId, so the two getters always agree.
	 */
	public String getObjectId() {
		return memberId;
	}

	/**
	 * Writes memberId, so this and setMemberId are interchangeable, and either one changes what
	 * toString prints.
	 */
	public void setObjectId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberCode() {
		return memberCode;
	}

	/**
	 * The code set here is the text toString places inside the parentheses.
	 */
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberId() {
		return memberId;
	}

	/**
	 * Passing null or an empty string makes toString fall back to a single space.
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	/**
	 * The name set here is the text toString places before the parentheses.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getPlanCountryId() {
		return planCountryId;
	}

	public void setPlanCountryId(String planCountryId) {
		this.planCountryId = planCountryId;
	}

	public String getPlanCountryName() {
		return planCountryName;
	}

	public void setPlanCountryName(String planCountryName) {
		this.planCountryName = planCountryName;
	}

	public String getRankId() {
		return rankId;
	}

	public void setRankId(String rankId) {
		this.rankId = rankId;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	/**
	 * Returns the stored Date itself; calling setTime on it changes this object's expiry too.
	 */
	public Date getSubscriptionExpiryDate() {
		return subscriptionExpiryDate;
	}

	public void setSubscriptionExpiryDate(Date subscriptionExpiryDate) {
		this.subscriptionExpiryDate = subscriptionExpiryDate;
	}

	public String getAddressCountryId() {
		return addressCountryId;
	}

	public void setAddressCountryId(String addressCountryId) {
		this.addressCountryId = addressCountryId;
	}

	public String getAddressCountryName() {
		return addressCountryName;
	}

	public void setAddressCountryName(String addressCountryName) {
		this.addressCountryName = addressCountryName;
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

	public String getAddressDistrict() {
		return addressDistrict;
	}

	public void setAddressDistrict(String addressDistrict) {
		this.addressDistrict = addressDistrict;
	}

	public String getAddressTown() {
		return addressTown;
	}

	public void setAddressTown(String addressTown) {
		this.addressTown = addressTown;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getAddressPostalCode() {
		return addressPostalCode;
	}

	public void setAddressPostalCode(String addressPostalCode) {
		this.addressPostalCode = addressPostalCode;
	}

	/**
	 * Uses the is prefix, the JavaBeans form for primitive boolean properties, so bean tools find
	 * it under accessibleToInternetStore.
	 */
	public boolean isAccessibleToInternetStore() {
		return accessibleToInternetStore;
	}

	public void setAccessibleToInternetStore(boolean accessibleToInternetStore) {
		this.accessibleToInternetStore = accessibleToInternetStore;
	}

	public String getMembershipStatus() {
		return membershipStatus;
	}

	public void setMembershipStatus(String membershipStatus) {
		this.membershipStatus = membershipStatus;
	}

	public boolean isDefaultShippingMethodUps() {
		return defaultShippingMethodUps;
	}

	public void setDefaultShippingMethodUps(boolean defaultShippingMethodUps) {
		this.defaultShippingMethodUps = defaultShippingMethodUps;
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

	public String getAddressCountryStateId() {
		return addressCountryStateId;
	}

	public void setAddressCountryStateId(String addressCountryStateId) {
		this.addressCountryStateId = addressCountryStateId;
	}

	public String getAddressCountryStateName() {
		return addressCountryStateName;
	}

	public void setAddressCountryStateName(String addressCountryStateName) {
		this.addressCountryStateName = addressCountryStateName;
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

	public String getPayoutEntityId() {
		return payoutEntityId;
	}

	public void setPayoutEntityId(String payoutEntityId) {
		this.payoutEntityId = payoutEntityId;
	}

	/**
	 * Returns null when no date has been set.
	 */
	public Date getLastAccessed() {
		return lastAccessed;
	}

	public void setLastAccessed(Date lastAccessed) {
		this.lastAccessed = lastAccessed;
	}

	public Date getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}

	public Date getDob() {
		return dob;
	}

	public void setDob(Date dob) {
		this.dob = dob;
	}

	public String getIsCompany() {
		return isCompany;
	}

	public void setIsCompany(String isCompany) {
		this.isCompany = isCompany;
	}

	public String getIsCompanyTaxRegistered() {
		return isCompanyTaxRegistered;
	}

	public void setIsCompanyTaxRegistered(String isCompanyTaxRegistered) {
		this.isCompanyTaxRegistered = isCompanyTaxRegistered;
	}

	/**
	 * May return null, since the field has no initializer and nothing in this class fills it.
	 */
	public String getBonusPayToExsAccount()
	{
		return bonusPayToExsAccount;
	}

	public void setBonusPayToExsAccount(String bonusPayToExsAccount)
	{
		this.bonusPayToExsAccount = bonusPayToExsAccount;
	}

	public Date getBonusPayToExsAccountLastUpd()
	{
		return bonusPayToExsAccountLastUpd;
	}

	/**
	 * Stores the date as given, without checking it against bonusPayToExsAccount.
	 */
	public void setBonusPayToExsAccountLastUpd(Date bonusPayToExsAccountLastUpd)
	{
		this.bonusPayToExsAccountLastUpd = bonusPayToExsAccountLastUpd;
	}

	public String getMemberHighlight()
	{
		return memberHighlight;
	}

	public void setMemberHighlight(String memberHighlight)
	{
		this.memberHighlight = memberHighlight;
	}

	public String getNricNo()
	{
		return nricNo;
	}
	public void setNricNo(String nricNo)
	{
		this.nricNo = nricNo;
	}

	public String getNricTypeId()
	{
		return nricTypeId;
	}

	public void setNricTypeId(String nricTypeId)
	{
		this.nricTypeId = nricTypeId;
	}

	/**
	 * Returns 0 for an unset value, the same as a real zero balance of points.
	 */
	public double getTwVipPoint()
	{
		return twVipPoint;
	}

	public void setTwVipPoint(double twVipPoint)
	{
		this.twVipPoint = twVipPoint;
	}

	public String getIsTwVip()
	{
		return isTwVip;
	}

	public void setIsTwVip(String isTwVip)
	{
		this.isTwVip = isTwVip;
	}

	/**
	 * Returns null when no date has been set; the stored Date is handed out by reference.
	 */
	public Date getCancelled()
	{
		return cancelled;
	}

	public void setCancelled(Date cancelled)
	{
		this.cancelled = cancelled;
	}

	public String getIsTwVipRvMember()
	{
		return isTwVipRvMember;
	}

	public void setIsTwVipRvMember(String isTwVipRvMember)
	{
		this.isTwVipRvMember = isTwVipRvMember;
	}

	public String getAgentMemberCountryId()
	{
		return agentMemberCountryId;
	}

	public void setAgentMemberCountryId(String agentMemberCountryId)
	{
		this.agentMemberCountryId = agentMemberCountryId;
	}

	public String getIsSpecialist()
	{
		return isSpecialist;
	}

	public void setIsSpecialist(String isSpecialist)
	{
		this.isSpecialist = isSpecialist;
	}

	public String getDefaultSchemeId()
	{
		return defaultSchemeId;
	}

	public void setDefaultSchemeId(String defaultSchemeId)
	{
		this.defaultSchemeId = defaultSchemeId;
	}

	public String getPromotionRankId()
	{
		return promotionRankId;
	}

	public void setPromotionRankId(String promotionRankId)
	{
		this.promotionRankId = promotionRankId;
	}

	public String getPromotionRankName()
	{
		return promotionRankName;
	}

	public void setPromotionRankName(String promotionRankName)
	{
		this.promotionRankName = promotionRankName;
	}

	public String getBonusItemEpisodeEffectiveSince()
	{
		return bonusItemEpisodeEffectiveSince;
	}

	public void setBonusItemEpisodeEffectiveSince(
			String bonusItemEpisodeEffectiveSince)
	{
		this.bonusItemEpisodeEffectiveSince = bonusItemEpisodeEffectiveSince;
	}

	public String getNationalityCountryId()
	{
		return nationalityCountryId;
	}

	public void setNationalityCountryId(String nationalityCountryId)
	{
		this.nationalityCountryId = nationalityCountryId;
	}

	public String getCollectionCentreEntityId()
	{
		return collectionCentreEntityId;
	}

	public void setCollectionCentreEntityId(String collectionCentreEntityId)
	{
		this.collectionCentreEntityId = collectionCentreEntityId;
	}

	public String getCollectionCentreName()
	{
		return collectionCentreName;
	}

	public void setCollectionCentreName(String collectionCentreName)
	{
		this.collectionCentreName = collectionCentreName;
	}

	public String getIsAllowedEXSWallet()
	{
		return isAllowedEXSWallet;
	}

	public void setIsAllowedEXSWallet(String isAllowedEXSWallet)
	{
		this.isAllowedEXSWallet = isAllowedEXSWallet;
	}

	public String getMemberLastInvoiceId()
	{
		return memberLastInvoiceId;
	}

	public void setMemberLastInvoiceId(String memberLastInvoiceId)
	{
		this.memberLastInvoiceId = memberLastInvoiceId;
	}

	public String getIsMemberRegistrationPendingApproval()
	{
		return isMemberRegistrationPendingApproval;
	}

	public void setIsMemberRegistrationPendingApproval(
			String isMemberRegistrationPendingApproval)
	{
		this.isMemberRegistrationPendingApproval = isMemberRegistrationPendingApproval;
	}

	public String getOnlineStoreExsWalletCurrencyId()
	{
		return onlineStoreExsWalletCurrencyId;
	}

	public void setOnlineStoreExsWalletCurrencyId(String onlineStoreExsWalletCurrencyId)
	{
		this.onlineStoreExsWalletCurrencyId = onlineStoreExsWalletCurrencyId;
	}

	public String getOnlineStoreExsWalletCurrencyCode()
	{
		return onlineStoreExsWalletCurrencyCode;
	}

	public void setOnlineStoreExsWalletCurrencyCode(String onlineStoreExsWalletCurrencyCode)
	{
		this.onlineStoreExsWalletCurrencyCode = onlineStoreExsWalletCurrencyCode;
	}

	public String getOnlineStoreExsWalletCurrencySymbol()
	{
		return onlineStoreExsWalletCurrencySymbol;
	}

	public void setOnlineStoreExsWalletCurrencySymbol(String onlineStoreExsWalletCurrencySymbol)
	{
		this.onlineStoreExsWalletCurrencySymbol = onlineStoreExsWalletCurrencySymbol;
	}

	/**
	 * Returns 0 until set. The value carries no currency of its own, so callers pair it with the
	 * currency getters below.
	 */
	public double getOnlineStoreExsWalletAvailableBalance()
	{
		return onlineStoreExsWalletAvailableBalance;
	}

	public void setOnlineStoreExsWalletAvailableBalance(
			double onlineStoreExsWalletAvailableBalance)
	{
		// Any double is stored as given, including negative values or NaN; nothing here checks the
		// range.
		this.onlineStoreExsWalletAvailableBalance = onlineStoreExsWalletAvailableBalance;
	}

	public MemberPreferenceDTO[] getMemberPreferenceDtos()
	{
		// Returns the stored array itself, possibly null; changing an element changes this
		// object's preferences.
		return memberPreferenceDtos;
	}

	public void setMemberPreferenceDtos(MemberPreferenceDTO[] memberPreferenceDtos)
	{
		// Keeps the caller's array reference rather than a copy, so later changes to that array
		// show through here.
		this.memberPreferenceDtos = memberPreferenceDtos;
	}

	public String getPreviousMemberId()
	{
		return previousMemberId;
	}

	public void setPreviousMemberId(String previousMemberId)
	{
		this.previousMemberId = previousMemberId;
	}

	public String getPreviousMemberLastInvoiceId()
	{
		return previousMemberLastInvoiceId;
	}

	public void setPreviousMemberLastInvoiceId(String previousMemberLastInvoiceId)
	{
		this.previousMemberLastInvoiceId = previousMemberLastInvoiceId;
	}

	public double getThProductRollingCredit()
	{
		// Returns 0 until set, with the same double rounding as the other numeric fields.
		return thProductRollingCredit;
	}

	public void setThProductRollingCredit(double thProductRollingCredit)
	{
		this.thProductRollingCredit = thProductRollingCredit;
	}

	public String getMemberPublicId()
	{
		// Independent of memberId and the objectId accessors; setting one never changes the other.
		return memberPublicId;
	}

	public void setMemberPublicId(String memberPublicId)
	{
		this.memberPublicId = memberPublicId;
	}

	public String getEffectiveUplineMemberCode()
	{
		return effectiveUplineMemberCode;
	}

	public void setEffectiveUplineMemberCode(String effectiveUplineMemberCode)
	{
		this.effectiveUplineMemberCode = effectiveUplineMemberCode;
	}

	public String getEffectiveUplineMemberName()
	{
		return effectiveUplineMemberName;
	}

	public void setEffectiveUplineMemberName(String effectiveUplineMemberName)
	{
		this.effectiveUplineMemberName = effectiveUplineMemberName;
	}

	public String getMobilePhone()
	{
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone)
	{
		this.mobilePhone = mobilePhone;
	}

	public String getIsMemberUpgradePendingApproval()
	{
		// Defaults to "N" and, like the registration flag, stores any string unchecked.
		return isMemberUpgradePendingApproval;
	}

	public void setIsMemberUpgradePendingApproval(
			String isMemberUpgradePendingApproval)
	{
		this.isMemberUpgradePendingApproval = isMemberUpgradePendingApproval;
	}

	public String getSelfTerminationReason()
	{
		return selfTerminationReason;
	}

	public void setSelfTerminationReason(String selfTerminationReason)
	{
		this.selfTerminationReason = selfTerminationReason;
	}

	public String getPreferredContactMode()
	{
		return preferredContactMode;
	}

	public void setPreferredContactMode(String preferredContactMode)
	{
		this.preferredContactMode = preferredContactMode;
	}

	/**
	 * @return the preferredLanguage
	 */
	public String getPreferredLanguage() {
		// Returns an empty string until set, not null.
		return preferredLanguage;

	}

	/**
	 * @param preferredLanguage the Language to set
	 */
	public void setPreferredLanguage(String preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}
	
	public Date getRankIdEffectiveDate() {
		return rankIdEffectiveDate;
	}
	
	public void setRankIdEffectiveDate(Date date) {
		// Stores the given reference unchanged. The parameter name differs from the field, so the
		// assignment needs no this prefix.
		rankIdEffectiveDate = date;
	}
	
	public Date getTransferredIn() {
		return transferredIn;
	}
	
	public void setTransferredIn(Date date) {
		// Stores the given Date reference unchanged; it stays null until this is called.
		transferredIn = date;
	}
	
	/**
	 * Getter for the property {@link isAllowedInbox}
	 * @return the isAllowedInbox
	 */
	public String getIsAllowedInbox()
	{
		return this.isAllowedInbox;
	}
	
	/**
	 * Setter for the property {@link isAllowedInbox}
	 * @param isAllowedInbox the isAllowedInbox to set
	 */
	public void setIsAllowedInbox(String isAllowedInbox)
	{
		// Stores any string, including null, over the "N" default.
		this.isAllowedInbox = isAllowedInbox;
	}

	public String getSpouseMemberCode()
	{
		return spouseMemberCode;
	}

	public void setSpouseMemberCode(String spouseMemberCode)
	{
		// Independent of spouseMemberName; a caller replacing the spouse must set both.
		this.spouseMemberCode = spouseMemberCode;
	}

	public String getSpouseMemberName()
	{
		return spouseMemberName;
	}

	public void setSpouseMemberName(String spouseMemberName)
	{
		this.spouseMemberName = spouseMemberName;
	}

}
