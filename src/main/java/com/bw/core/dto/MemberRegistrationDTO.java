/*
 * Flat, mutable holder for everything a registration form collects: nationality and identity
 * document, personal details, address, spouse and sponsor links, contact and one-time-password
 * state, password, opt-out choices, optional terms and a signature reference. Every getter returns
 * its field and every setter stores its argument unchanged, so no value is checked, trimmed or
 * derived here, and null can replace any "" default. Related fields are separate and never kept in
 * step by this class, such as an id and its display name, or a date and its day, month and year
 * parts.
 */
package com.bw.core.dto;

import java.util.Date;

/**
 * Data of the registration form, sent to the server for validation and returned inside the
 * ValidationResult for the confirmation view. Every value has both a getter and a setter so
 * XMLTools writes and reads all of them. It has no identity of its own: getObjectId always returns
 * null and setObjectId ignores its argument. String fields start as "" and dates as null. Flags
 * such as otpVerified and doNotHaveEmail are the strings "Y" or "N", and dobMonth and
 * nricIssueMonth are 0-based month numbers held as text.
 */
@MobileAppClass
public class MemberRegistrationDTO extends DTO {

    /**
     * If instances pass through Java serialization, this number is compared on reading. Changing
     * it makes data written under the old number fail to load.
     */
    private static final long serialVersionUID = 5493968314301952352L;

    private String rankId = "";
    /**
     * Nationality and identity type each come as an id plus a name. The identity type also has its
     * own country id, a separate field that is never copied from nationalityCountryId.
     */
    private String nationalityCountryId = "";
    private String nationalityCountry = "";
    private String nricTypeId = "";
    private String nricType = "";
    private String nricTypeCountryId = "";
    private String nricNo = "";
    /**
     * Each upload field, like signatureFileUpload, holds only a string; the class carries no file
     * content.
     */
    private String nricFileUpload1 = "";
    private String nricFileUpload2 = "";
    private String supportingDocumentFileUpload = "";
    /**
     * nricIssueDate and the three issue-part strings are independent. Setting the Date fills no
     * day, month or year, and setting the parts builds no Date, so a caller that fills one form
     * must not expect the other to follow.
     */
    private Date nricIssueDate = null;
    private String nricIssueDay = "";
    private String nricIssueMonth = "";
    private String nricIssueYear = "";
    private String nricPlaceOfIssue = "";
    private String name = "";
    private String alternateName = "";
    private String nickName = "";
    /**
     * The birth date exists only as three strings, with no Date field. Compared as text, month
     * "10" sorts before month "2", so callers must parse the parts before comparing or building a
     * date.
     */
    private String dobDay = "";
    private String dobMonth = "";
    private String dobYear = "";
    private String gender = "";
    /**
     * Address places are id and name pairs, as in MemberAddressDTO, but here the names have no
     * Name suffix (addressCountry, not addressCountryName). Copying between the two classes
     * therefore has to map each field by hand.
     */
    private String addressCountryId = "";
    private String addressCountry = "";
    private String addressStreet1 = "";
    private String addressStreet2 = "";
    private String addressStreet3 = "";
    private String addressStreet4 = "";
    private String addressPostalCode = "";
    private String addressCountryStateId = "";
    private String addressCountryState = "";
    private String addressCountryCityId = "";
    private String addressCountryCity = "";
    private String addressCountryDistrictId = "";
    private String addressCountryDistrict = "";
    private String addressCountryWardId = "";
    private String addressCountryWard = "";
    /**
     * Spouse id, code, name and membership status are set one by one; clearing the id leaves the
     * other three as they were.
     */
    private String spouseMemberId = "";
    private String spouseMemberCode = "";
    private String spouseMemberName = "";
    private String spouseMemberShipStatus = "";
    /**
     * The upline and the binary upline are two separate triples of id, code and name. Nothing ties
     * one to the other, so filling the upline leaves the binary upline empty.
     */
    private String uplineMemberId = "";
    private String uplineMemberCode = "";
    private String uplineMemberName = "";
    private String binaryUplineMemberId = "";
    private String binaryUplineMemberCode = "";
    private String binaryUplineMemberName = "";
    /**
     * The placement side under the binary upline is a free string; this class enforces no allowed
     * values.
     */
    private String binaryNodeLeftRight = "";
    private String preferredContactMode = "";
    /**
     * email and doNotHaveEmail are independent. Nothing here clears the email when the flag is
     * set, or requires an email when it is not.
     */
    private String email = "";
    private String doNotHaveEmail = "";
    /**
     * Country code and number are kept apart, and this class never joins them into one full
     * number.
     */
    private String mobilePhoneCountryCode = "";
    private String mobilePhoneNo = "";
    /**
     * The token and the verified flag are set separately. Storing a new token does not reset
     * otpVerified, so a caller starting a new one-time-password round must clear the flag itself.
     */
    private String otpSessionToken = "";
    private String otpVerified = "";
    /**
     * password and confirmedPassword are both plain strings and are never compared here.
     */
    private String password = "";
    private String confirmedPassword = "";
    /**
     * Four independent opt-out values, one per contact channel; setting one leaves the others
     * untouched.
     */
    private String unsubscribeSms = "";
    private String unsubscribeEmailer = "";
    private String unsubscribeVoiceCall = "";
    private String unsubscribeIM = "";
    /**
     * Three optional-terms values numbered by suffix. The first has no digit, so code that builds
     * the accessor names from a number must treat it apart.
     */
    private String isOptionalTermsAgree = "";
    private String isOptionalTermsAgree2 = "";
    private String isOptionalTermsAgree3 = "";
    private String signatureFileUpload = "";
    private String preferredLanguageId = "";

