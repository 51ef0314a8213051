package com.bw.core.dto;

import java.util.Date;

// Data transfer object for contest

@MobileAppClass
public class ContestDTO extends DTO {

	/**
	 * String fields start as empty strings, so getters return "" rather than null until null is
	 * set explicitly.
	 */
	private String contestId = "";

	private String contestCode = "";

	private String name = "";

	/**
	 * Both vote dates start as null; nothing here keeps the start before the end.
	 */
	private Date voteCastStartDate = null;

	private Date voteCastEndDate = null;
	
	private String isUseDefaultTemplate = "";
	
	private String jsonConfig = "";
	
	private String[] contestantKeys = null;

	/**
	 * @see com.bw.core.dto.DTO#getObjectId()
	 */
	@Override
	public String getObjectId() {
		return this.contestId;
	}

	/**
	 * @see com.bw.core.dto.DTO#setObjectId(java.lang.String)
	 */
	@Override
	public void setObjectId(String pId) {
		// Writes the same field as setContestId, so the generic object id and the contest id
		// always stay equal.
		this.contestId = pId;
	}

	/**
	 * @return the contestId
	 */
	public String getContestId() {
		return contestId;
	}

	/**
	 * @param contestId
	 *            the contestId to set
	 */
	public void setContestId(String contestId) {
		this.contestId = contestId;
	}

	/**
	 * @return the contestCode
	 */
	public String getContestCode() {
		return contestCode;
	}

	/**
	 * @param contestCode
	 *            the contestCode to set
	 */
	public void setContestCode(String contestCode) {
		this.contestCode = contestCode;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @return the voteCastStartDate
	 */
	public Date getVoteCastStartDate() {
		return voteCastStartDate;
	}

	/**
	 * @param voteCastStartDate
	 *            the voteCastStartDate to set
	 */
	public void setVoteCastStartDate(Date voteCastStartDate) {
		// The Date is kept by reference, so changing it afterwards also changes this object's
		// start date.
		this.voteCastStartDate = voteCastStartDate;
	}

	/**
	 * @return the voteCastEndDate
	 */
	public Date getVoteCastEndDate() {
		return voteCastEndDate;
	}

	/**
	 * @param voteCastEndDate
	 *            the voteCastEndDate to set
	 */
	public void setVoteCastEndDate(Date voteCastEndDate) {
		this.voteCastEndDate = voteCastEndDate;
	}

	/**
	 * @return the isUseDefaultTemplate
	 */
	public String getIsUseDefaultTemplate() {
		return isUseDefaultTemplate;
	}

	/**
	 * @param isUseDefaultTemplate
	 *            the isUseDefaultTemplate to set
	 */
	public void setIsUseDefaultTemplate(String isUseDefaultTemplate) {
		this.isUseDefaultTemplate = isUseDefaultTemplate;
	}

	/**
	 * @return the jsonConfig
	 */
	public String getJsonConfig() {
		return jsonConfig;
	}

	/**
	 * @param jsonConfig
	 *            the jsonConfig to set
	 */
	public void setJsonConfig(String jsonConfig) {
		this.jsonConfig = jsonConfig;
	}
	
	public String[] getContestantKeys() {
		return contestantKeys;
	}

	public void setContestantKeys(String[] contestantKeys) {
		// Keeps the caller's array itself, not a copy, so later edits to that array show through
		// here; null is stored as given.
		this.contestantKeys = contestantKeys;
	}
}
