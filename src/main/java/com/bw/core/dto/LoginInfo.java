package com.bw.core.dto;

/**
 * Credentials and session of a login. It travels to the server as a request parameter and in every
 * RequestEnvelope, and it is saved with the user session. Every value has both a getter and a
 * setter so XMLTools writes and reads all of them. It has no identity of its own: getObjectId
 * always returns null and setObjectId ignores its argument. String fields start as "".
 */
@MobileAppClass
public class LoginInfo extends DTO {

    private static final long serialVersionUID = 6322384147536005857L;

    private String loginId = "";
    private String password = "";
    private String otp = "";
    private String userId = "";
    private String sessionToken = "";

    public LoginInfo() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }

    public String getLoginId() {
        return this.loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOtp() {
        return this.otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
