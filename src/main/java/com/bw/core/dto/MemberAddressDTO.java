/*
 * Plain mutable record of one address with its owner references, contact details, four street
 * lines, a postal code and five place levels (country, state, city, district and ward), each level
 * held as an id plus a display name. getObjectId and setObjectId alias the memberAddressId
 * accessors, so writes through either pair change the same field. No setter validates, trims or
 * links values: each stores its argument as given. Nothing here keeps an id and its name
 * consistent.
 */
package com.bw.core.dto;

/**
 * Address of a member, used as shipping address and as the result of an address search. It travels
 * both ways, so every value has both a getter and a setter. The object id is memberAddressId.
 * String fields start as "".
 */
@MobileAppClass
public class MemberAddressDTO extends DTO {

    /**
     * If instances pass through Java serialization, this number is compared on reading. Changing
     * it makes data written under the old number fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 296073087197179996L;

    /**
     * The same field backs getObjectId and setObjectId, so a default instance reports "" rather
     * than null as its object id.
     */
    private String memberAddressId = "";
    /**
     * memberId and consumerId are two independent owner references; the class neither requires one
     * of them nor stops both from being set.
     */
    private String memberId = "";
    private String consumerId = "";
    private String name = "";
    private String description = "";
    private String nricNo = "";
    private String email = "";
    private String contactNumber = "";
    /**
     * The four street lines stay separate and nothing here combines them, so a caller that prints
     * one address must join them and handle the empty ones.
     */
    private String addressStreet1 = "";
    private String addressStreet2 = "";
    private String addressStreet3 = "";
    private String addressStreet4 = "";
    private String addressPostalCode = "";
    /**
     * From here on, each place level is an id plus a name. Setting an id leaves its name
     * untouched, so a caller that changes the country must also replace or clear the state, city,
     * district and ward pairs, or they will still describe the old place.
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

    public MemberAddressDTO() {
    }

    @Override
    public String getObjectId() {
        // Gives the same value as getMemberAddressId: "" for a new instance, or null if null was
        // stored.
        return this.memberAddressId;
    }

    @Override
    public void setObjectId(String objectId) {
        // Writes memberAddressId, so a later setMemberAddressId overwrites what was set here, and
        // the reverse.
        this.memberAddressId = objectId;
    }

    public String getMemberAddressId() {
        return this.memberAddressId;
    }

    public void setMemberAddressId(String memberAddressId) {
        // Accepts null, after which both getMemberAddressId and getObjectId return null instead of
        // "".
        this.memberAddressId = memberAddressId;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getConsumerId() {
        return this.consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNricNo() {
        return this.nricNo;
    }

    public void setNricNo(String nricNo) {
        this.nricNo = nricNo;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNumber() {
        return this.contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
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

    public String getAddressCountryId() {
        return this.addressCountryId;
    }

    public void setAddressCountryId(String addressCountryId) {
        this.addressCountryId = addressCountryId;
    }

    public String getAddressCountryName() {
        return this.addressCountryName;
    }

    public void setAddressCountryName(String addressCountryName) {
        this.addressCountryName = addressCountryName;
    }

    public String getAddressCountryStateId() {
        return this.addressCountryStateId;
    }

    public void setAddressCountryStateId(String addressCountryStateId) {
        this.addressCountryStateId = addressCountryStateId;
    }

    public String getAddressCountryStateName() {
        return this.addressCountryStateName;
    }

    public void setAddressCountryStateName(String addressCountryStateName) {
        this.addressCountryStateName = addressCountryStateName;
    }

    public String getAddressCountryCityId() {
        return this.addressCountryCityId;
    }

    public void setAddressCountryCityId(String addressCountryCityId) {
        this.addressCountryCityId = addressCountryCityId;
    }

    public String getAddressCountryCityName() {
        return this.addressCountryCityName;
    }

    public void setAddressCountryCityName(String addressCountryCityName) {
        this.addressCountryCityName = addressCountryCityName;
    }

    public String getAddressCountryDistrictId() {
        return this.addressCountryDistrictId;
    }

    public void setAddressCountryDistrictId(String addressCountryDistrictId) {
        this.addressCountryDistrictId = addressCountryDistrictId;
    }

    public String getAddressCountryDistrictName() {
        return this.addressCountryDistrictName;
    }

    public void setAddressCountryDistrictName(String addressCountryDistrictName) {
        this.addressCountryDistrictName = addressCountryDistrictName;
    }

    public String getAddressCountryWardId() {
        return this.addressCountryWardId;
    }

    public void setAddressCountryWardId(String addressCountryWardId) {
        this.addressCountryWardId = addressCountryWardId;
    }

    public String getAddressCountryWardName() {
        return this.addressCountryWardName;
    }

    public void setAddressCountryWardName(String addressCountryWardName) {
        // Like every setter here, stores the value as given, with no check that it matches
        // addressCountryWardId.
        this.addressCountryWardName = addressCountryWardName;
    }
}
