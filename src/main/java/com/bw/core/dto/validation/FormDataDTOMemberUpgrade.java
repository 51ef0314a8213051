/*
 * Carries the answers of a member upgrade form on top of FormDataDTO. It has the same prefixed
 * checkbox flags, kr-prefixed required and optional term entries and web-registration flag as
 * FormDataDTOMemberRegistration, but no phase counter and no fifth required kr entry. All members
 * are unchecked getter/setter pairs, and the object id accessors neither store nor return an id.
 */
package com.bw.core.dto.validation;

import com.bw.core.dto.MobileAppClass;

@MobileAppClass
public class FormDataDTOMemberUpgrade extends FormDataDTO {
	private static final long serialVersionUID = 3665515327585597607L;
    /**
     * Checkbox flags default to "N"; setters keep any string given, null included.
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
     * Required and optional kr entries start as empty strings, not "N".
     */
    private String krRequiredTermCondition1="";
    private String krRequiredTermCondition2="";
    private String krRequiredTermCondition3="";
    private String krRequiredTermCondition4="";
    private String krOptionalTermCondition="";
    private String krOptionalTermCondition2="";
    private String krOptionalTermCondition3="";
    
    /**
     * Read through isWebRegistration and written through setWebRegistration, so Java bean
     * introspection sees a property named webRegistration; false until set.
     */
    private boolean isWebRegistration=false;
    
	/**
	 * Drops the given id, since nothing in this class holds it.
	 */
	@Override
	public void setObjectId(String objectId) {
	}
	/**
	 * Returns null every time, whatever was passed to setObjectId.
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
	 * Writes termConditionCheckbox even though the parameter is named acceptTermCondition.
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

	public boolean isWebRegistration() {
		return isWebRegistration;
	}
	public void setWebRegistration(boolean isWebRegistration) {
		this.isWebRegistration = isWebRegistration;
	}
	
	/**
	 * Deprecated accessors still work in full; the annotation only adds compiler warnings for
	 * callers.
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
	 * Each kr entry is stored independently; no setter updates another field.
	 */
	public String getKrRequiredTermCondition1() {
		return krRequiredTermCondition1;
	}
	public void setKrRequiredTermCondition1(String krRequiredTermCondition1) {
		this.krRequiredTermCondition1 = krRequiredTermCondition1;
	}
	/**
	 * Optional entries share the empty-string default, so an empty value and one never set look
	 * the same.
	 */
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
	/**
	 * The value lands in krRequiredTermCondition4, the field the getter above reads.
	 */
	public void setKrRequiredTermCondition4(String krRequiredCondition4) {
		this.krRequiredTermCondition4 = krRequiredCondition4;
	}
}
