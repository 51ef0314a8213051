/*
 * Holds one member's answers for the upgrade form as plain values: who the member is and their
 * rank, the identity document with its uploads and issue details, the home address, the spouse,
 * the upline and a signature. Values move only through the paired accessors, and no method checks,
 * converts or links one value to another, so every rule on these values lives in the code that
 * fills or reads the DTO. Lookup values travel as an id and a display text side by side, and each
 * of the two is set on its own. The no-argument constructor leaves the declared initial values in
 * place, so an instance is usable before any setter runs.
 */
package com.bw.core.dto;

import java.util.Date;

/**
 * Data of the upgrade-to-BA form, sent to the server for validation and returned inside the
 * ValidationResult for the confirmation view. Every value has both a getter and a setter so
 * XMLTools writes and reads all of them. It has no identity of its own: getObjectId always returns
 * null and setObjectId ignores its argument. String fields start as "" and dates as null.
 */
@MobileAppClass
public class MemberUpgradeDTO extends DTO {

    /**
     * Fixed explicitly so that the serialized form's id does not change when fields are added or
     * removed; Java serialization refuses to read a stream whose id differs from this one.
     */
    private static final long serialVersionUID = -8136460977199216125L;

    /**
     * Each String starts as "" rather than null, but every setter stores its argument as given, so
     * passing null replaces the empty default and later readers get null.
     */
    private String memberId = "";
    private String memberCode = "";
    private String rankId = "";
    private String name = "";
    private String nationalityCountryId = "";
    private String nationalityCountry = "";
    private String nricTypeId = "";
    private String nricType = "";
    private String nricTypeCountryId = "";
    private String nricNo = "";
    private String nricFileUpload1 = "";
    private String nricFileUpload2 = "";
    private String supportingDocumentFileUpload = "";
    private Date nricIssueDate = null;
    private String nricIssueDay = "";
    private String nricIssueMonth = "";
    private String nricIssueYear = "";
    private String nricPlaceOfIssue = "";
    private Date transferredIn = null;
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
    private String spouseMemberId = "";
    private String spouseMemberCode = "";
    private String spouseMemberName = "";
    private String spouseMemberShipStatus = "";
    private String uplineMemberCode = "";
    private String uplineMemberName = "";
    private String signatureFileUpload = "";

    public MemberUpgradeDTO() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }

    /**
     * memberId and memberCode are two separate values for the same member; the class keeps both as
     * given and never derives one from the other.
     */
    public String getMemberId() {
        return this.memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberCode() {
        return this.memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    /**
     * Only the rank's id is carried, with no display text beside it, unlike the nationality,
     * document type and address lookups.
     */
    public String getRankId() {
        return this.rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nationality is an id plus its display text; changing the id does not change the text, so
     * callers that switch country must set both.
     */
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

    /**
     * The document type is held three ways: its id, its display text and the id of its country.
     * Nothing here checks that the three agree, so a change to nricTypeId needs the other two set
     * by the caller as well.
     */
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

    /**
     * The upload values and signatureFileUpload are plain Strings; this class places no format,
     * length or emptiness rule on them.
     */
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

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it changes this DTO's
     * value too; setNricIssueDate likewise keeps the caller's own object.
     */
    public Date getNricIssueDate() {
        return this.nricIssueDate;
    }

    public void setNricIssueDate(Date nricIssueDate) {
        this.nricIssueDate = nricIssueDate;
    }

    /**
     * The issue date is kept both as a Date and as separate day, month and year strings. The
     * setters do not derive one form from the other, so code that changes one form must update the
     * other, or the two will disagree.
     */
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

    /**
     * transferredIn and nricIssueDate are the only non-String values and the only ones that start
     * as null, so readers must handle null for them even when no setter was called. The Date
     * object is shared with the caller in both directions here too.
     */
    public Date getTransferredIn() {
        return this.transferredIn;
    }

    public void setTransferredIn(Date transferredIn) {
        this.transferredIn = transferredIn;
    }

    /**
     * The address's country, state and city each come as an id plus a display name, following the
     * nationality pair; four street lines and a postal code complete it.
     */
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

    /**
     * Spouse values describe another member and stay "" until set; they are independent of
     * memberId and are not checked against it.
     */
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

    /**
     * An uninterpreted String; the class gives it no fixed set of values.
     */
    public String getSpouseMemberShipStatus() {
        return this.spouseMemberShipStatus;
    }

    public void setSpouseMemberShipStatus(String spouseMemberShipStatus) {
        this.spouseMemberShipStatus = spouseMemberShipStatus;
    }

    /**
     * The upline is held by code and name only, with no id, unlike the spouse, which also has
     * spouseMemberId.
     */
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

    public String getSignatureFileUpload() {
        return this.signatureFileUpload;
    }

    /**
     * Like every setter here, this stores the reference unchanged, so an empty or null value is
     * accepted without complaint.
     */
    public void setSignatureFileUpload(String signatureFileUpload) {
        this.signatureFileUpload = signatureFileUpload;
    }
}
