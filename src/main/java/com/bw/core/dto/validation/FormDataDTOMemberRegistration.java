/*
 * Carries the answers of a member registration form on top of the shared FormDataDTO fields: a
 * phase counter, prefixed terms-and-conditions checkbox flags, kr-prefixed required and optional
 * term entries and a web-registration flag. Every member is a plain getter/setter pair with no
 * checks, so any value stored, null included, comes back unchanged. The object id accessors are
 * overridden to keep nothing, so these forms never carry an id.
 */
package com.bw.core.dto.validation;

import com.bw.core.dto.MobileAppClass;

@MobileAppClass
public class FormDataDTOMemberRegistration extends FormDataDTO {
	private static final long serialVersionUID = 3665515327585597607L;

    /**
     * Starts at 0; the setter accepts any int, including negative values, since nothing here
     * checks the range.
     */
    private int registrationPhase = 0;
    
    /**
     * Checkbox flags default to the string "N", so an unset box reads as "N" rather than null;
     * setters store whatever string they receive without normalising it.
     */
    private String twTermConditionCheckbox1 = "N";
    private String twTermConditionCheckbox2 = "N";
    private String twTermConditionCheckbox3 = "N";
    private String termConditionCheckbox = "N";
    private String sgTermConditionCheckbox = "N";
    private String krTermConditionCheckbox = "N";
    private String phTermConditionCheckbox = "N";
    private String myTermConditionCheckbox = "N";
    private String thTermConditionCheckbox = "N";

    /**
     * The kr entries default to an empty string, unlike the checkbox flags, so callers cannot
     * expect an "N" default here.
     */
    private String krRequiredTermCondition1="";
    private String krRequiredTermCondition2="";
    private String krRequiredTermCondition3="";
    private String krRequiredTermCondition4="";
    private String krRequiredTermCondition5="";
    private String krOptionalTermCondition="";
    private String krOptionalTermCondition2="";
    private String krOptionalTermCondition3="";
    
    /**
     * Exposed as the bean property webRegistration through isWebRegistration and
     * setWebRegistration; false until set.
     */
    private boolean isWebRegistration=false;
    
	/**
	 * Discards the argument; no field in this class receives it.
	 */
	@Override
	public void setObjectId(String objectId) {
	}
	/**
	 * Returns null whatever was passed to setObjectId.
	 */
	@Override
	public String getObjectId() {
		return null;
	}
	
	public String getTwTermConditionCheckbox1() {
		return twTermConditionCheckbox1;
	}
	public void setTwTermConditionCheckbox1(String twTermConditionCheckbox1) {
		this.twTermConditionCheckbox1 = twTermConditionCheckbox1;
	}
	public String getTwTermConditionCheckbox2() {
		return twTermConditionCheckbox2;
	}
	public void setTwTermConditionCheckbox2(String twTermConditionCheckbox2) {
		this.twTermConditionCheckbox2 = twTermConditionCheckbox2;
	}
	public String getTermConditionCheckbox() {
		return termConditionCheckbox;
	}
	/**
	 * The parameter name differs, but the value goes into termConditionCheckbox, so the bean
	 * property stays termConditionCheckbox.
	 */
	public void setTermConditionCheckbox(String acceptTermCondition) {
		this.termConditionCheckbox = acceptTermCondition;
	}
	public String getSgTermConditionCheckbox() {
		return sgTermConditionCheckbox;
	}
	public void setSgTermConditionCheckbox(String sgTermConditionCheckbox) {
		this.sgTermConditionCheckbox = sgTermConditionCheckbox;
	}
	public int getRegistrationPhase() {
		return registrationPhase;
	}
	public void setRegistrationPhase(int registrationPhase) {
		this.registrationPhase = registrationPhase;
	}
	public boolean isWebRegistration() {
		return isWebRegistration;
	}
	public void setWebRegistration(boolean isWebRegistration) {
		this.isWebRegistration = isWebRegistration;
	}
	
