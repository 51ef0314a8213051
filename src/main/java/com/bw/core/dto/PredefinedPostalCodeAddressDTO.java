package com.bw.core.dto;

/**
 * Street address found for a postal code, as returned by the server's address search. Every value
 * has both a getter and a setter so XMLTools reads and writes all of them. It has no identity of
 * its own: getObjectId always returns null and setObjectId ignores its argument. String fields
 * start as "".
 */
@MobileAppClass
public class PredefinedPostalCodeAddressDTO extends DTO {

    private static final long serialVersionUID = -3220155072574439330L;

    private String postalCode = "";
    private String addressStreet1 = "";
    private String addressStreet2 = "";

    public PredefinedPostalCodeAddressDTO() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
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
}
