package com.beltano.bwlmobile.ApplicationFramework;

/**
 * Identity details returned by the third-party authentication page, used to prefill the
 * registration form. It stays in the app and is not sent to the server. Fields start as "".
 */
public class AuthenticationInfo {
    private String name = "";
    /**
     * The registration form reads it as yyyyMMdd when it is 8 characters long, e.g. "19880701".
     */
    private String dob = "";
    private String gender = "";
    private String mobileNo = "";
    private String nationalType = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNationalType() {
        return nationalType;
    }

    public void setNationalType(String nationalType) {
        this.nationalType = nationalType;
    }
}