	/**
	 * The deprecated kr, ph, my, th and third tw checkbox accessors still read and write their
	 * fields normally; the annotation only makes the compiler warn their callers.
	 */
	@Deprecated
	public String getKrTermConditionCheckbox() {
		return krTermConditionCheckbox;
	}
	@Deprecated
	public void setKrTermConditionCheckbox(String krTermConditionCheckbox) {
		this.krTermConditionCheckbox = krTermConditionCheckbox;
	}
	@Deprecated
	public String getPhTermConditionCheckbox() {
		return phTermConditionCheckbox;
	}
	@Deprecated
	public void setPhTermConditionCheckbox(String phTermConditionCheckbox) {
		this.phTermConditionCheckbox = phTermConditionCheckbox;
	}
	@Deprecated
	public String getMyTermConditionCheckbox() {
		return myTermConditionCheckbox;
	}
	@Deprecated
	public void setMyTermConditionCheckbox(String myTermConditionCheckbox) {
		this.myTermConditionCheckbox = myTermConditionCheckbox;
	}
	@Deprecated
	public String getThTermConditionCheckbox() {
		return thTermConditionCheckbox;
	}
	@Deprecated
	public void setThTermConditionCheckbox(String thTermConditionCheckbox) {
		this.thTermConditionCheckbox = thTermConditionCheckbox;
	}
	@Deprecated
	public String getTwTermConditionCheckbox3() {
		return twTermConditionCheckbox3;
	}
	@Deprecated
	public void setTwTermConditionCheckbox3(String twTermConditionCheckbox3) {
		this.twTermConditionCheckbox3 = twTermConditionCheckbox3;
	}
	/**
	 * Each kr entry has its own field; setting one never changes another, and none is linked to
	 * the deprecated kr checkbox.
	 */
	public String getKrRequiredTermCondition1() {
		return krRequiredTermCondition1;
	}
	public void setKrRequiredTermCondition1(String krRequiredTermCondition1) {
		this.krRequiredTermCondition1 = krRequiredTermCondition1;
	}
	public String getKrOptionalTermCondition() {
		return krOptionalTermCondition;
	}
	public void setKrOptionalTermCondition(String krOptionalTermCondition) {
		this.krOptionalTermCondition = krOptionalTermCondition;
	}
	public String getKrRequiredTermCondition2() {
		return krRequiredTermCondition2;
	}
	public void setKrRequiredTermCondition2(String krRequiredTermCondition2) {
		this.krRequiredTermCondition2 = krRequiredTermCondition2;
	}
	public String getKrOptionalTermCondition2() {
		return krOptionalTermCondition2;
	}
	public void setKrOptionalTermCondition2(String krOptionalTermCondition2) {
		this.krOptionalTermCondition2 = krOptionalTermCondition2;
	}
	public String getKrOptionalTermCondition3() {
		return krOptionalTermCondition3;
	}
	public void setKrOptionalTermCondition3(String krOptionalTermCondition3) {
		this.krOptionalTermCondition3 = krOptionalTermCondition3;
	}
	public String getKrRequiredTermCondition3() {
		return krRequiredTermCondition3;
	}
	public void setKrRequiredTermCondition3(String krRequiredTermCondition3) {
		this.krRequiredTermCondition3 = krRequiredTermCondition3;
	}
	public String getKrRequiredTermCondition4() {
		return krRequiredTermCondition4;
	}
	public void setKrRequiredTermCondition4(String krRequiredTermCondition4) {
		this.krRequiredTermCondition4 = krRequiredTermCondition4;
	}
	/**
	 * The fifth required entry exists only in this form; FormDataDTOMemberUpgrade has no
	 * counterpart, so copying values between the two forms has nowhere to put it.
	 */
	public String getKrRequiredTermCondition5() {
		return krRequiredTermCondition5;
	}
	public void setKrRequiredTermCondition5(String krRequiredTermCondition5) {
		this.krRequiredTermCondition5 = krRequiredTermCondition5;
	}
}