    public MemberRegistrationDTO() {
    }

    @Override
    public String getObjectId() {
        // Returns null for every instance, so registrations cannot be told apart or deduplicated
        // by id; any two look alike to an id-based lookup.
        return null;
    }

    /**
     * Discards the argument, so an id written here is lost and getObjectId still returns null.
     */
    @Override
    public void setObjectId(String objectId) {
    }

    public String getRankId() {
        return this.rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getNationalityCountryId() {
        return this.nationalityCountryId;
    }

    public void setNationalityCountryId(String nationalityCountryId) {
        this.nationalityCountryId = nationalityCountryId;
    }

    public String getNationalityCountry() {
        return this.nationalityCountry;
    }

    public void setNationalityCountry(String nationalityCountry) {
        this.nationalityCountry = nationalityCountry;
    }

    public String getNricTypeId() {
        return this.nricTypeId;
    }

    public void setNricTypeId(String nricTypeId) {
        this.nricTypeId = nricTypeId;
    }

    public String getNricType() {
        return this.nricType;
    }

    public void setNricType(String nricType) {
        this.nricType = nricType;
    }

    public String getNricTypeCountryId() {
        return this.nricTypeCountryId;
    }

    public void setNricTypeCountryId(String nricTypeCountryId) {
        this.nricTypeCountryId = nricTypeCountryId;
    }

    public String getNricNo() {
        return this.nricNo;
    }

    public void setNricNo(String nricNo) {
        this.nricNo = nricNo;
    }

    public String getNricFileUpload1() {
        return this.nricFileUpload1;
    }

    public void setNricFileUpload1(String nricFileUpload1) {
        this.nricFileUpload1 = nricFileUpload1;
    }

    public String getNricFileUpload2() {
        return this.nricFileUpload2;
    }

    public void setNricFileUpload2(String nricFileUpload2) {
        this.nricFileUpload2 = nricFileUpload2;
    }

    public String getSupportingDocumentFileUpload() {
        return this.supportingDocumentFileUpload;
    }

    public void setSupportingDocumentFileUpload(String supportingDocumentFileUpload) {
        this.supportingDocumentFileUpload = supportingDocumentFileUpload;
    }

    public Date getNricIssueDate() {
        return this.nricIssueDate;
    }

    /**
     * Keeps a reference to the caller's Date without copying it, so later changes made through the
     * caller's object show up here, and the getter hands out that same object.
     */
    public void setNricIssueDate(Date nricIssueDate) {
        this.nricIssueDate = nricIssueDate;
    }

    public String getNricIssueDay() {
        return this.nricIssueDay;
    }

    public void setNricIssueDay(String nricIssueDay) {
        this.nricIssueDay = nricIssueDay;
    }

    public String getNricIssueMonth() {
        return this.nricIssueMonth;
    }

    public void setNricIssueMonth(String nricIssueMonth) {
        this.nricIssueMonth = nricIssueMonth;
    }

    public String getNricIssueYear() {
        return this.nricIssueYear;
    }

    public void setNricIssueYear(String nricIssueYear) {
        this.nricIssueYear = nricIssueYear;
    }

    public String getNricPlaceOfIssue() {
        return this.nricPlaceOfIssue;
    }

    public void setNricPlaceOfIssue(String nricPlaceOfIssue) {
        this.nricPlaceOfIssue = nricPlaceOfIssue;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlternateName() {
        return this.alternateName;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDobDay() {
        return this.dobDay;
    }

    public void setDobDay(String dobDay) {
        this.dobDay = dobDay;
    }

    /**
     * Returned exactly as stored; a caller turning it into a number must handle "" from a blank
     * form and null if null was set.
     */
    public String getDobMonth() {
        return this.dobMonth;
    }

    public void setDobMonth(String dobMonth) {
        this.dobMonth = dobMonth;
    }

    public String getDobYear() {
        return this.dobYear;
    }

    public void setDobYear(String dobYear) {
        this.dobYear = dobYear;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddressCountryId() {
        return this.addressCountryId;
    }

    public void setAddressCountryId(String addressCountryId) {
        this.addressCountryId = addressCountryId;
    }

    public String getAddressCountry() {
        return this.addressCountry;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public String getAddressStreet1() {
        return this.addressStreet1;
    }

    public void setAddressStreet1(String addressStreet1) {
        this.addressStreet1 = addressStreet1;
    }

    public String getAddressStreet2() {
        return this.addressStreet2;
    }

    public void setAddressStreet2(String addressStreet2) {
        this.addressStreet2 = addressStreet2;
    }

    public String getAddressStreet3() {
        return this.addressStreet3;
    }

    public void setAddressStreet3(String addressStreet3) {
        this.addressStreet3 = addressStreet3;
    }

    public String getAddressStreet4() {
        return this.addressStreet4;
    }

    public void setAddressStreet4(String addressStreet4) {
        this.addressStreet4 = addressStreet4;
    }

    public String getAddressPostalCode() {
        return this.addressPostalCode;
    }

    public void setAddressPostalCode(String addressPostalCode) {
        this.addressPostalCode = addressPostalCode;
    }

    public String getAddressCountryStateId() {
        return this.addressCountryStateId;
    }

    public void setAddressCountryStateId(String addressCountryStateId) {
        this.addressCountryStateId = addressCountryStateId;
    }

    public String getAddressCountryState() {
        return this.addressCountryState;
    }

    public void setAddressCountryState(String addressCountryState) {
        this.addressCountryState = addressCountryState;
    }

    public String getAddressCountryCityId() {
        return this.addressCountryCityId;
    }

    public void setAddressCountryCityId(String addressCountryCityId) {
        this.addressCountryCityId = addressCountryCityId;
    }

    public String getAddressCountryCity() {
        return this.addressCountryCity;
    }

    public void setAddressCountryCity(String addressCountryCity) {
        this.addressCountryCity = addressCountryCity;
    }

    public String getAddressCountryDistrictId() {
        return this.addressCountryDistrictId;
    }

    public void setAddressCountryDistrictId(String addressCountryDistrictId) {
        this.addressCountryDistrictId = addressCountryDistrictId;
    }

    public String getAddressCountryDistrict() {
        return this.addressCountryDistrict;
    }

    public void setAddressCountryDistrict(String addressCountryDistrict) {
        this.addressCountryDistrict = addressCountryDistrict;
    }

    public String getAddressCountryWardId() {
        return this.addressCountryWardId;
    }

    public void setAddressCountryWardId(String addressCountryWardId) {
        this.addressCountryWardId = addressCountryWardId;
    }

    public String getAddressCountryWard() {
        return this.addressCountryWard;
    }

    public void setAddressCountryWard(String addressCountryWard) {
        this.addressCountryWard = addressCountryWard;
    }

    public String getSpouseMemberId() {
        return this.spouseMemberId;
    }

    public void setSpouseMemberId(String spouseMemberId) {
        this.spouseMemberId = spouseMemberId;
    }

    public String getSpouseMemberCode() {
        return this.spouseMemberCode;
    }

    public void setSpouseMemberCode(String spouseMemberCode) {
        this.spouseMemberCode = spouseMemberCode;
    }

    public String getSpouseMemberName() {
        return this.spouseMemberName;
    }

    public void setSpouseMemberName(String spouseMemberName) {
        this.spouseMemberName = spouseMemberName;
    }

    public String getSpouseMemberShipStatus() {
        return this.spouseMemberShipStatus;
    }

    public void setSpouseMemberShipStatus(String spouseMemberShipStatus) {
        this.spouseMemberShipStatus = spouseMemberShipStatus;
    }

    public String getUplineMemberId() {
        return this.uplineMemberId;
    }

    public void setUplineMemberId(String uplineMemberId) {
        this.uplineMemberId = uplineMemberId;
    }

    public String getUplineMemberCode() {
        return this.uplineMemberCode;
    }

    public void setUplineMemberCode(String uplineMemberCode) {
        this.uplineMemberCode = uplineMemberCode;
    }

    public String getUplineMemberName() {
        return this.uplineMemberName;
    }

    public void setUplineMemberName(String uplineMemberName) {
        this.uplineMemberName = uplineMemberName;
    }

    public String getBinaryUplineMemberId() {
        return this.binaryUplineMemberId;
    }

    public void setBinaryUplineMemberId(String binaryUplineMemberId) {
        this.binaryUplineMemberId = binaryUplineMemberId;
    }

    public String getBinaryUplineMemberCode() {
        return this.binaryUplineMemberCode;
    }

    public void setBinaryUplineMemberCode(String binaryUplineMemberCode) {
        this.binaryUplineMemberCode = binaryUplineMemberCode;
    }

    public String getBinaryUplineMemberName() {
        return this.binaryUplineMemberName;
    }

    public void setBinaryUplineMemberName(String binaryUplineMemberName) {
        this.binaryUplineMemberName = binaryUplineMemberName;
    }

    public String getBinaryNodeLeftRight() {
        return this.binaryNodeLeftRight;
    }

    public void setBinaryNodeLeftRight(String binaryNodeLeftRight) {
        this.binaryNodeLeftRight = binaryNodeLeftRight;
    }

    public String getPreferredContactMode() {
        return this.preferredContactMode;
    }

    public void setPreferredContactMode(String preferredContactMode) {
        this.preferredContactMode = preferredContactMode;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDoNotHaveEmail() {
        return this.doNotHaveEmail;
    }

    public void setDoNotHaveEmail(String doNotHaveEmail) {
        this.doNotHaveEmail = doNotHaveEmail;
    }

    public String getMobilePhoneCountryCode() {
        return this.mobilePhoneCountryCode;
    }

    public void setMobilePhoneCountryCode(String mobilePhoneCountryCode) {
        this.mobilePhoneCountryCode = mobilePhoneCountryCode;
    }

    public String getMobilePhoneNo() {
        return this.mobilePhoneNo;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.mobilePhoneNo = mobilePhoneNo;
    }

    public String getOtpSessionToken() {
        return this.otpSessionToken;
    }

    public void setOtpSessionToken(String otpSessionToken) {
        this.otpSessionToken = otpSessionToken;
    }

    public String getOtpVerified() {
        return this.otpVerified;
    }

    public void setOtpVerified(String otpVerified) {
        // Stores the flag as given. Nothing here checks it against otpSessionToken, so a verified
        // flag can sit beside an empty token.
        this.otpVerified = otpVerified;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmedPassword() {
        return this.confirmedPassword;
    }

    public void setConfirmedPassword(String confirmedPassword) {
        // Accepts a value that differs from password without any error; the mismatch stays in the
        // object until something else inspects it.
        this.confirmedPassword = confirmedPassword;
    }

    public String getUnsubscribeSms() {
        return this.unsubscribeSms;
    }

    public void setUnsubscribeSms(String unsubscribeSms) {
        this.unsubscribeSms = unsubscribeSms;
    }

    public String getUnsubscribeEmailer() {
        return this.unsubscribeEmailer;
    }

    public void setUnsubscribeEmailer(String unsubscribeEmailer) {
        this.unsubscribeEmailer = unsubscribeEmailer;
    }

    public String getUnsubscribeVoiceCall() {
        return this.unsubscribeVoiceCall;
    }

    public void setUnsubscribeVoiceCall(String unsubscribeVoiceCall) {
        this.unsubscribeVoiceCall = unsubscribeVoiceCall;
    }

    public String getUnsubscribeIM() {
        return this.unsubscribeIM;
    }

    public void setUnsubscribeIM(String unsubscribeIM) {
        this.unsubscribeIM = unsubscribeIM;
    }

    public String getIsOptionalTermsAgree() {
        return this.isOptionalTermsAgree;
    }

    public void setIsOptionalTermsAgree(String isOptionalTermsAgree) {
        this.isOptionalTermsAgree = isOptionalTermsAgree;
    }

    public String getIsOptionalTermsAgree2() {
        return this.isOptionalTermsAgree2;
    }

    public void setIsOptionalTermsAgree2(String isOptionalTermsAgree2) {
        this.isOptionalTermsAgree2 = isOptionalTermsAgree2;
    }

    public String getIsOptionalTermsAgree3() {
        return this.isOptionalTermsAgree3;
    }

    public void setIsOptionalTermsAgree3(String isOptionalTermsAgree3) {
        // Like the other two terms values, this one is independent, and setting it changes neither
        // isOptionalTermsAgree nor isOptionalTermsAgree2.
        this.isOptionalTermsAgree3 = isOptionalTermsAgree3;
    }

    public String getSignatureFileUpload() {
        return this.signatureFileUpload;
    }

    public void setSignatureFileUpload(String signatureFileUpload) {
        this.signatureFileUpload = signatureFileUpload;
    }

    public String getPreferredLanguageId() {
        return this.preferredLanguageId;
    }

    public void setPreferredLanguageId(String preferredLanguageId) {
        // Stores the language id as given; nothing here checks it against a list of known
        // languages or fills a matching name.
        this.preferredLanguageId = preferredLanguageId;
    }
}
